package com.zendedex.utils;

import com.zendedex.app.AppHost;
import com.zendedex.app.RequestBean;
import com.zendedex.http.Method;

/** 文章微信支付: WXModePayHelper's WeChat pay for a paid recommendation article. */
public class WeiChatPayHelper extends WXModePayHelper {
    private final RequestBean articlePayBean = new RequestBean(AppHost.URL + "/pay/app/wxpay", Method.POST);

    public RequestBean getPayRequstBean(String newsId, String serviceType) {
        articlePayBean.clearPrams();
        articlePayBean.addParams("newsId", newsId);
        articlePayBean.addParams("resource", "Android");
        articlePayBean.addParams("serviceType", serviceType);
        return articlePayBean;
    }
}
