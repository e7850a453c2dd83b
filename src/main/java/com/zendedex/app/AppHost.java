/*
 * Holds the app's network addresses as string constants on one class, with no methods and no
 * instance state. Most endpoints are built by concatenation from a few base prefixes: URL_HEAD,
 * the versioned API root URL derived from it, and the web prefixes URL_HEAD_BF and URL_HEAD_WEB.
 * Other entries write their host out in full. Each final field built from literals and other
 * constants is itself a compile-time constant, so its joined text is fixed when this class is
 * compiled and copied into any class that reads it. Some entries are complete paths, while others
 * are prefixes or format templates that need a value added before use.
 */
package com.zendedex.app;

/**
 * Used only through its static fields. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries nothing of its own.
 */
public class AppHost {

    /**
     * Root for most composed values below. URL takes this plus the version segment, and many H5
     * pages and JSON files append directly to it. It has no trailing slash, so every suffix joined
     * to it starts with one. Changing it moves all those values, but not the strings below that
     * spell their host out in full, such as URL_BUY_GOLD or URL_BILLBOARD.
     */
    public final static  String URL_HEAD = "https://mobile.scoreapp.example:442";
    /**
     * Holds the same text as URL_HEAD but is a separate literal, so editing one leaves the other
     * unchanged.
     */
    public final static  String URL_HEAD1 = "https://mobile.scoreapp.example:442";
    /**
     * Same literal text as URL_HEAD_BF and URL_PIC_HEAD. The three are independent constants, not
     * one value referenced three times.
     */
    public final static  String ZENDEDEX_URL = "http://www.scoreapp.example:442";
    /**
     * URL首地址
     * **/
    public static final String URL_HEAD_ABOUT = "http://pctest.scoreapp.example";

    /**
     * URL首地址
     * **/
    public static final String URL_HEAD_BF = "http://www.scoreapp.example:442";

    /**
     * URL首地址
     * **/
    public static final String URL_HEAD_WEB = "http://mobile.scoreapp.example:8892/";
    //直播 websocket 首地址
    public static final String URL_HEAD_LIVE = "ws://mobile.scoreapp.example:8803";
    /**
     * URL is declared further down, and naming it here by its simple name in an initializer would
     * be an illegal forward reference. The prefix is therefore spelled out, and the result equals
     * URL + "/checkAuthCode".
     */
    public static final String CHECK_CODE_URL = URL_HEAD + "/interface/v3.6/checkAuthCode";
    /**
     * URL首地址
     * **/
    public static final String FEED_BACK_HEAD = "http://mobile.scoreapp.example:8897/";
    /**
     * 接口首地址
     * **/
    public static final String URL = URL_HEAD + "/interface/v3.6";
    /**
     * Resolves to exactly the same text as URL. Both are constant expressions, and equal constant
     * strings are interned, so even == between them is true.
     */
    public static final String SCORE_URL = URL_HEAD + "/interface/v3.6";

    /**
     * 开奖看盘 走势首地址
     **/
    public static final String TIME_CHANGE_URL = URL_HEAD + "/phone/txt/zouDiChange.txt";
    /**
     * Written out in full. Its text matches URL_TIKUAN_HELP, but only URL_TIKUAN_HELP, which is
     * built from URL_HEAD_BF, follows a change to that prefix.
     */
    public static final String Url_Withdrawals = "http://www.scoreapp.example:442/help/tikuan.html";

    public static final String OSSUPLOAD_URL = URL_HEAD + "/oss/upload/pic";
    /**
     * 首页
     **/
    public static final String NEW_URL_INDEX_INFO = URL +"/newindex";
    public static final String MODE_PAY_PRE = URL +"/modelPay/pre/new/v2";
    /**
     * These three H5 pages sit directly under URL_HEAD rather than under URL, so they carry no
     * version segment.
     */
    public static final String HTML_INDEX_ODDS = URL_HEAD + "/index/index-oddslift.html";
    public static final String HTML_INDEX_TRANSACTION = URL_HEAD + "/index/index-deal-hot.html";
    public static final String HTML_INDEX_RECORD = URL_HEAD + "/index/index-record-state.html";
    public static final String REGISTER_URL = URL + "/userRegister";//注册
    /**
     * Spells out the versioned prefix instead of using URL. The result is the same text today, but
     * a change to the version in URL would not move this path.
     */
    public static final String PROTOCOL_LOGIN = URL_HEAD + "/interface/v3.6/pages/static/agreement.html";//用户协议
    public static final String URL_DXQ_TOTAL = URL + "/dimensional/serviceBuyTotal";//购买总人数
    public static final String URL_DXQ_BANNER = URL + "/dimensional/focuspicture";
    /**
     * The chat entries use their own host rather than URL_HEAD: a plain-HTTP message path and a
     * WebSocket path. URL_CHAT_ROOM already ends in a question mark, so only the query parameters
     * are appended to it.
     */
    public static final String URL_CHAT_MSG = "http://chat.scoreapp.example:8002/msgs";
    public static final String URL_CHAT_ROOM = "ws://chat.scoreapp.example:8002/ws?";

    public static final String URL_FEEDBACK = URL + "/feedback";//意见反馈
    public static final String URL_FEED_BACK_UPLOAD_FILE = URL_HEAD + "/interface/v3.6/feedback/upload";
    /**
     * Same value as URL_INDEX_INTEL2. URL_INDEX_INTEL uses the v1.1 segment instead of v1.2.
     */
    public static final String URL_INFO_LIST = URL + "/news/v1.2/infolist";
    public static final String URL_INDEX_INFO = URL + "/index";
    public static final String URL_INDEX_MATCH = URL + "/index/match";
    public static final String URL_HOME_INNDEX = URL + "/xqty/index";
    public static final String URL_SCORE_DATA = URL + "/match";
    public static final String URL_SEARCH_SCORE = URL + "/bifen2/live";
    public static final String URL_TRANSACTION_DATA = URL + "/bifaindex";
    public static final String URL_RECORD_DATA = URL + "/recordodds";
    public static final String URL_MATCH_INIT = URL + "/news/schedule/list";
    public static final String URL_INDEX_SELECTED = URL + "/xqty/index/selected/v2";
    public static final String URL_RANKINNG_RECOMMEND = URL + "/xqty/rankingRecommend/v2";
    /**
     * Differs from URL_RANKINNG_RECOMMEND only in its last segment, v3 against v2.
     */
    public static final String UR_RANKINNG_RECOMMEND_V3 = URL + "/xqty/rankingRecommend/v3";
    public static final String URL_FOLLOW_RECOMMEND = URL + "/xqty/focus/recommend/list";
    public static final String URL_Follow_Expert = URL + "/xqty/focus/list";
    public static final String URL_LIST_DATA = URL + "/ranking/query";
    public static final String UR_PROFIT_RANKING = URL + "/xqty/profitRanking";
    public static final String UR_RED_RANKING = URL + "/xqty/redRanking";
    public static final String UR_RED_RANKING_H5 = URL_HEAD + "/appH5/v8/speciallist-red.html";
    public static final String URL_SCORE_INDEX_OPM = URL + "/oddsindex";
    /**
     * URL_LIST_SPECIAL and URL_HOT_LIST resolve to the same path. URL_REMEN_LIST, between them,
     * uses a different one.
     */
    public static final String URL_LIST_SPECIAL= URL + "/queryhotexpert";//大师榜
    public static final String URL_REMEN_LIST= URL + "/hotexpert/list";//热门专家
    public static final String URL_HOT_LIST= URL + "/queryhotexpert";//热门专家
    public static final String URL_ARTICLE_PIC= URL + "/recommend/upload";
    public static final String URL_ARTICLE_LIST= URL + "/rec/index";
    public static final String URL_ARTICLE_ADD= URL + "/pc/recommend/publish";
    public static final String URL_BUY_ARTICLE= URL + "/buy/listUser";
    /**
     * A full literal equal in text to URL_H5_BUY_GOLD, which is composed from URL_HEAD, so only
     * the latter follows a change to URL_HEAD.
     */
    public static final String URL_BUY_GOLD = "https://mobile.scoreapp.example:442/appH5/v8/buy-gold.html";//金币充值


    public static final String URL_WALLET_ACCOUNT = URL + "/wallet/account";//我的金币
    public static final String ULR_MYWALLET = URL + "/wallet/myassets";//我的资产
    public static final String URL_WALLET_JUDGE = URL + "/wallet/judge";
    public static final String UR_SPECIAL_EXPERT_H5 = "https://mobile.scoreapp.example:442/appH5/v8/special-expert.html";//搜索专家
    public static final String UR_SEARCHEXPERT = URL + "/searchExpert";

    public static final String URL_GUESS_ADD = URL + "/quiz/addQuiz";
    public static final String URL_GUESS_HISTORY = URL + "/quiz/myQuizList";
    public static final String URL_COMMENT_COUNT = URL + "/flashnews/comments/count";
    public static final String URL_WALLET_WITHDRAW = URL + "/wallet/withdraw";
    public static final String URL_PAY_USERS = URL + "/order/payUsers";


    /**
     * These are static .json paths directly under URL_HEAD with no version segment. The
     * URL_PERIOD_* siblings further down differ only in the file name.
     */
    public static final String URL_PERIOD_ALL = URL_HEAD + "/jsbf/stage/all.json";
    public static final String URL_PERIOD_CHANGE = URL_HEAD + "/jsbf/change/change.json";
    //球队图片
    public static final String URL_ICON = "http://www.scoreapp.example:442/static/img/team/mobile/team_%s.png";
    //活动图片
    public static final String URL_ICON_ECUP = URL_HEAD + "/static/active/team_%s.png";
    /**
     * Like URL_ICON_ECUP above, a format template with a single %s. For example, String.format
     * with the value 7 gives a path ending in /active/small/team_7.png.
     */
    public static final String URL_ICON_CIRCLE_ECUP = URL_HEAD + "/static/active/small/team_%s.png";
    public static final String URL_LIST_DATA_GUESS = URL + "/quiz/quizRank";//排行
    /**
     * A prefix, not a full address: it ends with player_ and needs the rest of the file name
     * appended.
     */
    public static final String IMG_PLAYER_HEAD_URL = "http://www.scoreapp.example:442/static/img/player/player_";//获得球员头像
    public static final String URL_PERIOD_ZC = URL_HEAD + "/jsbf/stage/zc.json";
    public static final String URL_PERIOD_BD = URL_HEAD + "/jsbf/stage/bd.json";
    public static final String URL_PERIOD_JC = URL_HEAD + "/jsbf/stage/jc.json";
    public static final String URL_PERIOD_SFC = URL_HEAD + "/jsbf/stage/sfc.json";

    /**
     * Ends in ?id=, so the appended value becomes the id query parameter. The text equals URL_HEAD
     * plus the same page path, but it is a separate literal.
     */
    public static final String URL_NEWS_DETAIL =  "https://mobile.scoreapp.example:442/appH5/v8/fastnews-show.html?id=";
    public static final String URL_NEWS_COMMENTS =   URL + "/flashnews/comments";
    public static final String URL_NEWS_PRIASE =   URL + "/flashnews/like";
    public static final String URL_POST_COMMENT =   URL + "/flashnews/comment";
    public static final String URL_NEWS_PAY_SUCCESS =   URL + "/order/newsPaySuccess";
    public static final String URL_PRAISE =   URL + "/like/add";//点赞



    /**
     * 比赛时间 赛制
     **/
    public static final String URL_MATCH_PEROID = URL_HEAD + "/qingbao/stage/stage.json";


    /**
     * 开奖看盘URL地址
     */
    //列兰德指数接口
    public static final String URL_ODDS_LIST_URL = URL + "/oddsindex.do";

    /**
     * URL_ODDS_LIST_URL above ends in .do, while URL_ODDS_DETAILS_URL and URL_SCORE_INDEX_OPM
     * share the bare /oddsindex path. These are two distinct paths despite the shared stem.
     */
    public static final String URL_ODDS_LIST_URL_NEW = URL + "/oddsAbnormal/index";

    public static final String URL_ODDS_DETAILS_URL = URL + "/oddsindex";
    /**
     * Same /basic path as URL_INJURE_DAILY_DETAILS_URL and the four URL_SCORE_JBM constants. All
     * six are equal strings, so any distinction between those requests has to come from what is
     * sent with them.
     */
    public static final String URL_RECODE_DETAILS_URL = URL + "/basic";

    /**
     * 看盘详情
     */
    public static final String URL_INJURE_DAILY_DETAILS_URL = URL + "/basic";


    /**
     * 伤停URL地址
     */
    public static final String URL_INJURE_DAILY_URL = URL + "/injure";

    //冷门
    public static final String URL_COLD_INFO = URL + "/surprise";
    public static final String URL_COLD_LIST = URL + "/surprisestatis";


    /**
     * 比分URL首地址
     */
    public static final String URL_SCORE_JBM = URL + "/basic";
    public static final String URL_SCORE_JBM_ALLINTEGRAL = URL + "/basic";
    public static final String URL_SCORE_JBM_RECENTZJ = URL + "/basic";
    public static final String URL_SCORE_JBM_HISTORY = URL + "/basic";
    /**
     * URL_HEAD_WEB already ends in a slash, so this suffix starts without one. A leading slash
     * here would produce a double slash in the path.
     */
    public static final String URL_SCORE_JBM2 = URL_HEAD_WEB + "qtapi/zjtz";
    public static final String URL_SCORE_SJM = URL + "/data";
    /**
     * URL_SCORE_YPM and URL_SCORE_OPM resolve to the same /odds path.
     */
    public static final String URL_SCORE_YPM = URL + "/odds";
    public static final String URL_SCORE_OPM = URL + "/odds";
    /**
     * A format template with one %s. For example, String.format(URL_SCORE_LIVING, 3) gives a path
     * ending in /jsbf/live/live_3.json. Formatting it with no argument throws
     * MissingFormatArgumentException.
     */
    public static final String URL_SCORE_LIVING = URL_HEAD + "/jsbf/live/live_%s.json";//即时比分

    /**
     * Each share template takes one %s. URL_SHARE_HTML is a full literal on a different host, so
     * unlike its two neighbours it does not follow changes to URL_HEAD.
     */
    public static final String URL_SHARE_INJURE = URL_HEAD + "/share/v2.3/%s.html";
    public static final String URL_SHARE_HTML = "http://mobiledev.scoreapp.example/share/v5.0/%s.html";
    public static final String URL_SHARE_IMG = URL_HEAD + "/share/v5.0/img/share_%s.png";
    public static final String HTML_SCORE_SJM = URL_HEAD + "/analytics/analytics-data.html";
    public static final String HTML_SCORE_JBM = URL_HEAD + "/analytics/analytics-basic.html";
    public static final String HTML_SCORE_YP = URL_HEAD + "/idx/idx-asia.html";
    public static final String HTML_SCORE_OP = URL_HEAD + "/idx/idx-euro.html";
    public static final String HTML_SCORE_DXQ = URL_HEAD + "/idx/idx-overunder.html";
    public static final String HTML_SCORE_YPM = URL_HEAD + "/analytics/analytics-asia.html";
    public static final String HTML_SCORE_OPM = URL_HEAD + "/analytics/analytics-euro.html";
    public static final String HTML_SCORE_YL = URL_HEAD + "/analytics/analytics-profit-loss.html";
    /**
     * The ranking lists share the /new/ranking/ stem under URL and differ only in the last
     * segment. USER_ANALYSIS_RANK, placed among them, is on a different stem.
     */
    public static final String URL_LIST_ALL = URL + "/new/ranking/all";//总榜
    public static final String USER_ANALYSIS_RANK = URL + "/analysis/rank";
    public static final String URL_LIST_MONTH = URL + "/new/ranking/month";//月榜
    public static final String URL_LIST_WEEK = URL + "/new/ranking/week";//周榜
    public static final String URL_LIST_RED = URL + "/new/ranking/red";//连红榜
    public static final String URL_LIST_RQ = URL + "/new/ranking/renqi";//人气榜
    public static final String URL_LIST_PROFIT = URL + "/new/ranking/profit";//盈利榜
    public static final String URL_LIST_SEVENDAYS = URL + "/new/ranking/sevenDays";//近7天命中榜
    public static final String URL_LIST_THIRTYDAYS = URL + "/new/ranking/thirtyDays";//近30天命中榜
    /**
     * A full literal whose host matches URL_HEAD, but it is not derived from it.
     */
    public static final String URL_BILLBOARD = "https://mobile.scoreapp.example:442/appH5/v8/billboard_new.html";//总命中率排名
    public static final String URL_INTEL_NAVI =  URL + "/mobile/news/fullList";
    public static final String URL_INTEL_INFO =  URL + "/info/show";
    public static final String URL_INTEL_ADD =  URL + "/info/add";
    public static final String URL_INTEL_UNLOCK =  URL + "/unlock/info";
    public static final String URL_INTEL_TAGS =  URL + "/info/schedule/show";
    public static final String URL_INDEX_INTEL2 =  URL + "/news/v1.2/infolist";
    public static final String URL_RELATE_INTEL =  URL + "/schedule/infolist";//相关情报
    /**
     * These rule pages hang off URL_HEAD_BF, the plain-HTTP web prefix, not URL_HEAD.
     */
    public static final String URL_ARTICLE_PHB = URL_HEAD_BF + "/notice/paihangbang.html";//排行榜详情
    public static final String URL_ARTICLE_RULE = URL_HEAD_BF + "/notice/fufei.html";//发单规则
    //情报标签数据pad
    public static final String URL_SCORE_JD_LIST =  URL + "/tip/mobile";
    /**
     * Same value as URL_USER_INFO.
     */
    public static final String USER_INFO =  URL + "/user/info";////第一行数据
    public static final String URL_CIRCLE_POST_COMMENT =  URL + "/circle/comment/save";////帖子评论
    public static final String URL_CIRCLE_REC_COMMENT =  URL + "/circle/comment/replay/save";////帖子评论

    /**
     * USER_INFO_STATIS and URL_STATIS are identical strings.
     */
    public static final String USER_INFO_STATIS=  URL + "/user/v2/statis";//推荐/跟单数据盘路
    public static final String URL_STATIS=  URL + "/user/v2/statis";
    public static final String USER_H5_FABUSHUOMING=  URL_HEAD + "/appH5/v8/help/fabu.html";//发布说明
    public static final String URL_INDEX_INTEL =  URL + "/news/v1.1/infolist";////情报首页

    /**
     * Same path as URL_MYRECOMMEND_DC and URL_RECOMMEND_LISTUSER.
     */
    public static final String USER_INFO_BOTTOM=  URL + "/v22/recommend/listUser";//底部数据

    public static final String URL_TOKEN =  URL + "/account/refreshtoken";//token过期
    public static final String URL_GET_TOKEN =  URL + "/rong/getUserToken";
    public static final String URL_PUSH =  URL + "/push/setting";
    public static final String URL_PUSH_INDEX =  URL + "/push/index";
    /**
     * The H5 pages in this block all sit under URL_HEAD plus the v8 page folder, which URL_H5_BASE
     * also holds on its own.
     */
    public static final String URL_H5_MODE_DXQ =  URL_HEAD + "/appH5/v8/dxmode.html";//大小球推荐内容
    public static final String URL_H5_MODE_SPF =  URL_HEAD + "/appH5/v8/spfmode.html";//胜平负推荐内容
    public static final String URL_H5_MODE_CPSPF =  URL_HEAD + "/appH5/v8/cpspfmode.html ";//超频胜平负推荐内容
    public static final String URL_H5_MODE_CPYA =  URL_HEAD + "/appH5/v8/cpyamode.html ";//超频
    public static final String URL_H5_MODE_YA =  URL_HEAD + "/appH5/v8/yamode.html";//亚盘推荐内容
    public static final String URL_H5_MODE_BL =  URL_HEAD + "/appH5/v8/blmode.html";//百连贴士
    /**
     * URL_H5_MODE_PAY and URL_H5_PAY_ARTICLE resolve to the same page.
     */
    public static final String URL_H5_MODE_PAY =  URL_HEAD + "/appH5/v8/pay-for.html";//付费推荐内容
    public static final String URL_H5_MODE =  URL_HEAD + "/appH5/v8/mode.html";//推荐内容
    /**
     * Ends with #/, a hash route. Whatever follows is a fragment that the browser keeps on the
     * client and does not send to the server. URL_H5_ZHIBO and URL_H5_ZHISHULIST below are this
     * string with a route appended.
     */
    public static final String URL_H5_FENXI =  URL_HEAD + "/appH5/v8/fenxi2/#/";//分析
    public static final String URL_H5_USERINFO =  URL_HEAD + "/appH5/v8/chengji1.html";//用户信息
    public static final String URL_H5_PAY_DXQ =  URL_HEAD + "/appH5/v8/dxmode-pay.html";//大小球付费
    public static final String URL_H5_PAY_SPF =  URL_HEAD + "/appH5/v8/spfmode-pay.html";//胜平负付费
    public static final String URL_H5_PAY_CPSPF =  URL_HEAD + "/appH5/v8/cpspfmode-pay.html";//超频胜平负
    public static final String URL_H5_PAY_CPYA =  URL_HEAD + "/appH5/v8/cpyamode-pay.html";
    public static final String URL_H5_PAY_YA =  URL_HEAD + "/appH5/v8/yamode-pay.html";//亚盘付费
    public static final String URL_H5_INTEL =  URL_HEAD + "/appH5/v8/qingbao.html";//情报
    public static final String URL_H5_PAY_ARTICLE =  URL_HEAD + "/appH5/v8/pay-for.html";//文章付费
    public static final String URL_H5_ARTCILE =  URL_HEAD + "/appH5/v8/tuijian-list.html";//推荐列表
    /**
     * Ends with a question mark, so the appended text is the bare query string. The same holds for
     * URL_H5_HIDE_AGREEMENT and URL_H5_ANALYSE_TOTAL.
     */
    public static final String URL_H5_CIRCLE_DETAIL =  URL_HEAD + "/appH5/v8/board-show.html?";
    public static final String URL_H5_ZHISHU =  URL_HEAD + "/appH5/v8/zhishu-list.html";
    public static final String URL_H5_TOOL =  URL_HEAD + "/appH5/v8/tooldata.html";//工具
    public static final String URL_H5_BUY_GOLD =  URL_HEAD + "/appH5/v8/buy-gold.html";//购买金币
    public static final String URL_H5_HIDE_AGREEMENT =  URL_HEAD + "/appH5/v8/hide-agreement.html?";//隐藏服务协议
    public static final String URL_H5_GQ_SERVICE =  URL_HEAD + "/appH5/v8/app-service.html";//服务协议
    public static final String URL_H5_MESSAGE =  URL_HEAD + "/appH5/v8/message.html";//消息中心
    public static final String URL_H5_COUPON =  URL_HEAD + "/appH5/v8/pay-card.html";//优惠券列表
    public static final String URL_H5_RED_PACKAGE =  URL_HEAD + "/appH5/v8/my-redbag.html";//红包
    public static final String URL_H5_INVITE =  URL_HEAD + "/appH5/v8/invite-friends.html";//邀请好友链接
    public static final String URL_H5_ACCOUNT =  URL_HEAD + "/appH5/v8/account.html";//账户
    public static final String URL_H5_INTEL_UNLOCK =  URL_HEAD + "/appH5/v8/vip-pay.html";//情报解锁
    public static final String URL_H5_DIAMOND =  URL_HEAD + "/appH5/v8/my-diamond.html";//我的钻石
    public static final String URL_H5_FAXIAN =  URL_HEAD + "/appH5/v8/index_new.html";
    public static final String URL_H5_DIAMOND_RECHARGE =  URL_HEAD + "/appH5/v8/buy-diamond.html";//钻石充值
    public static final String URL_H5_MY_INCOME_EXPLAN =  URL_HEAD + "/appH5/v8/myearn-help.html";//我的收益详解
    public static final String URL_H5_MY_GOLD_EXPLAN =  URL_HEAD + "/appH5/v8/mygold-help.html";//我的金币详解
    public static final String URL_H5_ACCOUNT_EXPLAN =  URL_HEAD + "/appH5/v8/myaccount-help.html";//账户详情
    public static final String URL_H5_ACCOUNT_DETAIL =  URL_HEAD + "/appH5/v8/account-details.html";//账户详情
    public static final String URL_H5_MY_INCOME =  URL_HEAD + "/appH5/v8/my-earnings.html";//我的收益
    public static final String URL_H5_ANALYSE_TOTAL =  URL_HEAD + "/appH5/v8/tj-analyse.html?";//分析统计
    /**
     * Same page as URL_SHENGLIVL and the literal URL_WINRATE_RANKING_H5.
     */
    public static final String URL_H5_RANKING_LIST =  URL_HEAD + "/appH5/v8/ranking-list.html";//排行榜
    public static final String URL_H5_VIP =  URL_HEAD + "/appH5/v8/myvip.html";//我是vip
    public static final String URL_H5_CP =  URL_HEAD + "/goto/caipiao";//直接跳转彩种
    public static final String URL_H5_JC =  URL_HEAD + "/goto/jingcai";//直接跳转彩种
    public static final String URL_H5_ZHIBO =  URL_HEAD + "/appH5/v8/fenxi2/#/zhibo";
    public static final String URL_H5_ZHISHULIST =  URL_HEAD + "/appH5/v8/fenxi2/#/peilv";
    /**
     * The shared page folder as its own constant. The H5 constants above repeat this text rather
     * than referencing it, so moving the folder means editing each of them.
     */
    public static final String URL_H5_BASE =  URL_HEAD + "/appH5/v8";

    public static final String URL_H5_MY_GOLD =  URL_HEAD + "/appH5/v8/my-gold.html";//我的金币
    /**
     * The roomId parameter sits after the # and so belongs to the fragment, which the page script
     * reads rather than the HTTP request carrying it. The room id is appended straight after the
     * equals sign.
     */
    public static final String URL_H5_CHAT_ROOM =  URL_HEAD + "/appH5/chat/#/?roomId=";//聊天室链接
    /**
     * Spells out the versioned prefix like PROTOCOL_LOGIN, so it does not track the version in
     * URL.
     */
    public static final String URL_H5_CHAT_ROOM_ADDR =  URL_HEAD + "/interface/v3.6/activity_entry4";//聊天室链接获取URL
    public static final String URL_H5_CHAT_ROOM_PARAMS =  URL_HEAD + "/joinchat.json";//双聊天室
    /**
     * An external host ending in a slash, so the rest of the path is appended without a leading
     * slash.
     */
    public static final String URL_ANIMATION_TEAM_ICON =  "https://ls.sportradar.com/ls/crest/small/";//动画
    /**
     * Written out on its own api host, independent of every prefix in this class.
     */
    public static final String URL_APP_SHOW =  "https://api.scoreapp.example:442/control/all";//隐藏页面

    /**
     * Plain-HTTP paths on a separate live host. URL_ANIMATION_DATA ends in day= and needs the day
     * value appended, whereas URL_ANIMATION_CATEGORY is complete as written.
     */
    public static final String URL_ANIMATION_DATA =  "http://api.live.scoreapp.example:88/radar?action=getDayData&day=";//动画
    public static final String URL_ANIMATION_CATEGORY =  "http://api.live.scoreapp.example:88/radar?action=getDays";//动画类别


    public static final String URL_MYRECOMMEND_DC =  URL + "/v22/recommend/listUser";//我的推荐
    public static final String  URL_MORE_EXPERTS= URL_HEAD + "/appH5/v8/more-experts.html";
    /**
     * These full literals match URL_HEAD plus their page path. UR_SCLASS_RANKING_H5 equals
     * URL_SAISHI in text, and UR_PROFIT_RANKING_H5 and UR_HELP_TUIJIAN_H5 likewise bypass
     * URL_HEAD.
     */
    public static final String UR_SCLASS_RANKING_H5 = "https://mobile.scoreapp.example:442/appH5/v8/sclass-list.html";
    public static final String UR_PROFIT_RANKING_H5 = "https://mobile.scoreapp.example:442/appH5/v8/profit-list.html";
    public static final String UR_HELP_TUIJIAN_H5 = "https://mobile.scoreapp.example:442/appH5/v8/help/tuijian.html";


    public static final String URL_YINGLIBANG = URL_HEAD + "/appH5/v8/billboard.html?type=8 ";//盈利榜
    public static final String URL_RECOMMENT_HALL= URL + "/rec/hall";

    public static final String URL_RECOMMENT_ADD=URL+ "/comment/add";
    public static final String URL_RECOMMENT_INFO= URL+ "/rec/detail";
    public static final String URL_RECOMMENT_INFO2= URL+ "/reviewNews/show";
    public static final String URL_RECOMMENT_INDEX=URL+ "/v22/recommend/listIndex";
    public static final String URL_RECOMMENT_MODE = URL+"/recommend/model/show";
    /**
     * The only field here that is not final. It is not a compile-time constant: it is set when the
     * class initializes, any code can reassign it, and readers see its current value rather than
     * an inlined copy.
     */
    public static String URL_SEND_MESSAGE = URL+"/account";
    public static final String URL_RECOMMEND_INDEX_BANNER =  URL + "/focuspicture";
    public static final String URL_RECOMMEND_LIST =  URL + "/recommend/listIndex";
    public static final String URL_SPLASH_IMAGE =  URL + "/startpage";
    public static final String URL_STARTPAGE =  URL + "/startpageX";
    public static final String URL_RECOMMEND_LISTUSER =  URL + "/v22/recommend/listUser";
    public static final String URL_RECOMMEND_ADD =  URL + "/recommend/addcg";
    public static final String URL_ARTICLE_ANALYST =  URL + "/user/analyst";
    public static final String URL_USER_COLLECTS =  URL + "/focus/list";
    public static final String URL_FOCUSDEL_URL =  URL + "/attentionSchedule/del";
    public static final String URL_FOCUS_URL =  URL + "/attentionSchedule/add";
    public static final String URL_FOCUS_MATCH =  URL + "/focus/matches";
    public static final String URL_CIRCLE_INDEX =  URL + "/circle/index";
    public static final String URL_CIRCLE_MODULE =  URL + "/circle/module";
    public static final String URL_CIRCLE_POST =  URL + "/circle/post/save";
    public static final String URL_CIRCLE_FIND =  URL + "/circle/findPage";
    /**
     * URL_USER, URL_SEARCH_PROFESOR and URL_SEND_MESSAGE all start as the same /account path.
     */
    public static final String URL_USER = URL + "/account";
    public static final String URL_SEARCH_PROFESOR = URL + "/account";
    public static final String URL_USER_INFO = URL + "/user/info";
    public static final String URL_UPDATENICKNAME = URL + "/user/v2/editNickname";//修改昵称
    public static final String URL_USER_STATISTIC = URL + "/ucenter/statistics";
    /**
     * Ends with a slash, so a file name is appended directly. Unlike URL_USER_HEAD below, it
     * carries no version segment.
     */
    public static final String URL_USER_AVATAR = URL_HEAD + "/avatar/";
    public static final String URL_USER_HEAD = URL_HEAD + "/interface/v3.6/user/v2/updateUserPic";
    public static final String URL_USER_STATISTIC_INFO = URL + "/ucenter/userstatis";
    public static final String URL_USER_STATISTIC_GUESS_INFO = URL + "/quiz/myQuizStatis";
    /**
     * URL_USER_STATISTIC_ITEM_INFO and URL_UCENTER_USERCATESTATISC are identical strings.
     */
    public static final String URL_USER_STATISTIC_ITEM_INFO = URL + "/ucenter/usercatestatis";
    public static final String URL_UCENTER_USERCATESTATISC = URL + "/ucenter/usercatestatis";
    /**
     * Spells out the versioned prefix instead of building on URL, though the text is the same.
     */
    public static final String URL_USER_FANS = URL_HEAD+ "/interface/v3.6/follower/list";//我的粉丝
    public static final String URL_USER_ARTICLE = URL + "/recommend/listUser";
    public static final String URL_USER_INTEL = URL + "/info/listUser";
    public static final String URL_USER_INFO2 =  URL + "/user/myinfo";
    public static final String URL_USER_INFO_MSG =  URL + "/ucenter/statis";
    public static final String URL_USER_INFO_GUESS_MSG =  URL + "/quiz/myQuizIndex";
    public static final String URL_RED_ACTIVE =  URL + "/redpacket/pic";
    public static final String URL_SPECIALLIST_RED =  URL_HEAD + "/appH5/v8/speciallist-red.html";
    public static final String URL_BANGDAN_HELP =  URL_HEAD_BF + "/help/v2.2.0/phb.html";
    public static final String URL_GUESS_HELP =  URL_HEAD_BF + "/help/v2.2.0/tuijian.html";
    public static final String URL_BIFA_RULE =  URL_HEAD_BF + "/notice/bifa.html";
    public static final String URL_JIAOYI_BULE =  URL_HEAD_BF + "/notice/jiaoyi.html";
    public static final String URL_TIKUAN_HELP =  URL_HEAD_BF + "/help/tikuan.html";
    public static final String URL_TUIJIAN_HELP =  URL_HEAD_BF + "/help/v1.8.0/tuijian.html";
    public static final String URL_ABOUNT =  URL_HEAD_BF + "/help/about-android.html";//关于
    public static final String URL_USER_AGREE =  URL_HEAD_BF + "/help/VAT-android.html";
    public static final String URL_USER_AGREE1 =  URL_HEAD_BF + "/help/agreement.html";
    public static final String URL_BIFEN_FILTER =  URL + "/bifen2/filter";
    public static final String URL_ILLEGAL =  URL + "/report";
    public static final String URL_DXMODE =  URL_HEAD + "/dxmodel/dxmode1.html";
    public static final String URL_COLLECT_ADD=URL+ "/focus/add";
    public static final String URL_COLLECT_CANCEL=URL+ "/focus/remove";
    public static final String URL_UNREAD_COUNT=URL+ "/user/message_panel/unread/count";
    public static final String URL_AUTH_CARD=URL+ "/user/auth/id_card";
    public static final String URL_COIN_PAY=URL+ "/pay/coin/pay";
    public static final String URL_MODE_ALIPAY=URL+ "/pay/alipay/model";
    public static final String URL_RECOMMEND_ALIPAY=URL+ "/pay/app/alipay";
    /**
     * Same value as URL_RECOMMOND_FLITER_TIME_ALL. The time.json siblings below differ only in the
     * folder before the file name.
     */
    public static final String URL_RELEASE_PROGRAMME=URL_HEAD + "/duizhen/all/time.json";
    public static final String URL_RECOMMOND_FLITER_LEAGUE=URL_HEAD + "/duizhen/all/league.json";
    public static final String URL_RECOMMOND_FLITER_TIME_ALL=URL_HEAD + "/duizhen/all/time.json";
    public static final String URL_RECOMMOND_FLITER_TIME_BD=URL_HEAD + "/duizhen/bd/time.json";
    public static final String URL_RECOMMOND_FLITER_TIME_ZC=URL_HEAD + "/duizhen/zc/time.json";
    public static final String URL_RECOMMOND_FLITER_TIME_JC=URL_HEAD + "/duizhen/jc/time.json";
    public static final String URL_SHENGLIVL = URL_HEAD + "/appH5/v8/ranking-list.html";
    /**
     * This block spells out URL_HEAD plus the version segment. Each value equals the same suffix
     * on URL today, but a version change in URL would leave them behind.
     */
    public static final String URL_UPLOAD_FILE = URL_HEAD + "/interface/v3.6/uploadpic";
    public static final String URL_SCORE_INTEL_LIST = URL_HEAD + "/interface/v3.6/v23/info/listOneSchedule";
    public static final String URL_SCORE_INTEL_LIST2 = URL_HEAD + "/interface/v3.6/info/oneMatch/v2";
    public static final String URL_SCORE_GUESS_LIST = URL_HEAD + "/interface/v3.6/quiz/ontMatchQuiz";
    public static final String URL_MATCH_ODDS_INIT = URL_HEAD + "/interface/v3.6/recommend/schedule/show";
    public static final String URL_SCHEDULE_SHOW = URL_HEAD + "/interface/v3.6/pc/recommend/schedule/show";
    public static final String URL_RECOMMEND_LISTBYSCLASSID = URL_HEAD + "/interface/v3.6/recommend/listBySclassId";
    public static final String URL_SCORE_ARITCLE_LIST = URL_HEAD + "/interface/v3.6/v22/recommend/listOneSchedule";
    public static final String URL_QUIZ_MATCH = URL_HEAD + "/interface/v3.6/quiz/match";
    public static final String URL_RENAME = URL_HEAD + "/interface/v3.6/commonconfig/rename/toast";
    public static final String URL_INJURE_DAILY = URL_HEAD + "/index/index-injure.html";
    public static final String URL_ACTIVE_LIST = URL_HEAD + "/interface/v3.6/activity_entry3";
    public static final String URL_ACTIVITY_ENTRY = URL_HEAD + "/interface/v3.6/activity_entry";
    public static final String URL_ALIPAY_BIND = URL_HEAD + "/interface/v3.6/wallet/binding";
    public static final String URL_ACCOUNT =  URL + "/order/dealDetail";
    public static final String URL_ACCOUNT_BIND =  URL + "/user/bind";
    public static final String URL_QUERY_BIND =  URL + "/user/queryBind";
    public static final String URL_COMM_UPDATE =  URL + "/version";
    public static final String URL_INDEX_DXQ = URL + "/dimensional/trend";
    public static final String UR_SPECIAL_RANKING = URL + "/xqty/specialRanking";
    public static final String UR_SCLASS_RANKING = URL + "/xqty/sclassRanking";
    public static final String URL_INFORMATION = URL + "/information";
    public static final String URL_WINRATE_RANKING = URL + "/xqty/winRateRanking";
    /**
     * A full literal equal in text to URL_H5_RANKING_LIST and URL_SHENGLIVL.
     */
    public static final String URL_WINRATE_RANKING_H5 = "https://mobile.scoreapp.example:442/appH5/v8/ranking-list.html";


    public static final String URL_FREE_RECOMMEND = URL + "/rec/freeRecommend";
    public static final String URL_LIST_DATA2 = URL + "/rankmobile/stage.do";

    /**
     * URL_PICURL_HEAD is declared further down. The qualified name AppHost.URL_PICURL_HEAD makes
     * the forward reference legal, and because that field is a constant, its text is folded in
     * here. Since it ends in a slash, the result is that host followed directly by avatar.
     */
    public static final String URL_ICON_PIC=AppHost.URL_PICURL_HEAD+ "avatar";

    public static final String URL_CHECK_PUBLISH=URL+ "/pc/recommend/checkPublish";
    public static final String URL_VIP_INDEX=URL+ "/vip/index";

    public static final String URL_ENTRY_LIST = URL+ "/entry/entryList";
    public static final String URL_REC_HOT_POSITION = URL+ "/hotsalerhot/position";
    public static final String URL_POSTALLIST = URL+ "/reward_list";
    public static final String URL_REDERS = URL+ "/rec/reders";
    //系统与社会 列表
    public static final String URL_REDERS_LIST = URL+ "/rec/reders/list";
    //专家命中率榜
    public static final String URL_HOTSALERS = URL+ "/rec/hotsalers";
    public static final String URL_HOTSALERS_LIST = URL+ "/rec/hotsalers/list";

    /**
     * The eurocup endpoints share the /eurocup/ stem under URL. URL_ECUP_ARTICLE, at the end of
     * the block, uses a recommend path instead.
     */
    public static final String URL_ECUP_RANK =  URL + "/eurocup/rank";
    public static final String URL_ECUP_SCORE =  URL + "/eurocup/score";
    public static final String URL_ECUP_MATCH =  URL + "/eurocup/match";
    public static final String URL_ECUP_CHAMP =  URL + "/eurocup/champ";
    public static final String URL_ECUP_ISQUIZ =  URL + "/eurocup/isquiz";
    public static final String URL_ECUP_QUIZ_MATCH =  URL + "/eurocup/matchquiz";
    public static final String URL_ECUP_USER_MATCH =  URL + "/eurocup/quizmatch";
    public static final String URL_ECUP_PASSWD =  URL + "/eurocup/passwd";
    public static final String URL_ECUP_MYQUIZ =  URL + "/eurocup/myquiz";
    public static final String URL_LIST_MATCHS =  URL + "/ranking/sclass";
    public static final String URL_ECUP_ARTICLE =  URL + "/recommend/listByDay";

    /**
     * URL_PIC_HEAD has no trailing slash while URL_PICURL_HEAD has one, so suffixes joined to the
     * first need a leading slash and suffixes joined to the second must not have one.
     */
    public static final String URL_PIC_HEAD =  "http://www.scoreapp.example:442";
    public static final String URL_PICURL_HEAD =  "https://pics.scoreapp.example/";

    public static final String URL_COUPONLIST =   URL + "/couponlist";
    public static final String URL_COUPONCOUNT =   URL + "/couponcount";
    public static final String URL_COUPON_PAY =   URL + "/pay/couponpay/model";

    /**
     * A format template on URL_HEAD_BF. For example, String.format with fufei gives the same text
     * as URL_ARTICLE_RULE.
     */
    public static final String URL_NOTICE_WEB =   URL_HEAD_BF + "/notice/%s.html";

    
    /**
     * A .json file under the versioned API root, unlike the other JSON paths, which sit directly
     * on URL_HEAD.
     */
    public static final String URL_TABBAR =   URL + "/initx.json";
    public static final String URL_SAMEODDS =   URL + "/sameOdd/newIndex";
    public static final String URL_SAMEODDS_INFO =   URL + "/sameOdd/detail";
    public static final String URL_HOT_PROFESSOR =   URL + "/speciallist/hot";
    public static final String URL_YA_HELP = URL + "/letgoalAbnormal/index";//盘路统计
    /**
     * Sits directly under URL_HEAD with no version segment. Compare URL_SCORE_JBM2, whose qtapi
     * path hangs off URL_HEAD_WEB instead.
     */
    public static final String URL_JS_ODDS = URL_HEAD + "/qtapi/airlive";//即时指数接口

    public static final String URL_LIVESTV_LIST =   URL + "/livestv/list";
    public static final String URL_LIVE_STATUS =   URL + "/livestv";
    /**
     * Ends in ?mid= on the plain-HTTP web prefix, so the appended value becomes the mid parameter.
     */
    public static final String URL_LIVE_ADDR =   URL_HEAD_BF + "/livetv?mid=";
    /**
     * Same text as URL_HEAD_WEB without its trailing slash, so paths appended here need a leading
     * slash.
     */
    public static final String URL_LIVE_HEAD =   "http://mobile.scoreapp.example:8892";
    public static final String URL_SAISHI = URL_HEAD+ "/appH5/v8/sclass-list.html";//赛事统计
    /**
     * Same page as URL_SPECIALLIST_RED and UR_RED_RANKING_H5.
     */
    public static final String URL_LIANHONNG = URL_HEAD+ "/appH5/v8/speciallist-red.html";//连红榜
}
