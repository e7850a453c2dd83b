/*
 * Checks the mine tab's MineFragment as a guest, after registration, as an analyst and as a
 * member, and checks the activity results MainActivity passes to it. openTab() runs the splash and
 * MainActivity, then selects tab 5. It stores the controller and fragment in the fields that the
 * view, text and tap helpers read, so every test calls it first. signUp() goes through both
 * registration screens using the code read from the server's inbox, then pauses and resumes
 * MainActivity so the tab shows the new user. Tiles in the three grids are found by their title
 * text. opened, dialog and toast each wrap an action and return or await what it produced.
 */
package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zendedex.activity.AnalystApplyActivity2;
import com.zendedex.activity.GQBuyRecommendActivity;
import com.zendedex.activity.GQFeedBackActivity;
import com.zendedex.activity.GQFriendActivity;
import com.zendedex.activity.GQSplashActivity;
import com.zendedex.activity.GQUserLoginActivity;
import com.zendedex.activity.GQUserSettingActivity;
import com.zendedex.activity.GQWebViewActivity;
import com.zendedex.activity.SafeMyDataActivity;
import com.zendedex.activity.register.GQRegister1Activity;
import com.zendedex.activity.register.GQRegister2Activity;
import com.zendedex.app.LoginUtility;
import com.zendedex.constant.Constants;
import com.zendedex.newversion.ui.mine.fragment.MineFragment;
import com.zendedex.picker.ImagePickerActivity;
import com.zendedex.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The mine tab (tab 5), as a guest and signed in. */
public class MineTabTest extends AppTest {
    /**
     * Controller of the MainActivity built by openTab(); pausing and resuming it makes the tab
     * rebuild its header and grids.
     */
    private ActivityController<MainActivity> main;
    /**
     * The tab5 fragment; view() and every helper built on it search only this fragment's view.
     */
    private MineFragment mine;

    @Test
    public void guestState() {
        openTab();
        assertEquals("登录 | 注册", text(R.id.mine_user_name));
        // Joins the four counters, each 0 for a guest, so the combined string is 0000.
        assertEquals("0000", text(R.id.mine_user_diamond) + text(R.id.mine_user_coupon) + text(R.id.mine_user_currency) + text(R.id.mine_user_red));
        assertEquals(View.GONE, view(R.id.mine_user_fan).getVisibility());
        assertEquals("[我的关注, 账户明细, 购买记录, 分析师申请]", titles(R.id.mine_personal));
        assertEquals("[邀请好友, 意见反馈, 更多设置]", titles(R.id.mine_management));
        // every entry but the red packets asks for a login
        for (Object t : new Object[]{"我的关注", "账户明细", "购买记录", "分析师申请", "邀请好友", "意见反馈", "更多设置",
                R.id.mine_message_img, R.id.mine_user_fan, R.id.mine_user_lay, R.id.mine_user_img, R.id.mine_user_name,
                R.id.mine_user_diamond_lay, R.id.mine_user_coupon_lay, R.id.mine_user_currency_lay, R.id.mine_user_vip_lay})
            assertEquals(GQUserLoginActivity.class.getName(), opened(() -> tap(t)).getComponent().getClassName());
        // The red packet header opens a page titled with its name even for a guest.
        assertEquals("我的红包", opened(() -> tap(R.id.mine_user_red_lay)).getStringExtra("title"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.mine_swipe);
        // The spinner is forced on, and onRefresh() as a guest must turn it off again.
        swipe.setRefreshing(true);
        mine.onRefresh();
        assertFalse(swipe.isRefreshing());

        Constants.lotteryShow = false; // the simplified app: no purchase records
        // Pause and resume rebuild the grids with the static flag off; it is set back at once so
        // it does not carry into other tests.
        main.pause().resume();
        Constants.lotteryShow = true;
        assertEquals("[我的关注, 账户明细, 分析师申请]", titles(R.id.mine_personal));
        // With no network, the red packet tap shows the no-network toast and starts no screen.
        shadowOf((ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        toast(main.get().getString(R.string.no_net_work_argin), () -> tap(R.id.mine_user_red_lay));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signedInUser() {
        openTab();
        signUp("13900000001", "小张");
        assertEquals("粉丝：0", text(R.id.mine_user_fan));
        assertEquals(View.VISIBLE, view(R.id.mine_user_fan).getVisibility());
        assertEquals("[我的关注, 账户明细, 购买记录, 分析师申请]", titles(R.id.mine_personal));
        assertEquals(View.GONE, view(R.id.mine_analyst_title).getVisibility());
        // onRefresh loads the wallet numbers and the unread count: 12.50 red, 2 coupons, 0
        // currency and 2 unread.
        mine.onRefresh();
        waitFor(() -> "12.50".equals(text(R.id.mine_user_red)));
        assertEquals("2", text(R.id.mine_user_coupon));
        assertEquals("0", text(R.id.mine_user_currency));
        waitFor(() -> "2".equals(text(R.id.tv_unread_count)) && view(R.id.tv_unread_count).getVisibility() == View.VISIBLE);
        assertEquals("会员系统正在升级，请耐心等待！", text(R.id.mine_vip_hint));

        // Maps each header view or tile to the screen a signed-in user gets; opened() empties the
        // queue first, so each check reads only that tap's screen.
        Object[][] taps = {{R.id.mine_message_img, GQWebViewActivity.class}, {R.id.mine_user_fan, GQFriendActivity.class},
                {R.id.mine_user_lay, SafeMyDataActivity.class},
                {R.id.mine_user_diamond_lay, GQWebViewActivity.class}, {R.id.mine_user_coupon_lay, GQWebViewActivity.class},
                {"我的关注", GQFriendActivity.class}, {"账户明细", GQWebViewActivity.class}, {"购买记录", GQBuyRecommendActivity.class},
                {"分析师申请", AnalystApplyActivity2.class}, {"邀请好友", GQWebViewActivity.class}, {"意见反馈", GQFeedBackActivity.class},
                {"更多设置", GQUserSettingActivity.class}};
        for (Object[] t : taps)
            assertEquals(((Class<?>) t[1]).getName(), opened(() -> tap(t[0])).getComponent().getClassName());
        // Fans and follows both open GQFriendActivity, told apart by mCurrentIndex 1 and 0; the
        // fans intent also carries the user's id.
        Intent fans = opened(() -> tap(R.id.mine_user_fan));
        assertEquals(1, fans.getIntExtra("mCurrentIndex", -1));
        assertEquals(LoginUtility.getLoginUser().getId(), fans.getStringExtra("userId"));
        assertEquals(0, opened(() -> tap("我的关注")).getIntExtra("mCurrentIndex", -1));
        // no application from this phone (7012)
        assertEquals("0", opened(() -> tap("分析师申请")).getStringExtra("analyst_type"));
        // Currency and VIP show an upgrade notice dialog instead of opening a screen.
        assertEquals("滚球币功能正在升级\n请耐心等待！", dialog(() -> tap(R.id.mine_user_currency_lay)));
        assertEquals("滚球会员功能正在升级\n请耐心等待！", dialog(() -> tap(R.id.mine_user_vip_lay)));
        ReflectionHelpers.setField(mine, "mUserBean", null); // signed in, the user not loaded yet: login, as the name tap
        for (Object t : new Object[]{R.id.mine_user_fan, "我的关注"})
            assertEquals(GQUserLoginActivity.class.getName(), opened(() -> tap(t)).getComponent().getClassName());
        Constants.lotteryShow = false; // the simplified app: no purchase records
        main.pause().resume();
        waitFor(() -> "[我的关注, 账户明细, 分析师申请]".equals(titles(R.id.mine_personal)));
    }

    @Test
    public void analystApplicationCodes() {
        // Each phone number yields a different application status. The nick is u plus the last
        // four digits, e.g. 13800000003 gives u0003. The result shows as a dialog, as the
        // analyst_type extra of the apply screen, or as a toast.
        openTab();
        String[][] cases = {{"13800000001", "dialog", "您的申请正在审核中，请耐心等待"}, {"13800000002", "dialog", "您的申请未通过审核，请30天后再试"},
                {"13800000003", "apply", "2"}, {"13800000004", "apply", "3"}, {"13800000007", "toast", "该账号暂不能申请"}};
        for (String[] c : cases) {
            signUp(c[0], "u" + c[0].substring(7));
            if (c[1].equals("apply")) assertEquals(c[2], opened(() -> tap("分析师申请")).getStringExtra("analyst_type"));
            else if (c[1].equals("dialog")) assertEquals(c[2], dialog(() -> tap("分析师申请")));
            else toast(c[2], () -> tap("分析师申请"));
        }
    }

    @Test
    public void analystAndNumbers() {
        openTab();
        // An analyst account shows the career label, 128 fans and 36 diamonds. The apply tile
        // leaves the personal grid, and an analyst grid of three tiles appears.
        signUp("13800000006", "老周");
        assertEquals("金牌分析师", text(R.id.mine_message_career));
        assertEquals(View.VISIBLE, view(R.id.mine_message_career).getVisibility());
        assertEquals("粉丝：128", text(R.id.mine_user_fan));
        assertEquals("36", text(R.id.mine_user_diamond));
        assertEquals("[我的关注, 账户明细, 购买记录]", titles(R.id.mine_personal));
        assertEquals("[分析师收入, 推荐记录, 推荐统计]", titles(R.id.mine_analyst));
        // The record tile passes the signed-in user's id as analystid.
        assertEquals(LoginUtility.getLoginUser().getId(), opened(() -> tap("推荐记录")).getStringExtra("analystid"));
        mine.onRefresh();
        waitFor(() -> "1,234.56".equals(text(R.id.mine_user_red)));
        assertEquals("300", text(R.id.mine_user_currency));
        assertEquals("5", text(R.id.mine_user_coupon));

        // Reads the server's static vip map, keyed by phone, by reflection; 30 is put for
        // 13800000005 before that phone registers.
        Map<String, Integer> vip = ReflectionHelpers.getStaticField(StandInServer.class, "vip");
        vip.put("13800000005", 30); // the one exception: a test grants a paid membership
        signUp("13800000005", "会员甲");
        mine.onRefresh();
        // The hint switches to an expiry text with a yyyy-MM-dd date, and the VIP header
        // background switches to the member image.
        waitFor(() -> text(R.id.mine_vip_hint).matches("您的滚球会员服务将于\\d{4}-\\d{2}-\\d{2}到期") && "0".equals(text(R.id.mine_user_red)));
        assertEquals(R.mipmap.mine_vip_hj_bj_img, shadowOf(view(R.id.mine_user_vip_lay).getBackground()).getCreatedFromResId());
    }

    @Test
    public void resultsFromMainActivity() throws Exception {
        openTab();
        signUp("13900000002", "小李");
        MainActivity a = main.get();
        // onActivityResult is called directly; with 259, the tab reloads the numbers and the
        // unread badge.
        a.onActivityResult(259, Activity.RESULT_OK, null);
        waitFor(() -> "12.50".equals(text(R.id.mine_user_red)) && view(R.id.tv_unread_count).isShown());

        // Without READ_EXTERNAL_STORAGE, 8257 shows the settings toast; after the grant, the same
        // call opens the image picker.
        toast("请到系统设置中添加相册访问权限", () -> a.onActivityResult(8257, Activity.RESULT_OK, null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent picker = opened(() -> a.onActivityResult(8257, Activity.RESULT_OK, null));
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // With an empty select_result list, 516 asks for a picture; with a real file, it opens the
        // crop screen.
        toast("请选择上传图片", () -> a.onActivityResult(516, Activity.RESULT_OK, picked()));
        File file = new File(a.getCacheDir(), "picked.png");
        // A four-byte file whose bytes begin like a PNG header is enough for the picker path.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent crop = opened(() -> a.onActivityResult(516, Activity.RESULT_OK, picked(file.getPath())));
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotEquals(Uri.fromFile(file), cropped); // the picked photo is kept
        Files.copy(file.toPath(), Paths.get(cropped.getPath())); // the cropper's square
        // Once the cropped file exists, 6709 uploads it; the stored user's pic then points into
        // /upload/, and the image loader's memory cache holds that URI.
        a.onActivityResult(6709, Activity.RESULT_OK, null);
        waitFor(() -> LoginUtility.getLoginUser().getPic().contains("/upload/"));
        String pic = LoginUtility.getLoginUser().getPic(); // and the header shows it:
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(pic, ImageLoader.getInstance().getMemoryCache()).isEmpty());

        // signed out (as by a failed token refresh): 518 shows the guest at once
        LoginUtility.clearLoginUser();
        a.onActivityResult(518, Activity.RESULT_OK, null);
        assertEquals("登录 | 注册", text(R.id.mine_user_name));
        assertEquals(View.GONE, view(R.id.tv_unread_count).getVisibility());
        assertEquals("[我的关注, 账户明细, 购买记录, 分析师申请]", titles(R.id.mine_personal));
    }

    /** The app from its start (splash, MainActivity), then tab 5. */
    private void openTab() {
        // The splash runs first so that MainActivity is built from the intent the splash started.
        Robolectric.buildActivity(GQSplashActivity.class).setup();
        main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // performClick selects tab 5; a frame runs before and after findFragmentByTag, so the
        // lookup happens after the tap has been processed.
        main.get().findViewById(R.id.rb_tab5).performClick();
        frame();
        mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab5");
        frame();
    }

    /** Registers phone through the app's registration screens, then back on the tab. */
    private void signUp(String phone, String nick) {
        Activity step1 = Robolectric.buildActivity(GQRegister1Activity.class).setup().get();
        ((TextView) step1.findViewById(R.id.et_phone)).setText(phone);
        // Requesting the code must show the sent toast. The regex then keeps the first six-digit
        // run of the inbox text, e.g. "code 123456 sent" gives 123456.
        toast("短信已发送到您的手机,请注意查收", () -> step1.findViewById(R.id.msb_code).performClick());
        ((TextView) step1.findViewById(R.id.et_code)).setText(StandInServer.inbox(phone).replaceAll("\\D*(\\d{6}).*", "$1"));
        // Step 2 is built from the intent that step 1 started, so it receives whatever step 1 put
        // in it.
        Intent toStep2 = opened(() -> step1.findViewById(R.id.btn_register).performClick());
        Activity step2 = Robolectric.buildActivity(GQRegister2Activity.class, toStep2).setup().get();
        ((TextView) step2.findViewById(R.id.et_name)).setText(nick);
        ((TextView) step2.findViewById(R.id.et_pass)).setText("secret1");
        // The terms box is checked before register. waitFor needs step 2 to finish, and the resume
        // lets the tab pick up the new nick.
        step2.findViewById(R.id.cb_condition).performClick();
        step2.findViewById(R.id.btn_register).performClick();
        waitFor(step2::isFinishing);
        main.pause().resume();
        waitFor(() -> nick.equals(text(R.id.mine_user_name)));
    }

    private View view(int id) {
        return mine.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a header view (by id) or a tile (by title). */
    private void tap(Object what) {
        (what instanceof Integer ? view((Integer) what) : tiles(R.id.mine_personal, R.id.mine_analyst, R.id.mine_management).get(what)).performClick();
        // A title missing from all three grids makes get() return null, so the performClick call
        // throws NullPointerException.
        frame();
    }

    /** The shown tiles of the grids by title, in order. */
    private Map<String, View> tiles(int... grids) {
        // Reads only attached children, so tiles scrolled out of view are missed. LinkedHashMap
        // keeps grid and position order; a repeated title keeps its first position but takes the
        // later view.
        frame();
        Map<String, View> tiles = new LinkedHashMap<>();
        for (int grid : grids) {
            RecyclerView rv = (RecyclerView) view(grid);
            for (int i = 0; i < rv.getChildCount(); i++)
                tiles.put(((TextView) rv.getChildAt(i).findViewById(R.id.item_mine_tag_title)).getText().toString(), rv.getChildAt(i));
        }
        return tiles;
    }

    /**
     * The key set's toString gives the bracketed list the tests compare, e.g. [邀请好友, 意见反馈, 更多设置].
     */
    private String titles(int grid) {
        return tiles(grid).keySet().toString();
    }

    private static Intent picked(String... paths) {
        // Builds the picker's result; with no paths, it carries an empty list.
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
    }

    /** The screen that action opens. */
    private static Intent opened(Runnable action) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The queue was drained just above, so nextStarted() returns what this action started
        // rather than an older screen.
        action.run();
        return nextStarted();
    }

    /** The text of the dialog that action shows. */
    private static String dialog(Runnable action) {
        // Remembers the latest dialog so that only a new, showing one counts; that dialog is
        // dismissed, then its content field is read by reflection.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        return ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "content");
    }

    private static void toast(String expected, Runnable action) {
        // Resets first so that an older toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        action.run();
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
