/*
 * Builds the account page: a header with the user's avatar, name, follower count and four balance
 * tiles, a VIP banner, and three-column grids of tag items for personal, analyst and management
 * actions. Remote data goes through the base fragment's task hooks. Each TASK_ constant passed to
 * newTask is matched in onTaskLoading, which sends the matching RequestBean, and in onTaskFinish,
 * which parses the ResultParse and then updates views or the stored login user. setInfo redraws
 * the header and personal grid from mUserBean, and after loading or an avatar upload it runs
 * through mHandler's MSG_REFRESH message. Header clicks and tag clicks first check the network and
 * usually the login state, then open screens, web pages or dialogs. The avatar flow runs through
 * onActivityResult request codes 8257, 516 and Crop.REQUEST_CROP, then ends in uploadFile.
 */
package com.zendedex.newversion.ui.mine.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendedex.MApplication;
import com.zendedex.R;
import com.zendedex.activity.AnalystApplyActivity2;
import com.zendedex.activity.GQAlipayActivity;
import com.zendedex.activity.GQBuyRecommendActivity;
import com.zendedex.activity.GQFeedBackActivity;
import com.zendedex.activity.GQFriendActivity;
import com.zendedex.activity.GQUserCenter3Activity;
import com.zendedex.activity.GQUserLoginActivity;
import com.zendedex.activity.GQUserSettingActivity;
import com.zendedex.activity.GQWebViewActivity;
import com.zendedex.activity.GQWithDrawalActivity;
import com.zendedex.activity.MatchStatueActivity;
import com.zendedex.activity.SafeMyDataActivity;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.ImageLoadDisplay;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.MineTagBean;
import com.zendedex.beans.PostalBeen;
import com.zendedex.beans.UserBean;
import com.zendedex.beans.VipIndexBean;
import com.zendedex.http.Method;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.ListUtils;
import com.zendedex.newversion.ui.mine.adapter.MineTagAdapter;
import com.zendedex.ui.CircleImageView;
import com.zendedex.ui.crop.Crop;
import com.zendedex.ulib.swiperefreshload.SwipeRefreshLoadLayout;
import com.zendedex.utils.IntentUtils;
import com.zendedex.utils.NetworkUtils;
import com.zendedex.utils.ToastUtils;
import com.zendedex.view.CommomDialog2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Listens for tag clicks from all three grid adapters, for pull-to-refresh (which reloads the
 * data), and for load-more, which does nothing.
 */
public class MineFragment extends BaseFragment implements MineTagAdapter.OnItemClickListener, SwipeRefreshLoadLayout.LoadMoreListener, SwipeRefreshLoadLayout.OnRefreshListener {
    @BindView(R.id.mine_user_img)
    CircleImageView mineUserImg;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.mine_message_img)
    ImageView mineMessageImg;
    @BindView(R.id.mine_user_lay)
    LinearLayout mineUserLay;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    @BindView(R.id.mine_message_career)
    TextView mineMessageCareer;
    @BindView(R.id.mine_user_fan)
    TextView mineUserFan;
    @BindView(R.id.mine_user_diamond)
    TextView mineUserDiamond;
    @BindView(R.id.mine_user_diamond_lay)
    LinearLayout mineUserDiamondLay;
    @BindView(R.id.mine_user_coupon)
    TextView mineUserCoupon;
    @BindView(R.id.mine_user_coupon_lay)
    LinearLayout mineUserCouponLay;
    @BindView(R.id.mine_user_currency)
    TextView mineUserCurrency;
    @BindView(R.id.mine_user_currency_lay)
    LinearLayout mineUserCurrencyLay;
    @BindView(R.id.mine_user_red)
    TextView mineUserRed;
    @BindView(R.id.mine_user_red_lay)
    LinearLayout mineUserRedLay;
    @BindView(R.id.mine_user_vip_lay)
    LinearLayout mineUserVipLay;
    /**
     * Holds the ButterKnife binding made in initView. onDestroyView releases it, after which the
     * bound view fields must not be touched.
     */
    Unbinder unbinder;
    @BindView(R.id.mine_analyst_title)
    TextView mineAnalystTitle;
    @BindView(R.id.mine_analyst)
    RecyclerView mineAnalyst;
    @BindView(R.id.mine_personal)
    RecyclerView minePersonal;
    @BindView(R.id.mine_management)
    RecyclerView mineManagement;
    @BindView(R.id.mine_vip)
    TextView mineVip;
    @BindView(R.id.mine_vip_hint)
    TextView mineVipHint;
    @BindView(R.id.mine_swipe)
    SwipeRefreshLoadLayout mineSwipe;
    /**
     * One adapter per grid. initViews recreates all three, and setInfo attaches analystAdapter to
     * its grid only for analyst users.
     */
    private MineTagAdapter analystAdapter;
    private MineTagAdapter personalAdapter;
    private MineTagAdapter managementAdapter;
    /**
     * The last VIP index parsed in TASK_VIP and read by vipIndex. It stays null until the first
     * successful VIP load.
     */
    VipIndexBean vipIndexBean;
   /**
    * Each list backs one adapter. initViews replaces all three lists with new instances, so the
    * adapters it then builds hold the new lists, not these initial ones.
    */
   List<MineTagBean> personalTagBeans = new ArrayList<>();
    List<MineTagBean> analystTagBeans = new ArrayList<>();
    List<MineTagBean> managementTagBeans = new ArrayList<>();

    /**
     * The cached login user. It is set in onResume, on request results 518, 519 and 528, after
     * TASK_INIT and after an avatar upload. Handlers that need it and find it null send the user
     * to login with request 518.
     */
    private UserBean mUserBean;
    private String couponCount="0";
    /**
     * The crop output file. It is shared by the 516 and Crop.REQUEST_CROP results and by the
     * background thread in uploadFile, so it must point at the cropped copy before the upload
     * starts.
     */
    File file = null;

    /**
     * Sent for TASK_INIT with the login user's id as the "id" parameter. Its reply is parsed into
     * the stored UserBean.
     */
    RequestBean initBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/user/myinfo", Method.GET);

    /**
     * Sent for TASK_USER_EDIT with flag "12" and an empty "userinfo". On success the page
     * refreshes after 200 ms.
     */
    RequestBean editBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/account", Method.GET);
    /**
     * Each bean below is reused across requests. onTaskLoading clears its parameters before each
     * send so values from an earlier call never carry over.
     */
    RequestBean walletBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/wallet/judge", Method.GET);
    RequestBean countBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/user/message_panel/unread/count", Method.GET);
    RequestBean vipBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/vip/index", Method.GET);
    private RequestBean couponcountBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/couponcount", Method.GET);

    /**
     * The analyst application check sent by startAnalyst. onTaskFinish's failure branch reads the
     * outcome from the result code.
     */
    private RequestBean initcheckBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/pc/recommend/checkPublish", Method.GET);
    private RequestBean assetsBean = new RequestBean("https://mobile.sportsdata.example:442/interface/v3.6/wallet/myassets", Method.GET);
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View root) {
        // Binding must come first, because initViews below uses the bound views and would hit null
        // fields otherwise.
        unbinder = ButterKnife.bind(this, root);
        super.initView(root);
        initViews();

    }

    /**
     * Fills the fixed analyst and management lists and creates all three adapters. The personal
     * list starts empty here and is filled by setInfo according to login state and analyst flag.
     * It runs again on request results 518 and 519, which swaps in fresh adapters and lists.
     */
    private void initViews() {
        analystTagBeans=new ArrayList<>();
        managementTagBeans=new ArrayList<>();
        personalTagBeans=new ArrayList<>();

        // The first argument is the type key that onItemClick switches on. A bean whose type
        // matches no case there is ignored when tapped.
        analystTagBeans.add(new MineTagBean("income", R.mipmap.mine_fcssr_icon,"分析师收入",""));
        analystTagBeans.add(new MineTagBean("tjjl", R.mipmap.mine_tjjl_icon,"推荐记录",""));
        analystTagBeans.add(new MineTagBean("tjtj", R.mipmap.mine_tjtj_icon,"推荐统计",""));
        analystAdapter = new MineTagAdapter(getContext(), analystTagBeans);

        managementTagBeans.add(new MineTagBean("invite", R.mipmap.mine_yqhy_icon,"邀请好友","好礼"));
        managementTagBeans.add(new MineTagBean("opinion", R.mipmap.mine_yjfk_icon,"意见反馈","反馈"));
        managementTagBeans.add(new MineTagBean("setting", R.mipmap.mine_setting_icon,"更多设置",""));
        managementAdapter = new MineTagAdapter(getContext(), managementTagBeans);

        // The default banner until vipIndex sees an open membership.
        mineVipHint.setText("会员系统正在升级，请耐心等待！");
        mineUserVipLay.setBackgroundResource(R.mipmap.mine_vip_bj_img);

        personalAdapter = new MineTagAdapter(getContext(), personalTagBeans);

        // Only the refresh side of the layout does work: onRefresh reloads, and loadMore is empty.
        mineSwipe.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mineSwipe.setOnRefreshListener(this);
        mineSwipe.setLoadMoreListener(this);

        // Both grids get three columns. The analyst grid receives its layout manager later, in
        // setInfo.
        minePersonal.setLayoutManager(new GridLayoutManager(getContext(), 3));
        minePersonal.setAdapter(personalAdapter);
        personalAdapter.setOnItemClickListener(this);

        mineManagement.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mineManagement.setAdapter(managementAdapter);
        managementAdapter.setOnItemClickListener(this);

    }

    /**
     * Has three outcomes. When logged out it resets every header view to placeholders and rebuilds
     * the guest menu, then returns. When logged in with a user bean it draws the real data. When
     * logged in with mUserBean still null it changes nothing, and the views keep their previous
     * state until a later MSG_REFRESH.
     */
    private void setInfo() {
        if (!LoginUtility.isLogin()) {
            personalTagBeans.clear();
            mineAnalystTitle.setVisibility(View.GONE);
            personalTagBeans.add(new MineTagBean("attention", R.mipmap.mine_wdgz_icon,"我的关注",""));
            personalTagBeans.add(new MineTagBean("account", R.mipmap.mine_zhmx_icon,"账户明细",""));
            // With the simplified mode on, the buy-record item is left out, so the guest grid has
            // three items instead of four.
            if (!MApplication.hasSimplify()){
                personalTagBeans.add(new MineTagBean("buy", R.mipmap.mine_gmxx_icon,"购买记录",""));
            }
            personalTagBeans.add(new MineTagBean("application", R.mipmap.mine_fxssq_icon,"分析师申请",""));
            personalAdapter.setBeans(personalTagBeans);
            mineUserName.setText("登录 | 注册");
            mineMessageCareer.setVisibility(View.GONE);

            mineUserFan.setVisibility(View.GONE);

            mineAnalystTitle.setVisibility(View.GONE);
            mineAnalyst.setVisibility(View.GONE);

            mineUserImg.setImageResource(R.mipmap.ic_user_icon_big);

            // The four balance tiles reset to "0" here. While logged in they are only refilled by
            // TASK_POSTAL, which runs on pull-to-refresh or after request 259.
            mineUserDiamond.setText("0");
            mineUserCurrency.setText("0");
            mineUserCoupon.setText("0");
            mineUserRed.setText("0");
            tvUnreadCount.setVisibility(View.GONE);

            mineVipHint.setText("会员系统正在升级，请耐心等待！");
            mineUserVipLay.setBackgroundResource(R.mipmap.mine_vip_bj_img);
            return;
        }
        if (LoginUtility.isLogin() && mUserBean != null) {
            personalTagBeans.clear();

            // An analyst flag of "1" drops the application item from the personal grid and shows
            // the analyst grid. For example, a user with analyst "0" gets attention, account, buy
            // and application, and no analyst grid.
            if (mUserBean != null && mUserBean.getAnalyst().equals("1")){
                personalTagBeans.add(new MineTagBean("attention", R.mipmap.mine_wdgz_icon,"我的关注",""));
                personalTagBeans.add(new MineTagBean("account", R.mipmap.mine_zhmx_icon,"账户明细",""));
                if (!MApplication.hasSimplify()){
                    personalTagBeans.add(new MineTagBean("buy", R.mipmap.mine_gmxx_icon,"购买记录",""));
                }
                personalAdapter.setBeans(personalTagBeans);

                mineAnalystTitle.setVisibility(View.VISIBLE);

                // The layout manager, adapter and listener are attached here on every redraw for
                // analysts, because initViews never sets up this grid.
                mineAnalyst.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mineAnalyst.setAdapter(analystAdapter);
                mineAnalyst.setVisibility(View.VISIBLE);
                analystAdapter.setOnItemClickListener(this);
            }else {
                mineAnalystTitle.setVisibility(View.GONE);
                mineAnalyst.setVisibility(View.GONE);

                personalTagBeans.add(new MineTagBean("attention", R.mipmap.mine_wdgz_icon,"我的关注",""));
                personalTagBeans.add(new MineTagBean("account", R.mipmap.mine_zhmx_icon,"账户明细",""));
                if (!MApplication.hasSimplify()){
                    personalTagBeans.add(new MineTagBean("buy", R.mipmap.mine_gmxx_icon,"购买记录",""));
                }
                personalTagBeans.add(new MineTagBean("application", R.mipmap.mine_fxssq_icon,"分析师申请",""));
                personalAdapter.setBeans(personalTagBeans);
            }
            mineUserFan.setVisibility(View.VISIBLE);
            // Shows the follower count after the label. getFollowerCount is turned into text and
            // shown as is.
            mineUserFan.setText("粉丝：" + (TextUtils.isEmpty(String.valueOf(mUserBean.getFollowerCount())) ? "0" : String.valueOf(mUserBean.getFollowerCount())));
            // Empty diamond or nickname text from the server falls back to "0" or an empty name.
            mineUserDiamond.setText(!TextUtils.isEmpty(mUserBean.getDiamondDesc()) ? mUserBean.getDiamondDesc() : "0");
            mineUserName.setText(!TextUtils.isEmpty(mUserBean.getNickname()) ? mUserBean.getNickname() : "");
            // Loads the avatar from the user's picture URL, with the large default icon as the
            // placeholder.
            ImageLoadDisplay.displayHead(mineUserImg, mUserBean.getPic(), R.mipmap.ic_user_icon_big);
            if (mUserBean.getUserDetail() != null) {
                // The level name is shown only when the analyst type parses above 1. For example,
                // "2" shows it and "1" does not. The value must be numeric text for parseInt.
                if (Integer.parseInt(mUserBean.getAnalysttype()) > 1) {

                    mineMessageCareer.setText(mUserBean.getUserDetail().getLevelName());
                    mineMessageCareer.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Every listed view first needs a network connection. Apart from the red-packet tile, each one
     * also needs a login, and without it the user is sent to the login screen and nothing else
     * happens.
     */
    @OnClick({R.id.mine_message_img, R.id.mine_user_red_lay, R.id.mine_user_coupon_lay, R.id.mine_user_vip_lay, R.id.mine_user_diamond_lay, R.id.mine_user_img, R.id.mine_user_name, R.id.mine_user_lay, R.id.mine_user_currency_lay,R.id.mine_user_fan})
    public void onViewClicked(View view) {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.toastShort(R.string.no_net_work_argin);
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.mine_message_img:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // Opens the message page in the web view with its navigation bar hidden and an
                // empty title.
                intent = new Intent(context, GQWebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/message.html?index=0");
                intent.putExtra("nav_hidden", "true");
                startActivity(intent);
                break;
            case R.id.mine_user_fan:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // Logged in with no user bean yet: as the name tap, login with request 518.
                if (mUserBean == null) {
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 518);
                    return;
                }
                intent = new Intent(context, GQFriendActivity.class);
                // Index 1 selects the second tab of the friend screen, while the attention tag in
                // onItemClick opens index 0.
                intent.putExtra("mCurrentIndex", 1);
                intent.putExtra("nickName", mUserBean.getNickname());
                intent.putExtra("userId", mUserBean.getId());
                startActivity(intent);
                break;
            // The header row and the avatar lead to the same profile screen.
            case R.id.mine_user_lay:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                startMyData();
                break;
            case R.id.mine_user_img:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                startMyData();
                break;
            case R.id.mine_user_diamond_lay:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                intent = new Intent(getMyActivity(), GQWebViewActivity.class);
                intent.putExtra("nav_hidden", "true");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/my-diamond.html");
                startActivity(intent);
                // Logs the tap to analytics under the event id "zsyue". The coupon and VIP taps
                // below log "yhq" and "myvip" the same way.
                MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "zsyue");
                break;
            case R.id.mine_user_name:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // For a logged-in user whose bean is loaded, a name tap does nothing.
                if (mUserBean == null) {
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 518);
                }
                break;
            case R.id.mine_user_coupon_lay:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                intent = new Intent(getMyActivity(), GQWebViewActivity.class);
                intent.putExtra("nav_hidden", "true");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/pay-card.html");
                startActivity(intent);
                MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "yhq");
                break;
            case R.id.mine_user_currency_lay:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // The currency tile only shows a one-button dialog. The confirm flag is ignored
                // and the dialog is dismissed either way.
                new CommomDialog2(getContext(), R.style.dialog, "滚球币功能正在升级\n请耐心等待！", new CommomDialog2.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定").show();
                break;
            // The red-packet page opens whatever the login state, unlike the other tiles.
            case R.id.mine_user_red_lay:
                intent = new Intent(getMyActivity(), GQWebViewActivity.class);
                intent.putExtra("nav_hidden", "true");
                intent.putExtra("title", "我的红包");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/my-redbag.html");
                startActivity(intent);
                break;
            case R.id.mine_user_vip_lay:
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // Like the currency tile, the VIP banner only shows a notice dialog, then logs the
                // event.
                new CommomDialog2(getContext(), R.style.dialog, "滚球会员功能正在升级\n请耐心等待！", new CommomDialog2.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定").show();
                MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "myvip");
                break;
            default:
                break;
        }
    }

    /**
     * Formats with thousands separators and two decimals. For example, 123.4 becomes "123.40" and
     * 123456.789 becomes "123,456.79".
     */
    public String formatDecimal(double data) {
        // 本例含义是保留小数点后2位，不足的补0
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 518 comes from the name tap and 519 from settings. Both reload the stored user,
            // rebuild the tag lists and adapters and redraw.
            case 518:
            case 519:
                mUserBean = LoginUtility.getLoginUserBean();

                initViews();
                setInfo();
                break;
            // Request 528 only refreshes the cached user and does not redraw; the next MSG_REFRESH
            // or resume shows the change.
            case 528:
                mUserBean = LoginUtility.getLoginUserBean();
                break;
            // Request 259 reruns all four loads from pull-to-refresh.
            case 259:
                onRefresh();
                break;
            // Once the permission screen returns, the picture picker opens with request 516 if
            // read-storage access is now granted; otherwise a toast asks for it.
            case 8257:
                String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
                // 判断有没有权限
                if (EasyPermissions.hasPermissions(context, perms)) {
                    IntentUtils.choosePicture(context, 516);
                } else {
                    ToastUtils.toastShort("请到系统设置中添加相册访问权限");
                }
                break;
            case 516:
                ToastUtils.toastShort("图片选择");
                // The picker returns its picks under "select_result", and only the first path is
                // used. An empty or missing list ends the flow with a toast.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (ListUtils.isEmpty(list)) {
                    ToastUtils.toastShort("请选择上传图片");
                    break;
                }
                file = new File(list.get(0));
                // The source URI is taken before file is reassigned, so the crop reads the picked
                // image and writes to the new cache path.
                Uri uri = Uri.fromFile(file);
                // The crop output goes to a copy in the cache, which is shown and uploaded; the
                // picked file is kept.
                file = new File(getMyActivity().getCacheDir(), "crop_" + file.getName());
                // Requests a square crop into the cache file. Its result comes back under
                // Crop.REQUEST_CROP.
                Crop crop = new Crop(uri)
                        .output(Uri.fromFile(file))
                        .asSquare();
                crop.start(getMyActivity());
                break;

            case Crop.REQUEST_CROP:
                // Shows the cropped image at once, before the upload finishes. file still holds
                // the cache path set in case 516.
                ImageLoadDisplay.displayLocal(mineUserImg, file.getAbsolutePath());
                uploadFile();
                break;

            default:
                break;
        }
    }

    /**
     * Uploads on a new thread because the network call blocks. On success it stores the user
     * parsed from the reply and posts MSG_REFRESH, so setInfo runs on the handler's thread rather
     * than this one. A failed upload returns quietly and leaves the locally shown avatar in place.
     */
    private void uploadFile() {
        new Thread(new Runnable() {
            String uploadImageUrl = "https://mobile.sportsdata.example:442/interface/v3.6/uploadpic";
            File uploadImageFile = null;

            @Override
            public void run() {
                // A missing crop output means nothing is uploaded.
                if (file != null && file.exists()) {
                    uploadImageFile = file;
                    OkHttpUtil okHttpUtil = OkHttpUtil.getInstance(context);
                    String result = okHttpUtil.uploadFile(uploadImageUrl, uploadImageFile);
                    ResultParse response = new ResultParse(result);
                    if (response.isSuccess() == false)
                        return;
                    LoginUtility.setLoginUserBean(response.parseUserBean());
                    mUserBean = LoginUtility.getLoginUserBean();
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);

                }
            }
        }).start();
    }

    /**
     * Must differ from MSG_INIT (2) and MSG_USER_EDIT (4), since dispatchMessage tells them apart
     * by what.
     */
    private final static int MSG_REFRESH = 0x001;

    /**
     * Opens the profile data screen through the new-task launcher below.
     */
    private void startMyData() {

        start(SafeMyDataActivity.class);
    }

    /**
     * Launches through the host activity with FLAG_ACTIVITY_NEW_TASK. No result comes back to
     * onActivityResult this way.
     */
    private void start(Class activityClass) {
        Intent intent = new Intent(getMyActivity(), activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getMyActivity().startActivity(intent);
    }

    /**
     * 滚球VIP
     */
    private final static int TASK_VIP = 0x1001;

    /**
     * 去分析师申请
     */
    private final static int TASK_TO_SELECT_ANALYST = 0x1111;

    /**
     * 未读消息
     */
    private final static int TASK_UNREAD = 0x101;
    /**
     * init
     */
    private final static int TASK_INIT = 0x100;
    /***
     * 钱包判断提现
     */
    private final static int TASK_POSTAL_JUDGE = 0x103;
    /***
     * 余额 优惠券 数字资产
     */
    private final static int TASK_POSTAL = 0x102;
    /**
     * 用户编辑
     */
    private final static int TASK_USER_EDIT = 0x112;

    /**
     * Dispatches on the tag's type key rather than its position, so reordering or hiding items
     * (such as buy in simplified mode) does not change what a tap does.
     */
    @Override
    public void onItemClick(View view, int position, MineTagBean bean) {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.toastShort(R.string.no_net_work_argin);
            return;
        }
        Intent intent;
        switch (bean.getType()) {
            case "buy":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                IntentUtils.gotoActivity(getMyActivity(), GQBuyRecommendActivity.class);
                break;
            case "application":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                startAnalyst();
                break;
            case "attention":
                // Has three branches. Logged in without a user bean, it goes to login with 518 as
                // the existing comment says. Logged in with a bean, it opens the friend screen at
                // tab 0. Logged out, it uses the dedicated login helper instead of opening the
                // login activity directly.
                if (LoginUtility.isLogin() && mUserBean == null) {
                    // No user bean yet: as the name tap, login with request 518.
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 518);
                } else if (LoginUtility.isLogin()) {
                    intent = new Intent(context, GQFriendActivity.class);
                    intent.putExtra("mCurrentIndex", 0);
                    intent.putExtra("nickName", mUserBean.getNickname());
                    intent.putExtra("userId", mUserBean.getId());
                    startActivity(intent);
                } else {
                    IntentUtils.gotoLoginActivity(getMyActivity());
                }
                break;
            case "account":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // The account-details page keeps its navigation bar and gets a fixed title, unlike
                // the income page below.
                intent = new Intent(getMyActivity(), GQWebViewActivity.class);
                intent.putExtra("title", "账户明细");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/account-details.html");
                startActivity(intent);
                break;
            case "income":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                intent = new Intent(context, GQWebViewActivity.class);
                intent.putExtra("nav_hidden", "true");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/my-earnings.html");
                startActivity(intent);
                break;
            case "tjjl":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // The user's id is passed as both userId and analystid, each joined to an empty
                // string so the extras are strings.
                intent = new Intent(context, MatchStatueActivity.class);
                intent.putExtra("userId", "" + mUserBean.getId());
                intent.putExtra("userNick", "" + mUserBean.getNickname());
                intent.putExtra("analystid", "" + mUserBean.getId());

                startActivity(intent);
                break;
            case "tjtj":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // Opens the user center with style "1" for the current user.
                intent = new Intent(context, GQUserCenter3Activity.class);
                intent.putExtra("userNick", mUserBean.getNickname());
                intent.putExtra("userId", mUserBean.getId());
                intent.putExtra("style", "1");
                startActivity(intent);
                break;
            case "invite":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                intent = new Intent(context, GQWebViewActivity.class);
                intent.putExtra("title", "邀请好友");
                intent.putExtra("url", "https://mobile.sportsdata.example:442/appH5/v8/invite-friends.html");
                startActivity(intent);
                MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "yqhy");
                break;
            case "opinion":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // Request code 1 has no case in onActivityResult, so the feedback screen's result
                // is ignored.
                IntentUtils.gotoActivityWithRequest(getMyActivity(), GQFeedBackActivity.class, 1);
                break;
            case "setting":
                if (!LoginUtility.isLogin()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQUserLoginActivity.class);
                    return;
                }
                // Request 519 makes onActivityResult reload the user and rebuild the grids when
                // settings returns OK.
                IntentUtils.gotoActivityWithRequest(context, GQUserSettingActivity.class, 519);
                break;

            default:
                break;
        }
    }

    /**
     * Needs the loaded user bean. Then it sends the analyst check, and onTaskFinish decides what
     * screen or message follows.
     */
    private void startAnalyst() {
        if (mUserBean == null) {
            ToastUtils.toastShort("没有登录");

            return;
        }
        newTask(TASK_TO_SELECT_ANALYST);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onTaskStart(int what) {
        super.onTaskStart(what);
    }

    @Override
    public Object onTaskLoading(int what) {
        if (what == TASK_INIT) {
            initBean.clearPrams();
            // The login user must be non-null here. The callers in this class start TASK_INIT only
            // after LoginUtility.isLogin() returns true.
            Log.e("HU", "onTaskLoading====" + LoginUtility.getLoginUser().getId());

            initBean.addParams("id", LoginUtility.getLoginUser().getId());

            return request(initBean);
        } else if (what == TASK_USER_EDIT) {
            editBean.clearPrams();
            editBean.addParams("flag", "12");
            editBean.addParams("userinfo", "");
            return request(editBean);
        } else if (what == TASK_POSTAL_JUDGE) {
            walletBean.clearPrams();

            return request(walletBean);
        } else if (what == TASK_POSTAL) {
            assetsBean.clearPrams();

            return request(assetsBean);
        } else if (what == TASK_UNREAD) {
            countBean.clearPrams();

            return request(countBean);
        } else if (what == TASK_VIP) {
            vipBean.clearPrams();

            return request(vipBean);
        } else if (what == TASK_TO_SELECT_ANALYST) {
            initcheckBean.clearPrams();

            return request(initcheckBean);
        }

        return super.onTaskLoading(what);
    }

    @Override
    public void onTaskFinish(int what, Object result) {
        super.onTaskFinish(what, result);
        mineSwipe.setRefreshing(false);
        ResultParse response = new ResultParse(result);
        if (response.isSuccess() == false) {
            // The analyst check reports its outcomes through non-success codes, so it is handled
            // inside the failure branch.
            if (what == TASK_TO_SELECT_ANALYST) {
                Intent intent;
                // server result codes of the analyst application check
                switch (response.getCode()) {
                    case "7013":
                    case "201":
                    case "2011":
                        ToastUtils.toastShort(response.getMsg());
                        break;
                    // Codes 7012, 7016 and 7015 open the application screen with analyst_type "0",
                    // "2" and "3" respectively.
                    case "7012":
                        intent = new Intent(getMyActivity(), AnalystApplyActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("analyst_type", "0");
                        startActivity(intent);
                        break;
                    case "7016":
                        intent = new Intent(getMyActivity(), AnalystApplyActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("analyst_type", "2");
                        startActivity(intent);
                        break;
                    // Codes 7017 and 7014 show the server message in a one-button dialog, while
                    // 7013, 201, 2011 and any unknown code show it as a toast.
                    case "7017":
                        new CommomDialog2(context, R.style.dialog, response.getMsg(), new CommomDialog2.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定").show();
                        break;
                    case "7014":
                        new CommomDialog2(context, R.style.dialog, response.getMsg(), new CommomDialog2.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定").show();
                        break;
                    case "7015":
                        intent = new Intent(getMyActivity(), AnalystApplyActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("analyst_type", "3");
                        startActivity(intent);
                        break;
                    default:
                        ToastUtils.toastShort(response.getMsg());
                        break;
                }
            } else {
                ToastUtils.toastShort(response.getMsg());
            }
            return;
        }
        if (what == TASK_INIT) {
            Log.e("HU", "====setLoginUserBean==TASK_INIT=");
            // Stores the parsed user. If the stored bean then reads back null, the previous
            // mUserBean is kept, so a bad parse does not blank a drawn header.
            LoginUtility.setLoginUserBean(response.parseUserBean());
            mUserBean = (LoginUtility.getLoginUserBean() == null ? mUserBean : LoginUtility
                    .getLoginUserBean());

            // The redraw is deferred by 200 ms through the handler instead of calling setInfo
            // directly.
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);

        } else if (what == TASK_POSTAL) {
            PostalBeen beanPostal = response.parsePstalData();
            mineUserCoupon.setText("" + beanPostal.getCoupon());
            // The red-packet amount arrives in hundredths. For example, 12345 becomes "123.45"
            // after dividing by 100, while 0 shows as plain "0" without decimals.
            mineUserRed.setText(beanPostal.getRedPackage() == 0 ? "0" : formatDecimal(beanPostal.getRedPackage() / 100.0));
            mineUserCurrency.setText("" + beanPostal.getCoin());
        } else if (what == TASK_USER_EDIT) {
            // A successful edit reruns the full refresh after 200 ms.
            mHandler.sendEmptyMessageDelayed(MSG_USER_EDIT, 200);
        } else if (what == TASK_POSTAL_JUDGE) {
            PostalBeen beanPostal = response.parsePstalData();
            // A user allowed to withdraw goes to the withdrawal screen if an Alipay account
            // exists, or to Alipay binding with type 2 if not. Otherwise a toast is shown.
            if (beanPostal.isCanWithdraw()) {
                if (beanPostal.isHasAlipay()) {
                    IntentUtils.gotoActivity(getMyActivity(), GQWithDrawalActivity.class);
                } else {
                    Intent intent = new Intent(getMyActivity(), GQAlipayActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            } else {
                ToastUtils.toastShort("当月仅限一次提现");
            }
        } else if (what == TASK_UNREAD) {
            // The badge is hidden for a null body or a body reading "0". Any other body text is
            // shown as is, so a body of 3 shows "3".
            if (response.getBody() == null) {
                tvUnreadCount.setVisibility(View.GONE);
            } else {
                if (!response.getBody().toString().equals("0")) {
                    tvUnreadCount.setVisibility(View.VISIBLE);
                    tvUnreadCount.setText(response.getBody() != null ? response.getBody().toString() : "0");
                } else {
                    tvUnreadCount.setVisibility(View.GONE);
                }
            }
        } else if (what == TASK_VIP) {
            // Stores the VIP index before drawing it, since vipIndex reads only the field.
            vipIndexBean = response.parseVipIndexData();
            vipIndex();
        }
    }

    /**
     * Stops the spinner when dispatched. MSG_USER_EDIT triggers a full refresh.
     */
    private final static int MSG_INIT = 2;
    private final static int MSG_USER_EDIT = 4;

    /**
     * Styles the characters from start up to, but not including, end. For example, "12 days" with
     * start 0 and end 2 styles "12". The inclusive flag makes text later inserted at either edge
     * take the same style.
     */
    private SpannableString getRedString(String string, int start, int end, int textAppearanceId) {
        SpannableString sp = new SpannableString(string);
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(getContext(), textAppearanceId);
        sp.setSpan(appearanceSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }

    @Override
    public void onRefresh() {
        if (LoginUtility.isLogin()) {
            newTask(TASK_INIT);
            newTask(TASK_VIP);
            newTask(TASK_POSTAL);
            newTask(TASK_UNREAD);
        } else {
            mineSwipe.setRefreshing(false);
        }

    }

    /**
     * Overriding dispatchMessage instead of handleMessage sends every message, including posted
     * Runnables, through this switch. Only the three MSG_ codes act.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    setInfo();
                    break;
                case MSG_INIT:
                    mineSwipe.setRefreshing(false);
                    break;
                case MSG_USER_EDIT:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null index leaves the banner as it is. An open membership shows its end time on the gold
     * background, and anything else restores the default hint and background.
     */
    public void vipIndex() {
        if (vipIndexBean != null) {
            if (vipIndexBean.isOpen()) {
                mineVipHint.setText("您的滚球会员服务将于" + vipIndexBean.getVipEndTime() + "到期");
                mineUserVipLay.setBackgroundResource(R.mipmap.mine_vip_hj_bj_img);
            } else {
                mineVipHint.setText("会员系统正在升级，请耐心等待！");
                mineUserVipLay.setBackgroundResource(R.mipmap.mine_vip_bj_img);
            }
        }
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginUtility.isLogin()) {
            Log.e("HU", "onResume==1111==" + LoginUtility.getLoginUser().getId());

            mUserBean = LoginUtility.getLoginUserBean();
            newTask(TASK_INIT);
        } else {
            Log.e("HU", "onResume==222==");

            setInfo();
        }

    }
}
