/*
 * Runs the app's main screen: a bottom RadioGroup of five buttons that swaps fragments inside
 * fly_container, a strip of four score-type headers, a floating entry view and an activity icon.
 * Tab changes from the RadioGroup listener, onNewIntent or startup all go into switchFragment. It
 * hides every fragment created so far, adds the tab's fragment on first use, and calls changeTitle
 * to sync the title bar and the checked button. The static mTabBarX list, parsed from the "INIT_X"
 * preference, decides per tab whether a built-in fragment or a GQWebViewFragment is shown, and it
 * supplies downloaded tab icons. Network work uses numeric task ids passed to newTask;
 * onTaskLoading maps the same ids to a RequestBean and onTaskFinish handles their results.
 * onCreate clears the score filter flag before super.onCreate, and onBaseCreate rebinds restored
 * fragments before initView picks the start tab.
 */
package com.zendedex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zendedex.activity.GQArticleInfoActivity;
import com.zendedex.activity.GQMatchDetailActivity;
import com.zendedex.activity.GQNavigationActivity;
import com.zendedex.activity.GQQueryActivity;
import com.zendedex.activity.GQScoreFilterActivity;
import com.zendedex.activity.GQScoreSettingActivity;
import com.zendedex.activity.GQUserLoginActivity;
import com.zendedex.activity.GQWebActivity;
import com.zendedex.activity.GQWebViewActivity;
import com.zendedex.activity.SearchScroeActivity;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.GQAppUpdate;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.GQInitXBean;
import com.zendedex.beans.GQNotice;
import com.zendedex.beans.GQTabBarBean;
import com.zendedex.beans.ScoreBean;
import com.zendedex.beans.TokenBean;
import com.zendedex.constant.Constants;
import com.zendedex.fragments.FragmentIntel2;
import com.zendedex.fragments.FragmentTab1;
import com.zendedex.fragments.FragmentTab2;
import com.zendedex.fragments.FragmentTab4New5;
import com.zendedex.fragments.GQWebViewFragment;
import com.zendedex.http.Method;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;
import com.zendedex.library.parse.JSONParse;
import com.zendedex.library.utils.PreferenceUtils;
import com.zendedex.newversion.ui.find.view.fragment.FindFragment;
import com.zendedex.newversion.ui.mine.fragment.MineFragment;
import com.zendedex.status.StatusBarUtil;
import com.zendedex.ui.ScoreTypePopwindow;
import com.zendedex.ui.crop.Crop;
import com.zendedex.utils.ACache;
import com.zendedex.utils.IntentUtils;
import com.zendedex.utils.LogUtil;
import com.zendedex.utils.LogUtils;
import com.zendedex.utils.LruJsonCache;
import com.zendedex.utils.NetworkUtils;
import com.zendedex.utils.SharedPreferenceUtils;
import com.zendedex.utils.SoundPlayUtils;
import com.zendedex.utils.ToastUtils;
import com.zendedex.utils.TokenUtil;
import com.zendedex.utils.Utils;
import com.zendedex.view.FloatView;
import com.zendedex.view.UserServerDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the four score headers (rlScoreAll to rlScoreZc), the floating view fab and
 * the ivActive icon through onClick. Bottom tabs go through the RadioGroup listener and
 * mTabTouchListener, both set up in initView.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each call also paints the status bar dark-themed in app_main_color before handing back the
     * layout id. switchFragment repaints it per tab, so this colour lasts only until the first tab
     * switch.
     */
    @Override
    public int getLayoutContent() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_color));
        return R.layout.activity_main;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public int getLayoutRoot() {
        return -1;
    }

    /**
     * Static, so it is shared by every MainActivity instance. It starts empty and is replaced each
     * time the "INIT_X" preference is parsed here or in switchFragment. Only a size of exactly
     * five turns on the configured icons, titles and H5 pages; entries 1, 2 and 3 drive rb_tab2,
     * rb_tab3 and rb_tab4.
     */
    public static List<GQTabBarBean> mTabBarX = new ArrayList<>();

    /**
     * Replaces the bottom buttons' icons and titles with the configured ones. rGroup must already
     * be assigned, because the worker thread reads its children; initView calls this right after
     * setting rGroup. Downloads run one after another on a new thread, and each finished tab is
     * posted back to the main looper, so buttons update in order 0 to 4 as their images arrive.
     */
    private void initBottomNavigation() {
        if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(this, "INIT_X"))) {
            GQInitXBean gqInitXBean = JSON
                    .parseObject(SharedPreferenceUtils.getString(this, "INIT_X"),
                            GQInitXBean.class);
            mTabBarX = gqInitXBean.getTabBar();
        }
        // Any count other than five leaves the icons and texts from the layout untouched.
        if (mTabBarX.size() != 5 || mTabBarX == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //加载每个位置radiobutton的图标
                for (int i = 0; i < mTabBarX.size(); i++) {
                    // A failed download yields null here. setSelectorDrawable then puts in the
                    // bundled mipmap for that position and state, so one bad URL affects only its
                    // own image.
                    final Drawable drawableNormal = loadImageFromNetwork(mTabBarX.get(i).getDefaultImage());
                    final Drawable drawableSelect = loadImageFromNetwork(mTabBarX.get(i).getSelectImage());
                    // Child i of the RadioGroup is taken as the button for config entry i, so the
                    // layout's child order must match the order of the five entries.
                    final RadioButton radioButton = (RadioButton) rGroup.getChildAt(i);
                    final String text = mTabBarX.get(i).getTitle();

                    final int index = i;
                    // Views may only be changed on the main thread, so the drawables built here go
                    // to a Handler on the main looper. index is copied into a final local so each
                    // posted Runnable keeps its own position.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //在主线程更新rb
                            setSelectorDrawable(radioButton, drawableNormal, drawableSelect, text, index);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Opens the URL and decodes the stream with Drawable.createFromStream. Any IOException,
     * including MalformedURLException for a bad address, is logged and null is returned, which
     * setSelectorDrawable treats as a cue to use the bundled icon. "image.jpg" is only the source
     * name given to the decoder.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Builds a two-state icon for one bottom button and sets its label. Missing images fall back
     * by position: at index 2 a null default becomes ic_normal_tab3 and a null select becomes
     * ic_pressed_tab3. An index outside 0 to 4 gets no fallback, so a null image stays null for
     * that state.
     */
    public void setSelectorDrawable(RadioButton radioButton, Drawable defaultImage, Drawable selectImage, String text, int index) {
        if (defaultImage == null) {
            if (index == 0) {
                defaultImage = getResources().getDrawable(R.mipmap.ic_normal_tab1);
            } else if (index == 1) {
                defaultImage = getResources().getDrawable(R.mipmap.ic_normal_tab2);
            } else if (index == 2) {
                defaultImage = getResources().getDrawable(R.mipmap.ic_normal_tab3);
            } else if (index == 3) {
                defaultImage = getResources().getDrawable(R.mipmap.ic_normal_tab4);
            } else if (index == 4) {
                defaultImage = getResources().getDrawable(R.mipmap.ic_normal_tab5);
            }
        }
        if (selectImage == null) {
            if (index == 0) {
                selectImage = getResources().getDrawable(R.mipmap.ic_pressed_tab1);
            } else if (index == 1) {
                selectImage = getResources().getDrawable(R.mipmap.ic_pressed_tab2);
            } else if (index == 2) {
                selectImage = getResources().getDrawable(R.mipmap.ic_pressed_tab3);
            } else if (index == 3) {
                selectImage = getResources().getDrawable(R.mipmap.ic_pressed_tab4);
            } else if (index == 4) {
                selectImage = getResources().getDrawable(R.mipmap.ic_pressed_tab5);
            }
        }

        StateListDrawable drawable = new StateListDrawable();
        // The checked entry is listed first, so a checked button matches it before reaching the
        // negated entry below, which matches any state without checked.
        drawable.addState(new int[]{android.R.attr.state_checked},
                selectImage);
        drawable.addState(new int[]{-android.R.attr.state_checked},
                defaultImage);
        // setCompoundDrawables uses the bounds the drawable already has, unlike the
        // IntrinsicBounds variant, so without this line the icon would draw at zero size. The 45
        // by 45 is in pixels, not dp.
        drawable.setBounds(0, 0, 45, 45);
        // The icon goes in the top slot, above the button text.
        radioButton.setCompoundDrawables(null, drawable, null, null);
        radioButton.setText(text);
    }

    /**
     * Created on the first switch to rb_tab5 and re-bound by the tag "tab5" after a restore.
     */
    private MineFragment fmTab5;//个人中心

    /**
     * Static copy of the last id passed to switchFragment(int, int), readable from other classes.
     * It starts at rb_tab2, the tab initView opens.
     */
    public static int JUMP_INDEX = R.id.rb_tab2;
    private RadioButton rbTab1, rbTab2, rbTab3, rbTab4;
    private RadioGroup rGroup;

    /**
     * Built-in fragments for tabs 1 to 4. Each stays null until switchFragment first needs it or
     * onBaseCreate finds it by tag, so hideAllFragment and changeScoreType check for null first.
     */
    private FragmentTab1 fmTab1;
    private FragmentTab2 fmTab2;
    private FragmentIntel2 fmTab3;
    private FragmentTab4New5 fmTab4;

    /**
     * Id of the tab last switched to, starting at rb_tab2. The RadioGroup listener does not store
     * rb_tab3 here, so mTabTouchListener and the result of task 4132 can restore or re-show the
     * previous tab.
     */
    private int currentIndex = R.id.rb_tab2;
    private boolean isToLogin = false;
    private ScoreTypePopwindow scoreTypePopwindow;
    /**
     * Tracks only the fragment last shown through the switchFragment(Fragment, ...) overloads; tab
     * switching in switchFragment(int, int) neither reads nor sets it.
     */
    Fragment currentFragment;

    /**
     * Passed to requestPermissions in onCreate; onRequestPermissionsResult starts the update check
     * only for this code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    // 记分页面四个标题的选中指示view
    @BindView(R.id.id_score_title_all_view)
    View ScoreViewAll;
    @BindView(R.id.id_score_title_jc_view)
    View ScoreViewjc;
    @BindView(R.id.id_score_title_bd_view)
    View ScoreViewBd;
    @BindView(R.id.id_score_title_zc_view)
    View ScoreViewZc;

    @BindView(R.id.fab)
    //浮标view
            FloatView fab;

    @BindView(R.id.iv_active)
    //活动入口view
            ImageView ivActive;

    /**
     * Header labels. setViews makes the selected one white and the others white3.
     */
    @BindView(R.id.id_score_title_all)
    TextView ScoretvAll;
    @BindView(R.id.id_score_title_jc)
    TextView ScoretvJc;
    @BindView(R.id.id_score_title_bd)
    TextView ScoretvBd;
    @BindView(R.id.id_score_title_zc)
    TextView ScoretvZc;

    /**
     * Click areas of the four headers. onClick maps them to score types 0 to 3 in this order.
     */
    @BindView(R.id.id_rl_score_all)
    LinearLayout rlScoreAll;
    @BindView(R.id.id_rl_score_jc)
    LinearLayout rlScoreJc;
    @BindView(R.id.id_rl_score_bd)
    LinearLayout rlScoreBd;
    @BindView(R.id.id_rl_score_zc)
    LinearLayout rlScoreZc;

    /**
     * Parallel arrays filled by initData in the order all, jc, bd, zc, so a position in the array
     * equals the score type. setViews indexes both with the same i and relies on their equal
     * length.
     */
    View[] views;
    TextView[] checkedTextViews;


    /**
     * Static, so the current score type can be read outside this activity. initView resets it to 0
     * on every view setup, and getScoreType overwrites it.
     */
    public static int SCORE_TYPE = 0;

    /**
     * Alternative fragments per tab. webViewFragment1 is always the one shown for rb_tab1, while 2
     * to 4 replace the built-in fragment when their config entry asks for an H5 page.
     * hideAllFragment hides them along with the fmTab fields.
     */
    FindFragment webViewFragment1;
    GQWebViewFragment webViewFragment2;
    GQWebViewFragment webViewFragment3;
    GQWebViewFragment webViewFragment4;
    MineFragment webViewFragment5;

    /**
     * Sends the request for a task id and returns request's result; onTaskFinish handles the same
     * ids. 4132 uses chatRoomBean, 259 uses matchBean with flag "3", 4369 uses tokenBean with the
     * refresh token, and 4097 uses activityBean. Any other id goes to the base class.
     */
    @Override
    public Object onTaskLoading(int taskId) {

        if (taskId == 4132) {
            Log.e("1获取token", "获取token" + JSON.toJSON(chatRoomBean));
            return request(chatRoomBean);
        } else if (taskId == 259) {
            // The bean is a reused field, so clearPrams runs before addParams to keep parameters
            // from an earlier run out of this one.
            matchBean.clearPrams();
            matchBean.addParams("flag", "3");
            Log.e("2获取token", "获取token" + JSON.toJSON(matchBean));
            return request(matchBean);
        } else if (taskId == 4369) {//刷新token
            tokenBean.clearPrams();
            // Reads the refresh token saved under "user_refresh_token". When none is stored, the
            // literal "token" is sent, so the request always carries a non-empty refreshToken.
            String token = PreferenceUtils.getString(this, "user_refresh_token");
            Log.i("tag", "MianActivity----" + !TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                tokenBean.addParams("refreshToken", token);
            } else {
                tokenBean.addParams("refreshToken", "token");
            }
            Log.e("3获取token", "获取token");
            return request(tokenBean);
        } else if (taskId == 4097) {
            Log.e("4获取token", "获取token" + JSON.toJSON(activityBean));
            return request(activityBean);
        }
        return super.onTaskLoading(taskId);
    }

    /**
     * Request beans are built once per activity with a fixed endpoint and HTTP method, and every
     * run of their task reuses them. Only matchBean and tokenBean get their parameters rebuilt in
     * onTaskLoading.
     */
    private RequestBean matchBean = new RequestBean("https://mobile.sports.example:442/interface/v3.6/match", Method.GET);
    RequestBean tokenBean = new RequestBean("https://mobile.sports.example:442/interface/v3.6/account/refreshtoken", Method.POST);

    RequestBean activityBean = new RequestBean("https://mobile.sports.example:442/interface/v3.6/activity_entry3", Method.GET);

    RequestBean chatRoomBean = new RequestBean("https://mobile.sports.example:442/interface/v3.6/activity_entry4", Method.GET);

    /**
     * Keeps the screen bright while the "score_screen" setting reads "true". It is acquired in
     * onCreate, rebuilt in onActivityResult after the score settings screen, and released in
     * onDestroy.
     */
    private PowerManager.WakeLock mWakeLock;
    static final int mask = 4034;

    /**
     * Order matters. The sound helper is set up and the score filter flag cleared before
     * super.onCreate builds the screen. Then come the agreement dialog, the screen-on lock, push
     * setup, the permission request and the control config fetch.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SoundPlayUtils.init(this);
        // "fliter_score" is emptied at each launch. onActivityResult refreshes the score list
        // after the settings screen unless this value reads "filter", so a fresh start begins in
        // the refresh state.
        SharedPreferences sharedPreferences = getSharedPreferences("FilterScore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fliter_score", "");
        // commit writes synchronously, unlike apply, so the cleared value is stored before
        // anything later in onCreate reads the preference.
        editor.commit();

        super.onCreate(savedInstanceState);

        // The dialog appears on every launch until the user confirms once, which stores true in
        // ACache. Declining exits the app.
        if (!ACache.get(this).getAsBoolean("user_has_confirm_agreement", false)) {
            UserServerDialog dialog = new UserServerDialog(this, R.style.CommonDialog);
            dialog.setIclick(new UserServerDialog.IDialogClick() {
                @Override
                public void onConfirm(boolean isClick) {
                    if (isClick) {
                        ACache.get(MainActivity.this).put("user_has_confirm_agreement", Boolean.valueOf(true));

                    } else {
                        // 退出应用
                        exitApp();
                        MApplication.getInstance().destory();
                    }
                }
            });
            dialog.show();
        }


        if (LoginUtility.getLocalInfo("score_screen").equalsIgnoreCase("true")) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. ON_AFTER_RELEASE
            // resets the user activity timer when the lock is released, so the screen does not go
            // dark the moment the lock is dropped.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            mWakeLock.acquire();
        }
        //友盟推送
        initYMPush();

        //弹窗获取读写存储权限
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up the update check waits for the permission answer.
            // onRequestPermissionsResult starts it whether or not access was granted, and Android
            // answers at once if both permissions are already held.
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSION_REQUEST_CODE);
        } else {
            // Below API 23 no permission is asked, so no answer comes: the update check runs here.
            checkVersionUpdate();
        }

        // Fetches the control config. Its asynchronous reply can only switch Constants.lotteryShow
        // off.
        initShow();
    }

    /**
     * Runs inside super.onCreate, after the fragment manager has restored the fragments and
     * before initView switches to the start tab.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // On a fresh start the bundle is null, and every tab fragment stays null until
        // switchFragment creates it. After a restore the fragment manager already holds the old
        // fragments, so they are re-bound by the tags switchFragment uses when adding them;
        // without this, a later switch would add a second copy to fly_container.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex");

            fmTab1 = (FragmentTab1) fgManager.findFragmentByTag("tab1");
            fmTab2 = (FragmentTab2) fgManager.findFragmentByTag("tab2");
            fmTab3 = (FragmentIntel2) fgManager.findFragmentByTag("tab3");
            fmTab4 = (FragmentTab4New5) fgManager.findFragmentByTag("tab4");
            fmTab5 = (MineFragment) fgManager.findFragmentByTag("tab5");
        }
    }

    /**
     * 对应 requestPermissions 之后的回调结果，随后检测版本升级
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, such as the 1 used by getPermission, goes only to the base
        // class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            checkVersionUpdate();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, the main one here, and the check starts
     * one second later. context is cast to BaseActivity for GQAppUpdate.
     */
    private void checkVersionUpdate() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                GQAppUpdate.checkUpdate((BaseActivity) context, false);
            }
        }, 1000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        SCORE_TYPE = 0;//初始化为全部

        rGroup = (RadioGroup) getView(R.id.rg_bottoms);
        // Checking any button except rb_tab3 records its id in currentIndex and switches to its
        // fragment. Checking rb_tab3 shows no fragment. A logged-in user gets the loading
        // indicator and task 4132, whose result opens a web page and re-shows the previous tab;
        // anyone else goes to the login page.
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_tab3) {

                    if (LoginUtility.isLogin()) {
                        showLoading();
                        newTask(4132);
                    } else {
                        IntentUtils.gotoLoginActivity(MainActivity.this);
                    }
                } else {
                    currentIndex = checkedId;
                    switchFragment(currentIndex);
                }
            }
        });

        rbTab1 = (RadioButton) getView(R.id.rb_tab1);
        rbTab2 = (RadioButton) getView(R.id.rb_tab2);
        rbTab3 = (RadioButton) getView(R.id.rb_tab3);
        rbTab4 = (RadioButton) getView(R.id.rb_tab4);
        // Runs after rGroup is assigned above, because the download thread reads rGroup's
        // children.
        initBottomNavigation();


        // The touch listener sees each ACTION_DOWN before the button toggles. It returns false
        // except for a logged-out tap on rb_tab3.
        rbTab1.setOnTouchListener(mTabTouchListener);
        rbTab2.setOnTouchListener(mTabTouchListener);
        rbTab3.setOnTouchListener(mTabTouchListener);
        rbTab4.setOnTouchListener(mTabTouchListener);

        // 记分tab 四个标题的监听事件
        rlScoreAll.setOnClickListener(this);
        rlScoreJc.setOnClickListener(this);
        rlScoreBd.setOnClickListener(this);
        rlScoreZc.setOnClickListener(this);

        //聊天室监听
        ivActive.setOnClickListener(this);

        //浮标监听
        fab.setOnClickListener(this);
        // Refreshes the access token every time the views are set up; onTaskFinish saves the new
        // token.
        newTask(4369);
        // An absent "index" extra makes parseInt(null) throw NumberFormatException, and a
        // non-numeric one throws too. Both are caught, and index stays 1.
        int index = 1;
        try {
            index = Integer.parseInt(getIntent().getStringExtra("index"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("返回index", "返回index" + index);
        // Shows rb_tab2 at startup. Through changeTitle this also checks its button.
        switchFragment(R.id.rb_tab2);
        // Replaces the launch value, so any later read of this activity's intent finds "0".
        getIntent().putExtra("index", "0");
        //精简版不显示rbTab4
        if (MApplication.hasSimplify()) {
            rbTab4.setVisibility(View.GONE);
        } else {
            rbTab4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

        // Must run before setViews can work: while these arrays are null, setViews does nothing.
        views = new View[]{ScoreViewAll, ScoreViewjc, ScoreViewBd, ScoreViewZc};
        checkedTextViews = new TextView[]{ScoretvAll, ScoretvJc, ScoretvBd, ScoretvZc};
    }

    /**
     * Marks header index as selected: its indicator becomes VISIBLE with white text, and the rest
     * get white3 text. For example, index 2 shows only the bd indicator. An index outside 0 to 3
     * leaves all four unselected.
     */
    private void setViews(int index) {

        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {//遍历
                if (i == index) {//判断选中的description
                    views[i].setVisibility(View.VISIBLE);//选中view可见
                    checkedTextViews[i].setTextColor(getResources().getColor(R.color.white));
                } else {
                    views[i].setVisibility(View.INVISIBLE);//其他不可见 占位，防止页面抖动
                    checkedTextViews[i].setTextColor(getResources().getColor(R.color.white3));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Each resume stamps the time under "saveTokenTime"/"current_time", the value handMessage
        // measures against. It also reloads the entry icons with task 4097.
        super.onResume();

        SharedPreferences saveCurrentPreferences = getSharedPreferences("saveCurrent", MODE_PRIVATE);
        long current_time = saveCurrentPreferences.getLong("current_time", 0);
        if (System.currentTimeMillis() - current_time > 1000 * 10) {//大于10秒
            if (fmTab2 != null) {
            }
        }

        // Same file and key that handMessage reads, so a token event refreshes only when more than
        // an hour has passed since the last resume. Stamped 61 minutes earlier, it refreshes;
        // stamped 30 minutes earlier, it does nothing.
        SharedPreferences sharedPreferences = context.getSharedPreferences("saveTokenTime", MODE_PRIVATE); // 私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        editor.putLong("current_time", System.currentTimeMillis());
        editor.commit();// 提交修改
        newTask(4097);
    }


    /**
     * 收到token事件时，距上次记录超过60分钟则刷新token
     *
     * @param tokenBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(TokenBean tokenBean) {

        // 1000 * 60 * 60 is 3,600,000 ms. When no stamp was ever written, getLong returns 0, which
        // is always more than an hour old, so the first event refreshes.
        SharedPreferences sharedPreferences = getSharedPreferences("saveTokenTime", MODE_PRIVATE); // 私有数据

        long current_time = sharedPreferences.getLong("current_time", 0);
        if (System.currentTimeMillis() - current_time > 1000 * 60 * 60) {//大于60分钟

            newTask(4369);//刷新token
        }
    }

    // 该方法用于 activity的fragment跳转方法
    @Override
    protected void onNewIntent(Intent intent) {
        // Maps the "index" extra to a tab: 0 to rb_tab1, 1 to rb_tab2, 2 to rb_tab3, 3 to rb_tab4,
        // 4 to rb_tab5, and any other number to rb_tab1. A missing or non-numeric extra throws
        // inside the try and keeps the current tab.
        super.onNewIntent(intent);

        try {
            int index = Integer.parseInt(intent.getStringExtra("index"));
            Log.e("请求属性", index + "");

            switch (index) {
                case 0:

                    switchFragment(R.id.rb_tab1);
                    break;
                case 1:
                    switchFragment(R.id.rb_tab2);
                    break;
                case 2:
                    switchFragment(R.id.rb_tab3);
                    break;
                case 3:
                    switchFragment(R.id.rb_tab4);
                    break;
                case 4:
                    switchFragment(R.id.rb_tab5);
                    break;
                default:
                    switchFragment(R.id.rb_tab1);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Every header tap updates the indicator, but getScoreType runs only when the type
        // changes, so tapping the active header does not reload scores.
        if (view.getId() == R.id.id_rl_score_all) {//全部//默认全部设置为view1

            setViews(0);
            if (SCORE_TYPE != 0) {
                SCORE_TYPE = 0;

                getScoreType(0);
            }
        } else if (view.getId() == R.id.id_rl_score_jc) {//竞彩

            setViews(1);
            if (SCORE_TYPE != 1) {
                SCORE_TYPE = 1;
                getScoreType(1);
            }
        } else if (view.getId() == R.id.id_rl_score_bd) {//北单

            setViews(2);
            if (SCORE_TYPE != 2) {
                SCORE_TYPE = 2;

                getScoreType(2);
            }
        } else if (view.getId() == R.id.id_rl_score_zc) {//足彩

            setViews(3);
            if (SCORE_TYPE != 3) {
                SCORE_TYPE = 3;

                getScoreType(3);
            }
        } else if (view.getId() == R.id.fab) {//浮标
            // activityStr is the "home" entry stored by task 4097. Until one has been stored, a
            // tap does nothing.
            if (TextUtils.isEmpty(activityStr)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(activityStr);
                // "n" names the activity class. A name not starting with "com.zendedex" gets the
                // package name and a dot in front, so "activity.GQWebActivity" becomes
                // getPackageName() + ".activity.GQWebActivity".
                String classStr = object.optString("n");

                if (!classStr.startsWith("com.zendedex")) {

                    classStr = getPackageName() + "." + classStr;
                }
                Class<?> targetClass = Class.forName(classStr);
                Intent intent = new Intent(this, targetClass);

                // Every key in "v" becomes a string extra, and values pass through + "", so
                // {"id":5} arrives as "5". The GQModePayActivity matchId "0" is put inside the
                // loop, so it appears only when "v" has a key, and it overwrites a matchId from
                // "v". A missing "v" gives null, the logging line throws, and that exception is
                // caught like an unknown class, so nothing opens.
                JSONObject jsonObject = object.optJSONObject("v");

                Log.e("openNative", "v:" + jsonObject.toString());

                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    Log.e("openNative", "key:" + key + "=" + jsonObject.opt(key));

                    intent.putExtra(key, jsonObject.opt(key) + "");
                    if (classStr.contains("GQModePayActivity")) {
                        intent.putExtra("matchId", "0");
                    }
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_active) {

            // Same path as checking rb_tab3: a logged-in user starts task 4132 with the loading
            // indicator, and anyone else goes to the login page.
            if (LoginUtility.isLogin()) {
                showLoading();
                newTask(4132);
            } else {
                IntentUtils.gotoLoginActivity(MainActivity.this);
            }
        }

    }

    /**
     * Fragments are created lazily, so only non-null ones can be hidden. All ten fields are
     * covered, so whichever variant a tab used earlier gets hidden.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (fmTab1 != null) {
            ft.hide(fmTab1);
        }
        if (fmTab2 != null) {
            ft.hide(fmTab2);
        }

        if (fmTab3 != null) {
            ft.hide(fmTab3);
        }
        if (fmTab4 != null) {
            ft.hide(fmTab4);
        }
        if (fmTab5 != null) {
            ft.hide(fmTab5);
        }
        if (webViewFragment1 != null) {
            ft.hide(webViewFragment1);
        }
        if (webViewFragment2 != null) {
            ft.hide(webViewFragment2);
        }
        if (webViewFragment3 != null) {
            ft.hide(webViewFragment3);
        }
        if (webViewFragment4 != null) {
            ft.hide(webViewFragment4);
        }
        if (webViewFragment5 != null) {
            ft.hide(webViewFragment5);
        }
    }

    /**
     * Shows the tab for a button id. The config is re-read first, so a newer "INIT_X" takes effect
     * on the next switch. changeTitle syncs the title bar and checked button, then one transaction
     * hides every created fragment and a second adds the tab's fragment on first use and shows it.
     * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
     * onSaveInstanceState, which matters when this runs from onTaskFinish or onActivityResult.
     */
    public void switchFragment(int index, int homeCurrentIndex) {
        Log.e("返回数据idex", "返回数据idex" + index);
        if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(this, "INIT_X"))) {
            GQInitXBean gqInitXBean = JSON
                    .parseObject(SharedPreferenceUtils.getString(this, "INIT_X"),
                            GQInitXBean.class);
            mTabBarX = gqInitXBean.getTabBar();
        }
        changeTitle(index);
        FragmentTransaction hideTransaction = fgManager.beginTransaction();
        hideAllFragment(hideTransaction);
        hideTransaction.commitAllowingStateLoss();
        BaseFragment fragment = null;
        FragmentTransaction transaction = fgManager.beginTransaction();
        // Set before the switch, so an id with no case still becomes currentIndex and JUMP_INDEX
        // while every fragment stays hidden.
        currentIndex = index;
        JUMP_INDEX = index;
        switch (index) {
            case R.id.rb_tab1:
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
                MobclickAgent.onEvent(getApplicationContext(), "faxian");
                // 发现
                if (webViewFragment1 == null) {
                    webViewFragment1 = new FindFragment();
                    // Tag "tab1" is the one onBaseCreate looks up after a restore; tags "tab2" to
                    // "tab5" below work the same way.
                    transaction.add(R.id.fly_container, webViewFragment1, "tab1");
                }
                fragment = webViewFragment1;
                break;
            case R.id.rb_tab2:
                Log.e("获取list", "获取list" + JSON.toJSON(mTabBarX));
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_color));
                MobclickAgent.onEvent(getApplicationContext(), "bifen");
                // Entry 1 of a five-entry config governs this tab. A loadH5 above 0 shows a
                // GQWebViewFragment; 0 or below, or any other list size, shows the built-in
                // FragmentTab2.
                if (mTabBarX.size() == 5) {
                    if (mTabBarX.get(1).getLoadH5() > 0) {
                        //有h5链接，直接加载h5界面
                        if (webViewFragment2 == null) {
                            webViewFragment2 = GQWebViewFragment.getInstance(mTabBarX.get(1).getUrl(), mTabBarX.get(1).getTitle(), mTabBarX.get(1).isNav_hidden(), mTabBarX.get(1).getNav());
                            webViewFragment2.url = mTabBarX.get(1).getUrl();
                            webViewFragment2.gqNavBean = mTabBarX.get(1).getNav();
                            webViewFragment2.nav_hidden = mTabBarX.get(1).isNav_hidden();
                            transaction.add(R.id.fly_container, webViewFragment2, "tab2");
                        } else {
                            // A reused web fragment keeps its instance; only its title, url, nav
                            // bean and nav_hidden are overwritten from the current config entry.
                            webViewFragment2.title = mTabBarX.get(1).getTitle();
                            webViewFragment2.url = mTabBarX.get(1).getUrl();
                            webViewFragment2.gqNavBean = mTabBarX.get(1).getNav();
                            webViewFragment2.nav_hidden = mTabBarX.get(1).isNav_hidden();
                        }
                        fragment = webViewFragment2;

                    } else {
                        if (fmTab2 == null) {
                            fmTab2 = new FragmentTab2();
                            transaction.add(R.id.fly_container, fmTab2, "tab2");

                        }
                        fragment = fmTab2;
                    }
                } else {
                    if (fmTab2 == null) {
                        fmTab2 = new FragmentTab2();
                        transaction.add(R.id.fly_container, fmTab2, "tab2");
                    }
                    fragment = fmTab2;
                }
                break;
            case R.id.rb_tab3:
                MobclickAgent.onEvent(getApplicationContext(), "qingbao");
                // Without a five-entry config the built-in FragmentIntel2 is used; with one, entry
                // 2's loadH5 decides, as entry 1 does for tab 2.
                if (mTabBarX.size() != 5) {
                    if (fmTab3 == null) {
                        fmTab3 = new FragmentIntel2();
                        transaction.add(R.id.fly_container, fmTab3, "tab3");
                    }
                    fragment = fmTab3;
                    break;
                } else {
                    if (mTabBarX.get(2).getLoadH5() > 0) {
                        //有h5链接，直接加载h5界面
                        if (webViewFragment3 == null) {
                            webViewFragment3 = GQWebViewFragment.getInstance(mTabBarX.get(2).getUrl(), mTabBarX.get(2).getTitle(), mTabBarX.get(2).isNav_hidden(), mTabBarX.get(2).getNav());
                            webViewFragment3.url = mTabBarX.get(2).getUrl();
                            webViewFragment3.gqNavBean = mTabBarX.get(2).getNav();
                            webViewFragment3.nav_hidden = mTabBarX.get(2).isNav_hidden();
                            transaction.add(R.id.fly_container, webViewFragment3, "tab3");
                        } else {
                            webViewFragment3.title = mTabBarX.get(2).getTitle();
                            webViewFragment3.url = mTabBarX.get(2).getUrl();
                            webViewFragment3.gqNavBean = mTabBarX.get(2).getNav();
                            webViewFragment3.nav_hidden = mTabBarX.get(2).isNav_hidden();
                        }
                        fragment = webViewFragment3;

                    } else {
                        if (fmTab3 == null) {
                            fmTab3 = new FragmentIntel2();
                            transaction.add(R.id.fly_container, fmTab3, "tab3");
                        }
                        fragment = fmTab3;
                    }
                }
                break;
            case R.id.rb_tab4:
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
                MobclickAgent.onEvent(getApplicationContext(), "tjsy");
                if (mTabBarX.size() != 5) {
                    if (fmTab4 == null) {
                        fmTab4 = new FragmentTab4New5();
                        transaction.add(R.id.fly_container, fmTab4, "tab4");
                    }
                    fragment = fmTab4;
                    break;
                } else {
                    // A class name containing "Tuijian" wins over loadH5, so that entry keeps the
                    // built-in FragmentTab4New5 even when an H5 page is configured.
                    if (mTabBarX.get(3).getClassName().contains("Tuijian")) {
                        if (fmTab4 == null) {
                            fmTab4 = new FragmentTab4New5();
                            transaction.add(R.id.fly_container, fmTab4, "tab4");
                        }
                        fragment = fmTab4;
                        break;
                    }
                    if (mTabBarX.get(3).getLoadH5() > 0) {
                        //有h5链接，直接加载h5界面
                        if (webViewFragment4 == null) {
                            webViewFragment4 = GQWebViewFragment.getInstance(mTabBarX.get(3).getUrl(), mTabBarX.get(3).getTitle(), mTabBarX.get(3).isNav_hidden(), mTabBarX.get(3).getNav());
                            webViewFragment4.url = mTabBarX.get(3).getUrl();
                            webViewFragment4.gqNavBean = mTabBarX.get(3).getNav();
                            webViewFragment4.nav_hidden = mTabBarX.get(3).isNav_hidden();
                            transaction.add(R.id.fly_container, webViewFragment4, "tab4");
                        } else {
                            webViewFragment4.title = mTabBarX.get(3).getTitle();
                            webViewFragment4.url = mTabBarX.get(3).getUrl();
                            webViewFragment4.gqNavBean = mTabBarX.get(3).getNav();
                            webViewFragment4.nav_hidden = mTabBarX.get(3).isNav_hidden();
                        }
                        fragment = webViewFragment4;

                    } else {
                        if (fmTab4 == null) {
                            fmTab4 = new FragmentTab4New5();
                            transaction.add(R.id.fly_container, fmTab4, "tab4");
                        }
                        fragment = fmTab4;
                    }
                }
                break;
            case R.id.rb_tab5:
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
                MobclickAgent.onEvent(getApplicationContext(), "wode");
                // 个人
                if (fmTab5 == null) {
                    fmTab5 = new MineFragment();
                    transaction.add(R.id.fly_container, fmTab5, "tab5");
                }
                fragment = fmTab5;
                break;
        }
        // fragment is null only for an id none of the cases handle, and then nothing is shown.
        if (fragment != null) {
            Log.e("===", fragment.getClass().getName());
            transaction.show(fragment).commitAllowingStateLoss();
        }
    }

    public void switchFragment(int index) {
        switchFragment(index, 0);
    }

    public void switchFragment(Fragment fragment) {
        switchFragment(fragment, R.id.fly_container);
    }

    /**
     * Shows fragment in containerId. The first call only adds it; later calls hide the previous
     * fragment and add or show this one. Passing the current fragment again commits nothing. These
     * overloads touch neither the tab fragments, currentIndex nor the title bar.
     */
    public void switchFragment(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != currentFragment) {
            if (currentFragment == null) {
                transaction.add(containerId, fragment).commitAllowingStateLoss();
                currentFragment = fragment;
                return;
            }
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(containerId, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        currentFragment = fragment;
    }

    /**
     * ACTION_DOWN arrives before the RadioButton toggles, so isChecked() here is still the old
     * state. True means the user tapped the tab that is already showing, and that tap scrolls its
     * content to the top. Returning false lets the button still process the click (a logged-out
     * tap on rb_tab3 is the exception).
     */
    private View.OnTouchListener mTabTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.rb_tab2: {
                        try {
                            // fmTab2 is null until the built-in score fragment is created, for
                            // example while the tab shows webViewFragment2. The
                            // NullPointerException from scrollTop is then caught here like any
                            // other failure.
                            if (rbTab2.isChecked()) {
                                fmTab2.scrollTop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // When logged out, the previously shown tab is re-checked and rb_tab3 is
                    // unchecked before the login screen opens. This keeps the bottom bar matching
                    // the visible fragment. The gesture is consumed so its click can't check rb_tab3 again.
                    case R.id.rb_tab3: {
                        boolean hasLogin = LoginUtility.isLogin();
                        if (!hasLogin) {//未登录时跳转登录页面
                            // 恢复状态
                            switch (currentIndex) {
                                case R.id.rb_tab1:
                                    ((RadioButton) getView(R.id.rb_tab1)).setChecked(true);
                                    break;
                                case R.id.rb_tab2:
                                    ((RadioButton) getView(R.id.rb_tab2)).setChecked(true);
                                    break;
                                case R.id.rb_tab4:
                                    ((RadioButton) getView(R.id.rb_tab4)).setChecked(true);
                                    break;
                                case R.id.rb_tab5:
                                    ((RadioButton) getView(R.id.rb_tab5)).setChecked(true);
                                    break;
                                default:
                                    break;
                            }
                            ((RadioButton) getView(R.id.rb_tab3)).setChecked(false);
                            IntentUtils.gotoActivity(MainActivity.this, GQUserLoginActivity.class);
                            return true;


                        } else {
                            try {
                                if (rbTab3.isChecked()) {
                                    fmTab3.scrollTop();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case R.id.rb_tab4: {
                        try {
                            if (rbTab4.isChecked()) {
                                fmTab4.scrollTop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Forwards to FragmentTab2 only if it was ever created. If it was not, for example when the
     * score tab shows a web page, a type change has no effect here.
     */
    public void changeScoreType() {
        if (fmTab2 != null) {
            fmTab2.changeScoreType();
        }

    }


    /**
     * Checks the matching bottom button and sets the title bar for the tab. setChecked on a button
     * not yet checked fires the RadioGroup listener, so a switch that did not start from a tap
     * also runs the listener. For rb_tab2 that causes a nested switchFragment to the same tab; for
     * rb_tab3 it starts task 4132 or the login page. A button already checked fires nothing, which
     * ends the nesting.
     */
    private void changeTitle(int id) {
        if (id == R.id.rb_tab1) {
            ((RadioButton) getView(R.id.rb_tab1)).setChecked(true);

            // 发现
            findViewById(R.id.fl_title_bar).setVisibility(View.GONE);
        } else if (id == R.id.rb_tab2) {
            ((RadioButton) getView(R.id.rb_tab2)).setChecked(true);
            // 赛事
            if (mTabBarX.size() != 5) {
                findViewById(R.id.fl_title_bar).setVisibility(View.VISIBLE);
                findViewById(R.id.title_tab2).setVisibility(View.VISIBLE);
                findViewById(R.id.title_tab1).setVisibility(View.GONE);
                findViewById(R.id.title_tab3).setVisibility(View.GONE);
                findViewById(R.id.title_tab5).setVisibility(View.GONE);
            } else {
                // With an H5 page the title bar is hidden, but entry 1's title is still written
                // into tv_title_text.
                if (mTabBarX.get(1).getLoadH5() > 0) {
                    //有h5链接，直接加载h5界面
                    findViewById(R.id.fl_title_bar).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_title_text)).setText(mTabBarX.get(1).getTitle());
                } else {
                    findViewById(R.id.fl_title_bar).setVisibility(View.VISIBLE);
                    findViewById(R.id.title_tab2).setVisibility(View.VISIBLE);
                    findViewById(R.id.title_tab1).setVisibility(View.GONE);
                    findViewById(R.id.title_tab3).setVisibility(View.GONE);
                    findViewById(R.id.title_tab5).setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rb_tab3) {
            ((RadioButton) getView(R.id.rb_tab3)).setChecked(true);
            // 情报
            if (mTabBarX.size() != 5) {
                ((RadioButton) getView(R.id.rb_tab3)).setChecked(true);
                findViewById(R.id.fl_title_bar).setVisibility(View.VISIBLE);
                findViewById(R.id.title_tab3).setVisibility(View.VISIBLE);
                findViewById(R.id.title_tab1).setVisibility(View.GONE);
                findViewById(R.id.title_tab2).setVisibility(View.GONE);
                findViewById(R.id.title_tab5).setVisibility(View.GONE);
            } else {
                // For an H5 tab 3, tv_title_text gets the entry title, and iv_write_tab3 is hidden
                // when nav_hidden is true. The title_tab3 bar is shown either way.
                if (mTabBarX.get(2).getLoadH5() > 0) {
                    ((TextView) findViewById(R.id.tv_title_text)).setText(mTabBarX.get(2).getTitle());
                    //有h5链接，直接加载h5界面
                    if (mTabBarX.get(2).isNav_hidden()) {
                        findViewById(R.id.iv_write_tab3).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.iv_write_tab3).setVisibility(View.VISIBLE);
                    }
                }
                findViewById(R.id.fl_title_bar).setVisibility(View.VISIBLE);
                findViewById(R.id.title_tab3).setVisibility(View.VISIBLE);
                findViewById(R.id.title_tab1).setVisibility(View.GONE);
                findViewById(R.id.title_tab2).setVisibility(View.GONE);
                findViewById(R.id.title_tab5).setVisibility(View.GONE);
            }
        } else if (id == R.id.rb_tab4) {
            ((RadioButton) getView(R.id.rb_tab4)).setChecked(true);
            findViewById(R.id.fl_title_bar).setVisibility(View.GONE);
            findViewById(R.id.title_tab1).setVisibility(View.GONE);
            findViewById(R.id.title_tab2).setVisibility(View.GONE);
            findViewById(R.id.title_tab3).setVisibility(View.GONE);
            findViewById(R.id.title_tab5).setVisibility(View.GONE);


        } else if (id == R.id.rb_tab5) {
            ((RadioButton) getView(R.id.rb_tab5)).setChecked(true);
            // 个人
            findViewById(R.id.fl_title_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Request codes for startActivityForResult. onActivityResult handles 17 itself and routes 18,
     * 19, 20 and 23 to tab fragments; 16 is the code onLeagueFilter uses.
     */
    public static final int JUMP_TO_INTEL_FILTER = 18;
    public static final int JUMP_TO_ARTICLE_INFO = 19;
    public static final int JUMP_TO_ARTICLE_INFO_INDEX = 20;
    public static final int JUMP_TO_GUESS_FILTER = 21;
    public static final int JUMP_TO_GUESS_ORDER = 22;
    public static final int JUMP_TO_ARTICLE_INFO_INDEX_REFRESH = 23;
    public static final int JUMP_TO_FILTER_SCORE = 16;
    public static final int JUMP_TO_SETTING_SCORE = 17;

    /**
     * Has the public (View) signature a layout's android:onClick attribute requires. Opens
     * GQWebActivity on a fixed help page.
     */
    public void showArticleRule(View view) {
        Intent intent = new Intent(context, GQWebActivity.class);
        intent.putExtra("title", "推荐市场规则");
        intent.putExtra("url", "http://www.sports.example:442/help/v2.2.0/tuijian.html");
        intent.putExtra("bangdan", "no");
        startActivity(intent);
    }

    public void onArticleSearch(View view) {
        // Logs the analytics event "tjdtss", then opens the query screen.
        MobclickAgent.onEvent(context.getApplicationContext(), "tjdtss");

        IntentUtils.gotoActivity(context, GQQueryActivity.class);
    }

    public void onArticleLeagueFilter(List<String> allLeagues) {
    }

    public void onArticleLeagueCancel() {
    }

    public void changeArticleType() {
    }

    /*
     * 获取赛事数据（当前界面刷新）
     */
    public void getScoreType(int type) {
        // SCORE_TYPE is 0 for id_rl_score_all, 1 for _jc, 2 for _bd and 3 for _zc. The score tab
        // reloads only if fmTab2 exists.
        SCORE_TYPE = type;
        changeScoreType();
    }

    public void jumpToMessage(View view) {
        ToastUtils.toastLong("消息");
    }

    /**
     * Without a network connection it only shows a toast; otherwise it opens GQNavigationActivity.
     */
    public void jumpToWriteIntel(View view) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.toastShort(R.string.no_net_work_argin);
            return;
        }
        startActivity(new Intent(this, GQNavigationActivity.class));
    }

    // 按请求码把结果分发给对应的fragment
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // After the base class sees the result, each request code goes to one branch: 17 here, 20
        // and 23 to fmTab1, 18 to fmTab3, 19 and 521 to fmTab4, and the listed group, including
        // Crop.REQUEST_CROP, to fmTab5.
        super.onActivityResult(requestCode, resultCode, data);

        // Request 17 is JUMP_TO_SETTING_SCORE from onScoreSetting. It re-reads the screen-on and
        // default score-type settings. A "score_set_check" value other than "all" or "jc" leaves
        // SCORE_TYPE unchanged. A held lock is released first, so one is held only while the
        // setting reads "true".
        if (requestCode == JUMP_TO_SETTING_SCORE) {
            if (null != mWakeLock && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            if (LoginUtility.getLocalInfo("score_screen").equalsIgnoreCase("true")) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
                mWakeLock.acquire();
            }

            if (LoginUtility.getLocalInfo("score_set_check").equals("all")) {
                setViews(0);
                getScoreType(0);
            }

            if (LoginUtility.getLocalInfo("score_set_check").equals("jc")) {
                setViews(1);
                getScoreType(1);
            }
            SharedPreferences sharedPreferences = getSharedPreferences("FilterScore", Context.MODE_PRIVATE);
            String score = sharedPreferences.getString("fliter_score", "");
            // An empty value, the state onCreate leaves, also triggers the refresh; only the exact
            // string "filter" skips it.
            if (TextUtils.isEmpty(score) || !score.equals("filter")) {
                if (fmTab2 != null && fmTab2.mScorePagerAdapter != null) {
                    fmTab2.mScorePagerAdapter.refreshUI(this);
                }
            }
        } else if (requestCode == JUMP_TO_ARTICLE_INFO_INDEX || requestCode == JUMP_TO_ARTICLE_INFO_INDEX_REFRESH) {
            fmTab1.onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == JUMP_TO_INTEL_FILTER) {
            fmTab3.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == JUMP_TO_ARTICLE_INFO || requestCode == 521) {
            fmTab4.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 8257
                || requestCode == 516
                || requestCode == Crop.REQUEST_CROP
                || requestCode == 2
                || requestCode == 518
                || requestCode == 519
                || requestCode == 520
                || requestCode == 259) {
            fmTab5.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case JUMP_TO_SETTING_SCORE:
                    fmTab2.refresh();
                    break;
            }
        }
    }

    // 过滤联赛
    public void onLeagueFilter(View view) {
        // Needs fmTab2 and its pager adapter. It sends the filter bean of the page at
        // fmTab2.mCurrentIndex and starts the screen with JUMP_TO_FILTER_SCORE.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.toastShort(R.string.no_net_work_argin);
            return;
        }
        Intent intent = new Intent(context, GQScoreFilterActivity.class);
        intent.putExtra("GQFilterBean", fmTab2.mScorePagerAdapter.getFragments().get(fmTab2.mCurrentIndex).getFilterBean());
        startActivityForResult(intent, JUMP_TO_FILTER_SCORE);
    }

    // 搜索联赛
    public void onLeagueSearch(View view) {
        // Checks the network first, like the other header actions.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.toastShort(R.string.no_net_work_argin);
            return;
        }
        IntentUtils.gotoActivity(this, SearchScroeActivity.class);
    }

    // 记分设置
    public void onScoreSetting(View view) {
        // The result comes back as JUMP_TO_SETTING_SCORE. onActivityResult handles it and re-reads
        // the screen-on and score-type settings.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.toastShort(R.string.no_net_work_argin);
            return;
        }
        IntentUtils.gotoActivityWithRequest(this, GQScoreSettingActivity.class, JUMP_TO_SETTING_SCORE);
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * hint.
     */
    private long exitTime = 0; // 返回键 退出时间

    /**
     * The lock is released only while the setting still reads "true"; onActivityResult already
     * releases it when the setting changes. A failed release is ignored so destruction can go on,
     * and "IndexInfo" is emptied before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // 记分屏幕常亮
        if (LoginUtility.getLocalInfo("score_screen").equalsIgnoreCase("true")) {
            if (null != mWakeLock && mWakeLock.isHeld()) {
                try {
                    mWakeLock.release();
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
        LoginUtility.saveLocalInfo("IndexInfo", "");
        super.onDestroy();
    }

    // 再点击一次退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A second back press within 2000 ms exits. Pressed at 0 and again at 1500 ms, it quits;
        // pressed again at 2500 ms, it shows the hint and restarts the window. Returning true
        // consumes the key, so default back handling never finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {

                ToastUtils.toastShort(R.string.app_back_exit);
                exitTime = System.currentTimeMillis();
            } else {
                exitTime = 0;
                // 退出应用
                exitApp();
                MApplication.getInstance().destory();
            }
            LoginUtility.saveLocalInfo("IndexInfo", "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void bindDataToView() {
    }

    @Override
    protected void initListener() {
    }

    // 友盟推送
    private void initYMPush() {
        // 用户禁用推送
        if (LoginUtility.getLocalInfo("user_notice").equals("false")) {
            // Push is disabled when "user_notice" reads "false", and the outcome of the disable
            // call is ignored. dealPush handles the launch intent's push extras either way.
            PushAgent.getInstance(context).disable(new IUmengCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });
        }
        dealPush();
    }

    /**
     * 刷新用户状态
     */
    private void freshUserState() {
        // Reuses the result path: code 518 is in the group forwarded to fmTab5, with a null
        // Intent. It runs only when fmTab5 exists.
        if (null != fmTab5) {
            onActivityResult(518, RESULT_OK, null);
        }
    }

    /**
     * Tasks 4132 and 4097 get extra handling first, then every id, including those two, passes
     * through ResultParse. A failed result stops there. A failed token refresh whose code is
     * "2008" also clears the stored token and login and forwards code 518 to fmTab5 through
     * freshUserState.
     */
    @Override
    public void onTaskFinish(int taskId, Object result) {
        super.onTaskFinish(taskId, result);
        if (taskId == 4132) {
            endLoading();
            try {
                JSONObject object = new JSONObject(String.valueOf(result));
                LogUtils.e("55555=" + object.toString());
                // A missing "url" makes opt return null, and + "" turns it into the string "null".
                String url = object.opt("url") + "";
                Intent intent = new Intent(MainActivity.this, GQWebViewActivity.class);
                intent.putExtra("nav_hidden", "true");
                intent.putExtra("url", url);
                LogUtils.e("444444url=" + url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toastShort("获取聊天室失败,请稍后重试");
            }
            // Re-shows the tab recorded in currentIndex, because checking rb_tab3 changed the
            // checked button but not the fragment.
            switchFragment(currentIndex);
        }
        if (taskId == 4097) {

            // The cached entry data is cleared before parsing, so an empty or failed reply leaves
            // no old entries in the cache.
            LruJsonCache.get(this).clear();

        }

        ResultParse parseUtil = new ResultParse(result);
        if (!parseUtil.isSuccess()) {
            // 刷新token失效，清除登录状态
            if (taskId == 4369 && "2008".equals(parseUtil.getCode())) {
                TokenUtil.clearToken(this);
                LoginUtility.clearLoginUser();
                freshUserState();
            }
            return;
        }
        if (taskId == 259) {
            ScoreBean scoreBean = parseUtil.parseScoreBean();
            if (scoreBean != null) {
                Intent intent = new Intent(context, GQMatchDetailActivity.class);
                intent.putExtra("ScoreBean", scoreBean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (taskId == 4369) {
            TokenBean tokenBean = parseUtil.parseTokenBean();
            TokenUtil.saveToken(this, tokenBean);
        } else if (taskId == 4097) {
            try {

                Log.e("====", ">" + parseUtil.getBody());


                // Items are merged into one object, and each "home", "main" or "matchDetail" key
                // found overwrites an earlier one. For example, [{"home":A},{"home":C,"main":B}]
                // gives {"home":C,"main":B}. An item that is not an object makes optJSONObject
                // return null; the has call then throws, and the outer catch hides both views.
                JSONArray array = new JSONArray(String.valueOf(parseUtil.getBody()));
                if (array.length() > 0) {
                    JSONObject active = new JSONObject();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item.has("home"))
                            active.put("home", item.optJSONObject("home"));

                        if (item.has("main"))
                            active.put("main", item.optJSONObject("main"));

                        if (item.has("matchDetail"))
                            active.put("matchDetail", item.optJSONObject("matchDetail"));

                    }

                    LruJsonCache.get(MainActivity.this).put("active", active);


                    try {
                        // As with ivActive below, fab is shown first, and the catch hides it again.
                        // If "home" is missing, toString() throws before the assignment, so
                        // activityStr keeps its previous value while fab is hidden.
                        fab.setVisibility(View.VISIBLE);
                        activityStr = (LruJsonCache.get(MainActivity.this).getAsJSONObject("active").optJSONObject("home").toString());


                        JSONObject entry = new JSONObject(activityStr);

                        String icon = entry.optString("icon");

                        Glide.with(this).load(icon).into(fab);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        fab.setVisibility(View.GONE);
                    }

                    try {
                        ivActive.setVisibility(View.VISIBLE);
                        // As for fab, a missing "main" entry hides ivActive and leaves caipiaoStr
                        // at its previous value.
                        caipiaoStr = (LruJsonCache.get(MainActivity.this).getAsJSONObject("active").optJSONObject("main").toString());
                        JSONObject entry = new JSONObject(caipiaoStr);
                        String icon = entry.optString("icon");

                        Glide.with(this).load(icon).into(ivActive);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ivActive.setVisibility(View.GONE);
                    }

                } else {
                    // An empty array clears the cache and leaves fab and ivActive as they were.
                    LruJsonCache.get(MainActivity.this).clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                fab.setVisibility(View.GONE);
                ivActive.setVisibility(View.GONE);
            }
        }

    }

    /**
     * JSON text of the last "home" entry, read by the fab click. caipiaoStr holds the "main" entry
     * the same way.
     */
    String activityStr;
    String caipiaoStr;

    /**
     * Checks only READ_EXTERNAL_STORAGE and, if it is missing, requests it with code 1, which
     * onRequestPermissionsResult does not act on.
     */
    private void getPermission() {
        LogUtil.log(this, "getPermission");
        int flagRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        boolean hasPermission;
        if (flagRead == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        LogUtil.log(this, "getPermission.hasPermission=" + hasPermission);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
    }

    // 处理推送消息的跳转
    private void dealPush() {
        // Runs from initYMPush during onCreate, using the launching intent. The "customContent"
        // JSON becomes a GQNotice whose catalog picks a screen, and each start carries
        // FLAG_ACTIVITY_NEW_TASK. An empty extra, a null notice or an unknown catalog opens
        // nothing.
        String customContent = getIntent().getStringExtra("customContent");
        Log.i("tags", "customContent  " + customContent);
        if (!TextUtils.isEmpty(customContent)) {
            //解析
            GQNotice notice = JSONParse.jsonToBean(customContent, GQNotice.class);
            if (notice != null) {
                //根据消息类型跳转相应的界面
                int catalog = notice.getCatalog();
                Log.i("tags", "customContent catalog=  " + catalog);
                // Match-detail tabs are chosen through CurrentIndex: catalog 10 sends "0", 11
                // sends "1", 9 sends "2" and 4 sends "4". Catalogs 1 and 2 use catalog + 1, giving
                // "2" and "3".
                switch (catalog) {
                    case 0:
                        //首页
                        Intent homeIntent = new Intent(context, MainActivity.class);
                        // Catalog 0 starts MainActivity itself with NEW_TASK and CLEAR_TOP.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        break;
                    case 1:
                        //比赛实况
                        Intent liveIntent = new Intent(context, GQMatchDetailActivity.class);
                        liveIntent.putExtra("sid", notice.getTargetid());
                        liveIntent.putExtra("CurrentIndex", "" + (catalog + 1));
                        liveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(liveIntent);
                        break;
                    case 2:
                        //情报中心
                        Intent intelIntent = new Intent(context, GQMatchDetailActivity.class);
                        intelIntent.putExtra("sid", notice.getTargetid());
                        intelIntent.putExtra("CurrentIndex", "" + (catalog + 1));
                        intelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intelIntent);
                        break;
                    case 3:
                        //新闻资讯
                        Intent newsIntent = new Intent(context, GQWebActivity.class);
                        newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newsIntent.putExtra("title", notice.getTitle());
                        newsIntent.putExtra("url", notice.getUrl());
                        newsIntent.putExtra("isCanShare", true);
                        // The share link is built from the notice's target id; the page title, url
                        // and share title come from the notice too.
                        newsIntent.putExtra("shareUrl", "https://mobile.sports.example:442/share/focusNews.html?id=" + notice.getTargetid());
                        newsIntent.putExtra("shareTitle", notice.getTitle());
                        newsIntent.putExtra("shareImage", "https://mobile.sports.example:442/share/img/share_tongzhi.png");
                        newsIntent.putExtra("shareContent", "(更多精彩内容请下载滚球体育)");
                        context.startActivity(newsIntent);
                        break;
                    case 4:
                        //比赛详情——事件——资料——进球
                        Intent goalIntent = new Intent(context, GQMatchDetailActivity.class);
                        goalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goalIntent.putExtra("sid", notice.getTargetid());
                        goalIntent.putExtra("CurrentIndex", "4");
                        context.startActivity(goalIntent);
                        break;
                    case 5:
                        Intent intent;
                        // Catalog 5 opens the article only for a logged-in user. Otherwise the
                        // login screen opens and the target id is not passed on.
                        if (LoginUtility.isLogin()) {
                            intent = new Intent(context, GQArticleInfoActivity.class);
                            intent.putExtra("ArticleId", notice.getTargetid());
                        } else {
                            intent = new Intent(context, GQUserLoginActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 6:
                        //临场推荐——临场胜平负
                        Intent lateResultIntent = new Intent(context, GQWebViewActivity.class);
                        lateResultIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/spfmode.html");
                        lateResultIntent.putExtra("title", "临场胜平负");
                        lateResultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(lateResultIntent);
                        break;
                    case 7:
                        //临场推荐——临场亚指
                        Intent lateHandicapIntent = new Intent(context, GQWebViewActivity.class);
                        lateHandicapIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/yamode.html");
                        lateHandicapIntent.putExtra("title", "临场亚指");
                        lateHandicapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(lateHandicapIntent);
                        break;
                    case 8:
                        //八维指数
                        Intent eightIndexIntent = new Intent(context, GQWebViewActivity.class);
                        eightIndexIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/dxmode.html");
                        eightIndexIntent.putExtra("title", "八维指数");
                        eightIndexIntent.putExtra("nav_hidden", "true");
                        eightIndexIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(eightIndexIntent);
                        break;
                    case 9:
                        //比赛详情——指数
                        Intent oddsIntent = new Intent(context, GQMatchDetailActivity.class);
                        oddsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        oddsIntent.putExtra("sid", notice.getTargetid());
                        oddsIntent.putExtra("CurrentIndex", "2");
                        context.startActivity(oddsIntent);
                        break;
                    case 10:
                        //比赛详情——数据
                        Intent dataIntent = new Intent(context, GQMatchDetailActivity.class);
                        dataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dataIntent.putExtra("sid", notice.getTargetid());
                        dataIntent.putExtra("CurrentIndex", "0");
                        context.startActivity(dataIntent);
                        break;
                    case 11:
                        //比赛详情——直播
                        Intent streamIntent = new Intent(context, GQMatchDetailActivity.class);
                        streamIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        streamIntent.putExtra("sid", notice.getTargetid());
                        streamIntent.putExtra("CurrentIndex", "1");
                        context.startActivity(streamIntent);
                        break;
                    case 12:
                        //初始推荐——初始胜平负
                        Intent initialResultIntent = new Intent(context, GQWebViewActivity.class);
                        initialResultIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/cpspfmode.html ");
                        initialResultIntent.putExtra("title", "初始胜平负");
                        initialResultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(initialResultIntent);
                        break;
                    case 13:
                        //初始推荐——初始亚指
                        Intent initialHandicapIntent = new Intent(context, GQWebViewActivity.class);
                        initialHandicapIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/cpyamode.html ");
                        initialHandicapIntent.putExtra("title", "初始亚指");
                        initialHandicapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(initialHandicapIntent);
                        break;
                    case 14:
                        //我的消息——系统消息
                        Intent systemMessageIntent = new Intent(context, GQWebViewActivity.class);
                        systemMessageIntent.putExtra("title", "");
                        systemMessageIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/message.html?index=2");
                        systemMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(systemMessageIntent);
                        break;
                    case 15:
                        //我的消息——跟单消息
                        Intent followMessageIntent = new Intent(context, GQWebViewActivity.class);
                        followMessageIntent.putExtra("title", "");
                        followMessageIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/message.html?index=1");
                        followMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(followMessageIntent);
                        break;
                    case 16:
                        //爆冷模型
                        Intent upsetModelIntent = new Intent(context, GQWebViewActivity.class);
                        upsetModelIntent.putExtra("title", "爆冷模型");
                        upsetModelIntent.putExtra("nav_hidden", "true");
                        upsetModelIntent.putExtra("url", "https://mobile.sports.example:442/appH5/v8/blmode.html");
                        upsetModelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(upsetModelIntent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends product, device, channel and version as parameters. A success body containing
     * "lottery" anywhere sets Constants.lotteryShow to false; nothing here sets it back to true,
     * and failures are ignored.
     */
    public void initShow() {
        HashMap<String, String> map = new HashMap<>();
        map.put("product", "gq");
        map.put("device", "android");
        map.put("channel", Utils.getChannel(this));

        map.put("version", getVersion(this));

        OkHttpUtil.getInstance(context).getString("https://api.sports.example:442/control/all", map,
                new OkHttpUtil.OnOkHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("获取数据返回", "获取数据返回" + result);
                        if (result.contains("lottery")) {
                            Constants.lotteryShow = false;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    /**
     * Returns the installed versionName, or "" if the package lookup fails; initShow sends it as
     * "version".
     */
    public static String getVersion(Context context) {

        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
