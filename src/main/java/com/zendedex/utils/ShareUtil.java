/*
 * Builds share payloads (title, text, an image or bitmap, and a landing URL) for the app's pages
 * and hands them to GQShareManager. Most public methods build a page URL from URL_ROOT plus a
 * query string and add fixed or item-based text. They then call one of the private onShare
 * overloads, each of which creates a fresh GQShareManager. The callback variants instead reuse a
 * manager that the caller passes in. getInstance lazily creates one shared instance; no other
 * state is kept, so calls need no particular order.
 */
package com.zendedex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.zendedex.beans.ArticleInfoBean;
import com.zendedex.beans.ScoreBean;

/** 分享单例
 * 
 */
public class ShareUtil {
	
	/**
	 * The single instance, created on the first getInstance call and returned by every later call.
	 */
	private static ShareUtil	util;
	
	//圆点--logo
	public static final String	URL_ROOT				= "https://mobile.app.example:442/share/v2.2/";
	/**
	 * Every page URL below is URL_ROOT plus a page path, and this logo is the default share image
	 * for most share methods.
	 */
	public static final String	URL_LOGO				= URL_ROOT + "img/applogo.png";
	
	
	//分享内容
	public static final String	URL_INFORMATION	= URL_ROOT + "qingbao-show.html";
	public static final String	URL_RECOMMAND		= URL_ROOT + "tuijian-show.html";
	public static final String	URL_FOCUS_NEWS		= URL_ROOT + "focusNews.html";
	public static final String	URL_STATISCAL		= URL_ROOT + "tongpei.html";
	public static final String	URL_COLD				= URL_ROOT + "baoleng.html";
	public static final String	URL_HOT_COOL		= URL_ROOT + "jiaoyi.html";
	public static final String	URL_ADNORMAL		= URL_ROOT + "yichang.html";
	public static final String	URL_Limition		= URL_ROOT + "zhanji.html";
	public static final String	URL_PAN_WANG		= URL_ROOT + "panwang.html";
	public static final String	URL_USER_STATISTIC= URL_ROOT + "chengji-list.html";
	public static final String	URL_USER_CENTER	= URL_ROOT + "chengji.html";
	public static final String	URL_USERINFO		= URL_ROOT + "/chengji.html";
	
	/**
	 * Lazy creation: the first call builds the instance and later calls return the same object.
	 */
	public static ShareUtil getInstance(){
		if(util == null){
			util = new ShareUtil();
		}
		return util;
	}
	/**
	 * shareTitle
	 * @param context
	 * @param title
	 * @param content
	 * @param img 网络图片路径
	 * @param url
	 * @param isLocalImage 是否是本地图片
	 */
	private void onShare(Context context, String title, String content, String img, String url, boolean isLocalImage) {
		// A new manager is created for each share, so nothing set on one manager carries over to
		// the next share.
		GQShareManager mgr = new GQShareManager(context);
		mgr.showShare(title, content, img, url, isLocalImage);
	}
	
	private void onShare(Context context, String title, String content, String img, String url) {
		// Defaults to a network image; only sharePic(Context, String) passes true, for a local
		// file.
		onShare(context, title, content, img, url, false);
	}
	
	private void onCallbackShare(Context context,String title, String content, String img,
			String lastPath, GQShareManager mgr){
		// Reuses the manager the caller supplies instead of creating one, and calls the
		// four-string showShare overload.
		mgr.showShare(title, content, img, lastPath);
	}

	private void onWithTypeCallbackShare(Context context,String type,
			String url, String img, String title, String content, GQShareManager mgr){
		// The argument order differs from shareWithType: context comes first, then url, img, title
		// and content, with type last, to match this showShare overload.
		mgr.showShare(context, url, img, title, content, type);
	}
	
	/**
	 * Reorders the img, url, title, content arguments into onCallbackShare's title, content, img,
	 * url order.
	 */
	public void onCallbackShareIntel(Context context,
			String img, String url,String title,String content, GQShareManager mgr) {
		onCallbackShare(context, title, content, img, url, mgr);
	}
	
	public void shareWithType(Context context,String type
			, String title, String content,String url,String img, GQShareManager mgr) {
		onWithTypeCallbackShare(context, type, url, img, title, content, mgr);
	}
	
	/**
	 * shareContent
	 * @param context
	 * @param title
	 * @param content
	 * @param url
	 * @param bitmap 分享bitmap
	 */
	private void onShare(Context context, String title, String content, String url, Bitmap bitmap) {
			// Shares a bitmap instead of an image path, so no logo URL is involved.
			GQShareManager mgr = new GQShareManager(context);
			mgr.showShare(title, content, url, bitmap);
	}
	
	
	//H5分享
	//分享用户中心
	public void shareUserCenter(Context mContext, String uid, String name) {
		String title = name + "的个人推荐成绩单" + "-滚球体育";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		// Example: uid "42" gives URL_USER_CENTER followed by "?id=42".
		String url = String.format(URL_USER_CENTER + "?id=%s", uid);
		onShare(mContext, title, content, img, url);
	}
	//分享情报资讯
	public void shareInformation(Context mContext, ScoreBean item, String stateImgPath) {
		// Returns without sharing when the item is null or stateImgPath is null or empty, because
		// stateImgPath becomes the share text.
		if(item == null || TextUtils.isEmpty(stateImgPath)){
			return;
		}
		String url = String.format(URL_INFORMATION + "?id=%s", item.getMid());
		// The league, home team and guest team fill the title, e.g. league A, home X and guest Y
		// give "A X vs Y 最新情报".
		String title = String.format("%s %s vs %s 最新情报", item.getLeague(), item.getHometeam(),
				item.getGuestteam());
		String img = URL_LOGO;
		String content = stateImgPath;
		
		onShare(mContext, title, content, img, url);
	}
	/** 分享统计
	 * @param mContext
	 */
	public void shareStatistic(Context mContext, String id, String userNickname) {
		String url = String.format(URL_USER_STATISTIC + "?id=%s", id);
		String title = String.format("滚球体育分析师【%s】推荐战绩统计分析", userNickname);
		String content = "知道更多，赢得更多。更多情报、推荐、数据分析请下载滚球体育！";
		String img = URL_LOGO;
		
		onShare(mContext, title, content, img, url);
	}
	/**
	 * 分享盘王指数
	 * @param mContext
	 */
	public void sharePanWang(Context mContext, int oddsType) {
		// type is always 1 here and only oddsType varies, e.g. oddsType 2 gives
		// "?oddstype=2&type=1".
		String url = String.format(URL_PAN_WANG + "?oddstype=%s&type=%s", oddsType, 1);
		String title = "盘王指数【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		onShare(mContext, title, content, img, url);
	}
	/**
	 * 极限拐点
	 * @param mContext
	 */
	public void shareLimition(Context mContext) {
		// Fixed query "?oddstype=1"; no argument changes it.
		String url = String.format(URL_Limition + "?oddstype=%s", 1);
		String title = "极限拐点【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		
		onShare(mContext, title, content, img, url);
	}
	/**
	 * 同赔统计
	 * @param type
	 */
	public void shareStatical(Context mContext, int type) {
		String url = String.format(URL_STATISCAL + "?type=%s", type);
		String title = "同赔统计【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		onShare(mContext, title, content, img, url);
	}
	/**
	 * 爆冷指数
	 * @param mContext
	 */
	public void shareCold(Context mContext) {
		// There are no placeholders, so format returns the page URL unchanged and no query is
		// added.
		String url = String.format(URL_COLD);
		String title = "爆冷指数【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		onShare(mContext, title, content, img, url);
	}
	/**
	 * 投注异常
	 * @param mContext
	 */
	public void shareAbnormal(Context mContext) {
		String url = String.format(URL_ADNORMAL + "?type=%s", 1);
		String title = "投注异常【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		onShare(mContext, title, content, img, url);
	}
	/**
	 * 交易冷热
	 * @param mContext
	 */
	public void shareCoolHot(Context mContext, int type) {
		// The int type is appended through %s, e.g. 3 gives "?type=3".
		String url = String.format(URL_HOT_COOL + "?type=%s", type);
		String title = "交易冷热【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		onShare(mContext, title, content, img, url);
	}
	
	public void sharePic(Context mContext, String imgPath) {
		String url = String.format(URL_ADNORMAL + "?type=%s", 1);
		String title = "交易冷热【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = imgPath;
		// The image is a local file path, so the six-argument onShare is called with isLocalImage
		// true.
		onShare(mContext, title, content, img, url, true);
	}
	
	
	public void sharePic(Context mContext, Bitmap bitmap) {
		String url = String.format(URL_ADNORMAL + "?type=%s", 1);
		String title = "扫码关注【滚球体育】";
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		// There is no img string; this overload takes the bitmap in place of an image path.
		onShare(mContext, title, content, url, bitmap);
	}
	
	
	/**
	 * 分享用户详情
	 * @param id
	 * @param nickName
	 */
	public void shareUserInfo(Context context, String id, String nickName) {
		String title = "分析师" + nickName + "详情";
		String url = String.format(URL_USERINFO + "?id=%s", id);
		String content = "【滚球体育】—知道更多，赢得更多!通过大数据分析技术及独有的数据算法，帮助彩民提供全方位的竞彩足球比分直播、情报资讯、足彩大数据分析、竞彩投注方案和投注分析等服务。";
		String img = URL_LOGO;
		// The share is started first, then the four values are written to the log under the tag
		// "tags".
		onShare(context, title, content, img, url);
		Log.i("tags", " title    " + title);
		Log.i("tags", " content    " + content);
		Log.i("tags", " img    " + img);
		Log.i("tags", " url    " + url);
	}
	
	//分析推荐
	public void shareRecommand(Context mContext, ArticleInfoBean mArticleInfoBean) {
		// Concatenating with "" turns the id into a String whatever its type, e.g. 15 becomes
		// "15".
		String id = mArticleInfoBean.getId() + "";
		String userId = mArticleInfoBean.getUser_id();
		String title = String.format("分析师【%s】%s %s vs %s 推荐", mArticleInfoBean.getNickname(), mArticleInfoBean.getName_JS(), mArticleInfoBean.getHomeTeam(), mArticleInfoBean.getGuestTeam());
		String content = mArticleInfoBean.getContentInfo();
		// A null or empty article summary falls back to the formatted title, so the share text is
		// not left empty.
		content = TextUtils.isEmpty(content)?title:content;
		String img = URL_LOGO;
		// Example: user "7" and article "15" give "?userid=7&newsId=15".
		String url = String.format(URL_RECOMMAND + "?userid=%s&newsId=%s", userId, id);
		onShare(mContext, title, content, img, url);
	}
	//分享资讯详情
	public void shareFocusNews(Context mContext, String title, String id) {
		String content = "(更多精彩内容请下载滚球体育)";
		String img = URL_LOGO;
		String url = String.format(URL_FOCUS_NEWS + "?id=%s", id);
		onShare(mContext, title, content, img, url);
	}
	
	public void shareMainPage(Context mContext, String title, String content, String img, String url) {
		// Passes the caller's values straight through, with no URL building and no default logo.
		onShare(mContext, title, content, img, url);
	}

	public void shareAnswerActive(Context mContext, String img, String lastPath, String title,
			String content, GQShareManager mgr){
		// Like onCallbackShareIntel, this reuses the caller's manager, and lastPath is passed
		// where the other share methods pass the share URL.
		onCallbackShare(mContext, title, content, img, lastPath, mgr);
	}
}
