/*
 * Starts a WeChat in-app payment for a model purchase. init registers the app with the WeChat SDK,
 * getPayRequstBean fills the shared POST request for the server's pay endpoint, and onTaskFinish
 * turns the server's reply into a PayReq and sends it to WeChat. init must run before
 * onTaskFinish, because api stays null until then.
 */
package com.zendedex.utils;

import android.content.Context;

import com.zendedex.app.RequestBean;
import com.zendedex.beans.PayResultBean;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 模式支付
 * 
 */
public class WXModePayHelper {
	private final static String PAY_URL = "https://mobile.app.example:442/interface/v3.6/pay/modelPay/new";
	/**
	 * One request object is reused by every getPayRequstBean call, so each call replaces the
	 * parameters of the previous one.
	 */
	RequestBean payBean = new RequestBean(PAY_URL, Method.POST);
	IWXAPI api = null;
	public void init(Context context){
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

	}
	
	public RequestBean getPayRequstBean(String modelType, String serviceType,String matchId){
		// Clearing first keeps earlier parameters out of this request; resource is always
		// "Android".
		payBean.clearPrams();
		payBean.addParams("modelType", modelType);
		payBean.addParams("resource", "Android");
		payBean.addParams("serviceType", serviceType);
		payBean.addParams("matchId", matchId);
		return payBean;
	}
	
	public void onTaskFinish(Object object) {
		ResultParse parse = new ResultParse(object);
		LogUtil.log(this, "object      "+object.toString());
		LogUtil.log(this, "code="+parse.getCode());
		// A failed reply is only logged and stops here, so no payment request is sent.
		if(!parse.isSuccess()){
			LogUtil.log(this, "unsuccess");
			return;
		}
		PayResultBean resultBean = parse.parseT(PayResultBean.class);
		PayReq req = new PayReq();
		req.appId = resultBean.getAppid();
		req.partnerId = resultBean.getPartnerid();
		req.prepayId = resultBean.getPrepayid();
		// A fixed package value for the WeChat pay request; every other field comes from the
		// server reply.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = resultBean.getNoncestr();
		req.timeStamp = resultBean.getTimestamp();
		req.sign = resultBean.getSign();
		// sendReq reports whether the request was handed to WeChat, not the outcome of the
		// payment.
		boolean isSent = api.sendReq(req);
		LogUtil.log(this, "isS="+isSent);
		
	}
	public void onTaskStart() {
		
	}


}
