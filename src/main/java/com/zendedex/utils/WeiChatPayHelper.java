package com.zendedex.utils;

import com.zendedex.app.RequestBean;

/** 文章微信支付: WeChat pay for an article through WXModePayHelper's pay address. */
public class WeiChatPayHelper extends WXModePayHelper {

    public RequestBean getPayRequstBean(String newsId, String serviceType) {
        payBean.clearPrams();
        payBean.addParams("newsId", newsId);
        payBean.addParams("resource", "Android");
        payBean.addParams("serviceType", serviceType);
        return payBean;
    }
}
