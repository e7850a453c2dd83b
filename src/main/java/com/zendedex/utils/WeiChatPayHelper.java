package com.zendedex.utils;

import com.zendedex.app.RequestBean;

/**
 * 文章微信支付: WXModePayHelper's WeChat pay for a paid recommendation article. AppHost names no WeChat
 * pay address for articles, so the order goes to the one WeChat pay address the code names
 * (WXModePayHelper's), with the article in newsId and its serviceType.
 */
public class WeiChatPayHelper extends WXModePayHelper {

    public RequestBean getPayRequstBean(String newsId, String serviceType) {
        payBean.clearPrams();
        payBean.addParams("newsId", newsId);
        payBean.addParams("resource", "Android");
        payBean.addParams("serviceType", serviceType);
        return payBean;
    }
}
