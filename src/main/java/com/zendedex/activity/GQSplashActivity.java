/*
 * Shows the launch screen while three things run side by side: push registration, a request for an
 * optional start image, and loading of the tab bar configuration. The countdown starts only when
 * the first frame has drawn and the start-image request has answered; both signals meet in
 * startWhenReady. The countdown's length comes from the image's waiting time, and both
 * endAnimation's end and the timer's last tick lead to checkFirst. checkFirst writes first-run
 * defaults when no app version name is stored, then opens MainActivity and finishes. A tap on the
 * image routes by linkType to a web, match, article, user or news screen, and onTaskFinish caches
 * the tab bar and publishes it through MainActivity.mTabBarX.
 */
package com.zendedex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zendedex.MainActivity;
import com.zendedex.R;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.GQImageBean;
import com.zendedex.beans.GQInitXBean;
import com.zendedex.beans.pageBean.IndexInfoBean;
import com.zendedex.http.Method;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;
import com.zendedex.library.app.DAppInfo;
import com.zendedex.library.parse.JSONParse;
import com.zendedex.library.utils.PreferenceUtils;
import com.zendedex.ui.MDropArticleGridView;
import com.zendedex.utils.IntentUtils;
import com.zendedex.utils.LogUtil;
import com.zendedex.utils.NetworkUtils;
import com.zendedex.utils.SharedPreferenceUtils;
import com.zendedex.utils.ToastUtils;
import com.zendedex.utils.TokenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GQSplashActivity extends BaseActivity {

    /**
     * 第一次检测状态
     */
    private static final int MESSAGE_CHECK_FIRST = 1;

    /**
     * 第一次数据初始化
     */
    private static final int MESSAGE_INIT = 2;

    /**
     * 跳到下一个页面
     */
    private static final int MESSAGE_NEXT_ACT = 3;

    /**
     * 设置图片
     */
    private static final int MESSAGE_SETIMG = 4;

    /**
     * 检测延迟
     */
    private static final long TIME_DELAY = 2000;

    private static final int MY_PERMISSION_REQUEST_CODE = 10000;


    @BindView(R.id.id_splash_bg)
    ImageView imgBg;
    @BindView(R.id.iv_app)
    ImageView ivApp;
    /**
     * Skip label that shows the remaining seconds; a tap on it calls checkFirst straight away.
     */
    @BindView(R.id.start_skip_count_down)
    TextView mTimeTv;
    /**
     * Countdown length in seconds, taken from the start image's waiting time. It drives both the
     * timer ticks and the duration of endAnimation.
     */
    private int count = 0;
    /**
     * Stays true until a countdown is scheduled. startTimer returns early while it is false, so a
     * second call schedules no second task; cancleTimer sets it back.
     */
    private boolean isCanRun = true;
    /**
     * False only while a countdown is scheduled, so cancleTimer acts once and later calls do
     * nothing.
     */
    private boolean isDone = true;
    /**
     * The countdown waits for both the first frame (firstFrameAnimation's end) and the start
     * image's answer, which sets count.
     */
    private boolean framed, answered;
    /**
     * The server's update stamp for the start image. It is written to preferences only after the
     * image loads, and initImage sends that cached value on the next launch.
     */
    private String updatetime;
    /**
     * Link target from the start image. The linkType 1 branch rewrites it in place with the host
     * prefix, so later reads see the absolute form.
     */
    private String url;
    /**
     * Image address actually loaded: the cached address when the update stamp matches, otherwise
     * the server's.
     */
    private String pic;
    private String title;
    private String content;
    /**
     * initView leaves this as a 1→1 alpha animation with fillAfter. It keeps ivApp opaque for
     * count seconds, and its end posts MESSAGE_CHECK_FIRST.
     */
    private AlphaAnimation endAnimation;
    private AlphaAnimation firstFrameAnimation;
    /**
     * Destination kind for a tap on the start image. It stays 0 when no image came, and 0 makes
     * the tap do nothing.
     */
    private int linkType;
    /**
     * Unmodified url from the server, kept because the linkType 1 branch rewrites url.
     */
    private String rawUrl;
    /**
     * One Timer for the life of the activity; it drives the per-second countdown ticks.
     */
    private final Timer timer = new Timer();
    /**
     * Set by the image loader callback and shown by setImg through mHandler.
     */
    private Bitmap mBitmap = null;
    private String id;
    /**
     * Tab index for the match detail screen; when it is empty, tab "0" is used.
     */
    private String tabType;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 设置为全屏
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From KitKat on, the window and content view draw with hardware acceleration; older
        // releases get a software layer instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            mContentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mContentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Push registration and the start-image request both begin here. The image reply can
        // arrive at any later time and is joined with the first frame in startWhenReady.
        initYMPush();
        initImage();
        mTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkFirst();
            }
        });
        onClickImg();
    }

    /**
     * Asks the server for the start image, sending the cached update stamp. Every outcome sets
     * answered and calls startWhenReady: no bean, empty pic, a pic to load, a server error or a
     * network failure. So the countdown is never left waiting on this request.
     */
    private void initImage() {
        HashMap<String, String> map = new HashMap<String, String>();
        final String cacheUpdatetime = SharedPreferenceUtils.getString(GQSplashActivity.this, "updatetime");
        map.put("updatetime", cacheUpdatetime);
        OkHttpUtil.getInstance(context).post("https://mobile.scoreapp.example:442/interface/v3.6/startpageX", map, new OkHttpUtil.OnOkHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                ResultParse resultParse = new ResultParse(response);
                if (resultParse.isSuccess()) {
                    GQImageBean imageBean = resultParse.parseGQFeedBackImageBeen();
                    // With no bean, count stays 0. endAnimation then has zero duration, and
                    // checkFirst follows right away.
                    if (imageBean == null) {
                        try {
                            mTimeTv.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        answered = true;
                        startWhenReady();
                        return;
                    }

                    // An empty pic leaves count and linkType at 0, so the label stays hidden and a
                    // tap on the image does nothing.
                    if (TextUtils.isEmpty(imageBean.getPic())) {
                        try {
                            mTimeTv.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Example: a waiting time of 3 gives a 3000 ms endAnimation and timer
                        // ticks showing 3, 2, 1, 0.
                        count = imageBean.getWatingtime();
                        linkType = imageBean.getLinkType();
                        tabType = imageBean.getTabType();
                        url = imageBean.getUrl();
                        rawUrl = imageBean.getUrl();
                        title = imageBean.getTitle();
                        content = imageBean.getContent();
                        id = imageBean.getId();
                        updatetime = imageBean.getUpdatetime();
                        // A stamp equal to the cached one means the image is unchanged, so the
                        // address saved after the last successful load is reused. Both cached
                        // values are rewritten only in onLoadingComplete, so a failed load leaves
                        // the old pair in place.
                        if (cacheUpdatetime.equals(updatetime)) {
                            pic = SharedPreferenceUtils.getString(GQSplashActivity.this, "url");
                        } else {
                            pic = imageBean.getPic();
                        }

                        // Loading is asynchronous. answered is set right after this call, so the
                        // countdown can start before the bitmap arrives.
                        ImageLoader.getInstance().loadImage(pic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                Log.e("startpage", pic);
                                mBitmap = bitmap;
                                // The stamp and the address are saved together only here, after a
                                // load has succeeded.
                                SharedPreferenceUtils.putString(GQSplashActivity.this, "updatetime", updatetime);
                                SharedPreferenceUtils.putString(GQSplashActivity.this, "url", pic);
                                // The bitmap reaches the view through mHandler's MESSAGE_SETIMG,
                                // which calls setImg, instead of being set inside the callback.
                                mHandler.sendEmptyMessage(MESSAGE_SETIMG);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                } else {
                    ToastUtils.toastShort(resultParse.getMsg());
                }
                answered = true;
                startWhenReady();
            }

            @Override
            public void onFailure(String errorMsg) {
                answered = true;
                startWhenReady();
            }
        });

    }

    /**
     * Registers this device with the Umeng push service and enables delivery. The device token is
     * stored under YM_TOKEN, or an empty string when registration fails. When a user is logged in,
     * "GQ" plus the user id is bound as an exclusive alias of type GUN_QIU.
     */
    private void initYMPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);
        //注册推送服务，每次调用register方法都会回调该接口
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LoginUtility.saveLocalInfo("YM_TOKEN", deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                LoginUtility.saveLocalInfo("YM_TOKEN", "");
            }
        });
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Log.i("tags", "enable   onSuccess");
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.i("tags", "enable   onFailure" + code + msg);
            }
        });

        pushAgent.setResourcePackageName("com.zendedex");
        if (LoginUtility.isLogin()) {
            pushAgent.addExclusiveAlias("GQ" + LoginUtility.getLoginUser().getId(), "GUN_QIU",
                    new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
        }
    }

    /**
     * Sets the splash background and prepares the two alpha animations. It then starts the tab bar
     * task, whose reply is handled in onTaskFinish under tag 0.
     */
    @Override
    protected void initView() {
        /**
         * 渐变展示启动屏
         */
        endAnimation = new AlphaAnimation(0.0f, 1.0f);
        endAnimation.setFillAfter(true);
        imgBg.setImageResource(R.mipmap.ic_splash);
        // A zero-duration 0→0 alpha animation hides ivApp at once. Its end (the first frame) and
        // the start image's answer together start the countdown.
        firstFrameAnimation = new AlphaAnimation(0.0f, 0.0f);
        firstFrameAnimation.setFillAfter(true);
        firstFrameAnimation.setDuration(0);
        ivApp.startAnimation(firstFrameAnimation);
        firstFrameAnimation.startNow();

        // This 1→1 instance replaces the 0→1 one above. Because of fillAfter, it leaves ivApp
        // fully opaque once startWhenReady runs it, undoing firstFrameAnimation's zero alpha.
        endAnimation = new AlphaAnimation(1.0f, 1.0f);
        endAnimation.setFillAfter(true);
        firstFrameAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // framed is set only here and answered only in initImage's callbacks. Whichever of
                // the two callbacks comes second starts the countdown.
                framed = true;
                startWhenReady();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 0: load the tab bar configuration
        newTask(0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindDataToView() {

    }

    @Override
    public int getLayoutContent() {
        return R.layout.activity_splash;
    }

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    /**
     * Runs on mHandler's looper. It shows the loaded bitmap and reveals the skip label.
     */
    public void setImg() {
        ivApp.setImageBitmap(mBitmap);
        mTimeTv.setVisibility(View.VISIBLE);
    }

    /**
     * Decides whether this is a first run by whether an app version name is stored. On a first run
     * it writes default score settings, stores the current version name in both preference stores,
     * resets local data and opens MainActivity; otherwise nextActivity opens it. Both paths finish
     * this activity. Because the first branch stores the version name, any later call in the same
     * run takes the nextActivity branch.
     */
    private void checkFirst() {
        Log.e("HU", "checkFirst=================checkFirst==checkFirst==");

        String appVersionName = PreferenceUtils.getString(GQSplashActivity.this, "appVersionName");
        if (TextUtils.isEmpty(appVersionName)) {
            /**
             * 初始化数据
             */
            saveScoreTip();
            PreferenceUtils.putString(GQSplashActivity.this, "appVersionName", DAppInfo.appVersionName);
            LoginUtility.saveLocalInfo("appVersionName", DAppInfo.appVersionName);
            initLocal();
            IntentUtils.gotoActivity(context, MainActivity.class);
            finish();
        } else {
            LogUtil.log(this, "checkFirst.nextActivity");
            nextActivity();
        }

    }

    /**
     * Writes default score display and alert settings as strings into the private
     * saveScoreSettings file. commit writes synchronously, so the values are on disk before
     * checkFirst moves on.
     */
    public void saveScoreTip() {
        SharedPreferences mysharedPreferences = getSharedPreferences("saveScoreSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mysharedPreferences.edit();
        editor.putString("score_set_bcbf", "true");
        editor.putString("score_set_jqs", "true");
        editor.putString("score_set_hups", "true");
        editor.putString("score_set_hps", "true");
        editor.putString("score_set_bh", "true");
        editor.putString("score_set_bfts", "true");
        editor.putString("score_set_hpts", "true");
        editor.putString("score_set_ya", "true");
        editor.putString("score_set_dx", "true");
        editor.putString("score_set_op", "false");
        editor.putString("score_set_rank", "true");

        editor.putString("score_set_jinqiu_voice", "true");
        editor.putString("score_set_jinqiu_vibration", "false");
        editor.putString("score_set_jinqiu_pop", "true");
        editor.putString("score_set_hp_voice", "true");
        editor.putString("score_set_hp_pop", "true");
        editor.putString("score_set_hp_vibration", "false");
        editor.putString("score_screen", "false");
        editor.putString("score_night", "false");
        editor.putString("score_set_sort", "date");
        editor.putString("score_set_check", "all");
        editor.putString("score_sound_collect", "allMatch");
        editor.putString("score_set_jq", "koushao");
        editor.putString("score_night", "false");
        editor.putString("user_notice_focus", "true");
        editor.putString("dis_sort", "false");
        editor.commit();
    }

    /**
     * Writes a parallel set of score defaults through LoginUtility, empties the cached index info,
     * and clears the logged-in user and token. A first run therefore starts logged out with no
     * index cache.
     */
    private void initLocal() {

        LoginUtility.saveLocalInfo("score_set_sort", "date");
        LoginUtility.saveLocalInfo("score_set_bcbf", "true");
        LoginUtility.saveLocalInfo("score_set_jqs", "true");
        LoginUtility.saveLocalInfo("score_set_hups", "true");
        LoginUtility.saveLocalInfo("score_set_hps", "true");
        LoginUtility.saveLocalInfo("score_set_bh", "true");
        LoginUtility.saveLocalInfo("score_set_ya", "true");
        LoginUtility.saveLocalInfo("score_set_op", "true");
        LoginUtility.saveLocalInfo("score_set_bfts", "true");
        LoginUtility.saveLocalInfo("score_set_hpts", "true");

        LoginUtility.saveLocalInfo("user_notice", "true");
        LoginUtility.saveLocalInfo("IndexInfo", "");
        LoginUtility.clearLoginUser();
        TokenUtil.clearToken(GQSplashActivity.this);
    }


    /**
     * 跳转到下一个页面
     */
    private void nextActivity() {
        // CLEAR_TOP removes any activities above an existing MainActivity in its task. This
        // activity then finishes, so the splash is not left in the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the launching
        // one.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
    }

    /**
     * Maps each task tag to its request: 292 is the host, 256 the index info, 281 the user info,
     * 258 the start animation and 0 the tab bar. onTaskFinish handles the same tags, and any other
     * tag falls through to the base class.
     */
    @Override
    public Object onTaskLoading(int tag) {
        LogUtil.log(this, "onTaskLoading");
        if (tag == 292) {
            Log.e("", "");
            return request(hostBean);
        } else if (tag == 256) {
            TextUtils.isEmpty(LoginUtility.getLocalInfo("IndexContentVersion"));
            return request(initBean);
        } else if (tag == 281) {
            // Needs a logged-in user, since the request carries that user's id.
            userBean.addParams("id", LoginUtility.getLoginUser().getId());
            return request(userBean);
        } else if (tag == 258) {
            return request(animationBean);
        } else if (tag == 0) {
            tabBarBean.addParams("platform", "0");
            // The cached tab bar version is sent, or 0 when nothing is cached; onTaskFinish
            // compares the reply's version with the same cached value.
            tabBarBean.addParams("ver", SharedPreferenceUtils.getInt(GQSplashActivity.this, "INIT_X_VERSION", 0) + "");
            return request(tabBarBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);
        Log.e("获取请求1", "获取请求");
        LogUtil.log(this, "onTaskFinish.tag=" + tag + " object=" + object);
        ResultParse parse = new ResultParse(object);
        Log.e("获取请求1", "获取请求");
        // The tab bar reply is handled apart from the isSuccess check below. MainActivity.mTabBarX
        // ends up holding the reply's tab bar or the INIT_X cache's, or keeps its old value when
        // neither exists.
        if (tag == 0) {
            Log.e("获取请求2", "获取请求");
            GQInitXBean initX = JSON.parseObject(String.valueOf(object), GQInitXBean.class);
            // A literal {} reply is treated like no data, and the cached tab bar is used if one is
            // present.
            if (String.valueOf(object).equals("{}")) {
                if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(GQSplashActivity.this, "INIT_X"))) {
                    MainActivity.mTabBarX = JSON.parseObject(SharedPreferenceUtils.getString(GQSplashActivity.this, "INIT_X"), GQInitXBean.class).getTabBar();
                }
                Log.e("获取请求3", "获取请求");
            } else if (initX == null) {
                if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(GQSplashActivity.this, "INIT_X"))) {
                    MainActivity.mTabBarX = JSON.parseObject(SharedPreferenceUtils.getString(GQSplashActivity.this, "INIT_X"), GQInitXBean.class).getTabBar();
                }
                Log.e("获取请求4", "获取请求");
            } else {
                SharedPreferenceUtils.putString(GQSplashActivity.this, "INIT_CURRENCY", initX.getCurrency());
                SharedPreferenceUtils.putBoolean(GQSplashActivity.this, "IS_SHOW_BUT", initX.isShowbut());
                // Example: with cached version 3, a reply of version 3 keeps the cached JSON. A
                // reply of version 4 overwrites INIT_X_VERSION and INIT_X with the reply and uses
                // its tab bar directly.
                if (initX.getVer() == SharedPreferenceUtils.getInt(GQSplashActivity.this, "INIT_X_VERSION", 0)) {
                    Log.e("获取请求5", "获取请求1");
                    if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(GQSplashActivity.this, "INIT_X"))) {
                        MainActivity.mTabBarX = JSON.parseObject(SharedPreferenceUtils.getString(GQSplashActivity.this, "INIT_X"), GQInitXBean.class).getTabBar();
                    }
                } else {
                    Log.e("获取请求6", "获取请求");
                    SharedPreferenceUtils.putInt(GQSplashActivity.this, "INIT_X_VERSION", initX.getVer());
                    SharedPreferenceUtils.putString(GQSplashActivity.this, "INIT_X", object.toString());
                    MainActivity.mTabBarX = initX.getTabBar();
                }
            }
        } else {
            // For every other tag, a failed parse posts MESSAGE_NEXT_ACT and stops.
            if (!parse.isSuccess()) {
                mHandler.sendEmptyMessage(MESSAGE_NEXT_ACT);
                return;
            }
            if (tag == 292) {
                final String result = parse.getBody().toString();
                // Any body other than the word interface becomes the new request host and turns
                // RequestBean.change on; the word interface itself turns it off. Index loading
                // (tag 256) then starts after TIME_DELAY through MESSAGE_INIT.
                RequestBean.change = !"interface".equals(result);
                if (!"interface".equals(result)) {
                    RequestBean.change = true;
                    RequestBean.host = result;
                }
                mHandler.sendEmptyMessageDelayed(MESSAGE_INIT, TIME_DELAY);
            } else if (tag == 281) {
                // Stores the fetched user, then continues to checkFirst through the handler.
                LoginUtility.setLoginUserBean(parse.parseUserBean());
                mHandler.sendEmptyMessage(MESSAGE_CHECK_FIRST);
            } else if (tag == 258) {
                if (parse.isSuccess()) {
                    final String imageUrl = String.valueOf(parse.getBody());
                    // An empty image address means there is no animation page. Otherwise
                    // GQSplashAnimationActivity receives the address as ImageUrl and replaces this
                    // screen.
                    if (TextUtils.isEmpty(imageUrl)) {
                        mHandler.sendEmptyMessage(MESSAGE_NEXT_ACT);
                    } else {
                        Intent intent = new Intent(context, GQSplashAnimationActivity.class);
                        intent.putExtra("ImageUrl", imageUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    nextActivity();
                }
            } else if (tag == 256) {
                // When the info parses, its version and the whole info serialized as JSON are
                // cached. checkFirst runs in either case.
                final IndexInfoBean infoBean = parse.parseIndexInfoBean();
                if (infoBean != null) {
                    LoginUtility.saveLocalInfo("IndexContentVersion", infoBean.getVer());
                    LoginUtility.saveLocalInfo("IndexInfo", JSONParse.objectToJson(infoBean));
                }
                mHandler.sendEmptyMessage(MESSAGE_CHECK_FIRST);
            }
        }

    }

    /**
     * Request descriptors for the task tags. On each load, onTaskLoading adds the user id to
     * userBean and the platform and version to tabBarBean.
     */
    private RequestBean initBean = new RequestBean("https://mobile.scoreapp.example:442/interface/v3.6/newindex", Method.GET);
    RequestBean userBean = new RequestBean("https://mobile.scoreapp.example:442/interface/v3.6/user/info", Method.GET);
    private RequestBean hostBean = new RequestBean("https://mobile.scoreapp.example:442/interface/host", Method.GET);
    private RequestBean animationBean = new RequestBean("https://mobile.scoreapp.example:442/interface/v3.6/startpage", Method.GET);
    private RequestBean tabBarBean = new RequestBean("https://mobile.scoreapp.example:442/interface/v3.6/initx.json", Method.GET);

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, the main thread. Work posted through it, such as showing the image or running
     * checkFirst, runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.log(GQSplashActivity.this, "handleMessage.what=" + msg.what);
        }

        // All routing happens here. CHECK_FIRST runs checkFirst, INIT starts index task 256,
        // SETIMG shows the loaded bitmap, NEXT_ACT is matched and dropped, and any other value
        // opens MainActivity through nextActivity.
        public void dispatchMessage(Message msg) {
            LogUtil.log(GQSplashActivity.this, "dispatchMessage.what=" + msg.what);
            switch (msg.what) {
                case MESSAGE_CHECK_FIRST: {
                    checkFirst();
                }
                break;
                case MESSAGE_INIT: {
                    newTask(256);
                }
                break;
                case MESSAGE_SETIMG: {
                    setImg();
                }
                break;
                case MESSAGE_NEXT_ACT:
                    break;
                default: {
                    nextActivity();
                }
                break;
            }
        }
    };


    /**
     * Starts the end animation and the countdown once the first frame has shown and the start
     * image's answer is in.
     */
    private void startWhenReady() {
        if (framed && answered) {
            ivApp.startAnimation(endAnimation);
            startTimer();
        }
    }

    /**
     * Runs two clocks of the same length: endAnimation lasts count seconds, and the timer ticks
     * once a second starting now. Both end in checkFirst. Example: count 2 gives a 2000 ms
     * animation and ticks at 0, 1 and 2 s showing 2, 1, 0. At 3 s the timer finds count at -1,
     * cancels itself and calls checkFirst unless the activity is already finishing.
     */
    public void startTimer() {
        // With count 0 the label keeps whatever visibility initImage or the layout gave it.
        if (count > 0) {
            mTimeTv.setVisibility(View.VISIBLE);
        }
        // count is in seconds, so 5 becomes 5000 ms; zero makes the animation end at once.
        endAnimation.setDuration(count * 1000);
        endAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Goes through mHandler, so checkFirst runs as a queued message on the main
                // looper.
                mHandler.sendEmptyMessage(MESSAGE_CHECK_FIRST);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isCanRun) {
            return;
        }
        isCanRun = false;
        isDone = false;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Locks on the activity, the same monitor cancleTimer holds, so reading and
                // decrementing count never interleaves with a cancel.
                synchronized (GQSplashActivity.this) {
                    if (count >= 0) {
                        // Copied before posting because count is decremented below, before the UI
                        // runnable runs.
                        final int shown = count;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label shows this tick's count, clamped so a negative count never shows.
                                mTimeTv.setText((shown <= 0 ? 0 : shown) + "秒 点击跳过");
                            }
                        });
                        count--;
                    } else {
                        // Once count drops below zero, the timer is cancelled so no further ticks
                        // arrive.
                        cancleTimer();
                        if (!isFinishing()) {
                            checkFirst();
                        }
                    }
                }
            }
        };
        // The first tick runs immediately, then one tick each second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * java.util.Timer accepts no new tasks after cancel, so this field supports one countdown per
     * activity; isDone turns repeat calls into no-ops.
     */
    public synchronized void cancleTimer() {
        if (!isDone) {
            isDone = true;
            isCanRun = true;
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Routes a tap on the start image by linkType, but only with a network connection; linkType 0
     * does nothing. Most branches call checkFirst first, so the main screen is launched, and
     * first-run defaults written, before the destination starts and the splash finishes. Branches
     * 16, 18 and 23 start their page in a new task without checkFirst or finish, so the countdown
     * keeps running underneath.
     */
    public void onClickImg() {
        ivApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected(GQSplashActivity.this)) {
                    ToastUtils.toastShort(R.string.no_net_work_argin);
                    return;
                }
                if (linkType != 0) { //link类型 0=》无跳转 1=》跳转url  2=》跳转matchInfoActivity  3=》跳转外部链接  4=》跳转文章
                    if (linkType == 1) {
                        Intent intent;
                        // A relative url gets the web host prepended; for example, /a/1 becomes
                        // the host followed by /a/1. An absolute url is kept. The repeats of this
                        // check below change nothing, since the result no longer starts with a
                        // slash.
                        url = url.startsWith("/") ? "http://www.scoreapp.example:442" + url : url;
                        // Paths containing /jcgame need a login. Without one, the login screen
                        // opens and the splash stays.
                        if (url.contains("/jcgame")) {
                            if (LoginUtility.isLogin()){
                                url = url.startsWith("/") ? "http://www.scoreapp.example:442" + url : url;
                                intent = new Intent(context, GQWebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isCanShare", true);
                                intent.putExtra("shareId", String.valueOf(id));
                                intent.putExtra("shareTitle", "");
                                checkFirst();
                                startActivity(intent);
                                finish();
                            }else {
                                IntentUtils.gotoLoginActivity(GQSplashActivity.this);
                            }
                        } else {
                            url = url.startsWith("/") ? "http://www.scoreapp.example:442" + url : url;
                            intent = new Intent(context, GQWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("isCanShare", true);
                            intent.putExtra("shareId", String.valueOf(id));
                            intent.putExtra("shareTitle", "");
                            checkFirst();
                            startActivity(intent);
                            finish();
                        }
                    } else if (linkType == 2) {
                        Intent intent;
                        intent = new Intent(context, GQMatchDetailActivity.class);
                        // Match detail opens on tabType's tab, or tab 0 when none was given; url
                        // carries the match id as sid.
                        if (!TextUtils.isEmpty(tabType)) {
                            intent.putExtra("CurrentIndex", tabType);
                        } else {
                            intent.putExtra("CurrentIndex", "0");
                        }
                        intent.putExtra("sid", url);
                        checkFirst();
                        startActivity(intent);
                        finish();
                    } else if (linkType == 3) {
                        // External links open in whichever app handles the url. The url is used as
                        // received, since only type 1 rewrites it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        checkFirst();
                        startActivity(intent);
                        finish();
                    } else if (linkType == 4) {
                        Intent intent;
                        // Articles need a login; otherwise the login screen opens in their place,
                        // still after checkFirst.
                        if (LoginUtility.isLogin()) {
                            intent = new Intent(GQSplashActivity.this, GQArticleInfoActivity.class);
                            intent.putExtra("ArticleId", String.valueOf(url));
                            intent.putExtra("OddsType", MDropArticleGridView.ARTICLE_TYPE);
                        } else {
                            intent = new Intent(GQSplashActivity.this, GQUserLoginActivity.class);
                        }
                        checkFirst();
                        startActivity(intent);
                        finish();
                    } else if (linkType == 5) {
                        Intent intent;
                        intent = new Intent(GQSplashActivity.this, GQUserCenter3Activity.class);
                        intent.putExtra("userNick", "分析师主页");
                        intent.putExtra("style", "1");
                        intent.putExtra("userId", url);
                        checkFirst();
                        startActivity(intent);
                        finish();
                    } else if (linkType == 6) {
                        Intent intent;
                        intent = new Intent(GQSplashActivity.this, GQNewsInfoActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        checkFirst();
                        startActivity(intent);
                        finish();
                    } else if (linkType == 7) {
                        // Types 7 through 12 open fixed web pages with set titles; type 13 appends
                        // url to its page as the news id.
                        Intent cpyamode = new Intent(context, GQWebViewActivity.class);
                        cpyamode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/cpyamode.html ");
                        cpyamode.putExtra("title", "初盘亚盘");
                        checkFirst();
                        startActivity(cpyamode);
                        finish();
                    } else if (linkType == 8) {
                        Intent cpspfmode = new Intent(context, GQWebViewActivity.class);
                        cpspfmode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/cpspfmode.html ");
                        cpspfmode.putExtra("title", "初盘胜平负");
                        checkFirst();
                        startActivity(cpspfmode);
                        finish();
                    } else if (linkType == 9) {//八维
                        Intent dxmode = new Intent(context, GQWebViewActivity.class);
                        dxmode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/dxmode.html");
                        dxmode.putExtra("title", "八维大小球");
                        dxmode.putExtra("nav_hidden", "true");
                        checkFirst();
                        startActivity(dxmode);
                        finish();
                    } else if (linkType == 10) {
                        Intent spfmode = new Intent(context, GQWebViewActivity.class);
                        spfmode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/spfmode.html");
                        spfmode.putExtra("title", "临场胜平负");
                        checkFirst();
                        startActivity(spfmode);
                        finish();
                    } else if (linkType == 11) {
                        Intent yamode = new Intent(context, GQWebViewActivity.class);
                        yamode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/yamode.html");
                        yamode.putExtra("title", "临场亚盘");
                        checkFirst();
                        startActivity(yamode);
                        finish();
                    } else if (linkType == 12) {//爆冷模型
                        Intent blmode = new Intent(context, GQWebViewActivity.class);
                        blmode.putExtra("title", "爆冷模型");
                        blmode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/blmode.html");
                        checkFirst();
                        startActivity(blmode);
                        finish();
                    } else if (linkType == 13) {//资讯
                        Intent intent = new Intent(context, GQWebViewActivity.class);
                        intent.putExtra("title", "资讯");
                        intent.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/fastnews-show.html?id=" + String.valueOf(url));
                        checkFirst();
                        startActivity(intent);
                        finish();
                    } else if (linkType == 16) {
                        //爆冷模型对应的Linktype为16
                        Intent blmode = new Intent(context, GQWebViewActivity.class);
                        blmode.putExtra("title", "爆冷模型");
                        blmode.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/blmode.html");
                        blmode.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(blmode);
                    } else if (linkType == 18) {
                        Intent intent = new Intent(context, GQWebViewActivity.class);
                        intent.putExtra("title", "滚球独家");
                        // Uses rawUrl, the unmodified server value, as the news id.
                        intent.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/fastnews-show.html?id=" + rawUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (linkType == 23) {
                        Intent intent = new Intent(context, GQWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.title_qz_bbs_type_common));
                        // Takes its id from rawUrl, as type 18 does, but opens a board page.
                        intent.putExtra("url", "https://mobile.scoreapp.example:442/appH5/v8/board-show.html?id=" + rawUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
    }

}
