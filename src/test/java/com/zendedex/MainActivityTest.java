/*
 * Drives MainActivity under Robolectric through its tabs, title bars, result callbacks, push
 * routing and back-key exit. It checks which screens the activity starts by reading the intents
 * the shadow application records. Most tests call start(), which runs the splash screen once to
 * capture the intent it launches and then reuses that intent for every later MainActivity. The
 * fields mainIntent and ctl carry this state between start(), push() and ctl.newIntent, so a test
 * must call start() before it uses them. next() reads started screens in order and drops
 * permission requests, so each assertion consumes one started activity.
 */
package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendedex.activity.GQMatchDetailActivity;
import com.zendedex.activity.GQNavigationActivity;
import com.zendedex.activity.GQQueryActivity;
import com.zendedex.activity.GQScoreFilterActivity;
import com.zendedex.activity.GQScoreSettingActivity;
import com.zendedex.activity.GQSplashActivity;
import com.zendedex.activity.GQUserLoginActivity;
import com.zendedex.activity.GQWebActivity;
import com.zendedex.activity.GQWebViewActivity;
import com.zendedex.activity.SearchScroeActivity;
import com.zendedex.app.LoginUtility;
import com.zendedex.constant.Constants;
import com.zendedex.fragments.FragmentTab2;
import com.zendedex.fragments.FragmentTab4New5;
import com.zendedex.fragments.detail.live.LivePageFragmentTJ;
import com.zendedex.library.utils.PreferenceUtils;
import com.zendedex.newversion.ui.find.view.fragment.FindFragment;
import com.zendedex.newversion.ui.mine.fragment.MineFragment;
import com.zendedex.utils.TokenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTest {
    /**
     * Intent the splash screen started. It is set on the first start() call and copied by push()
     * and by the index-2 newIntent, so both need start() to have run first in the same test.
     */
    private Intent mainIntent;
    /**
     * Controller of the current MainActivity. It is null at the start of each test because JUnit
     * builds a new instance per test method, and start() uses that null to run the splash only
     * once.
     */
    private ActivityController<MainActivity> ctl;

    /** The app's start: the splash, then its MainActivity; again: MainActivity only (singleTask: the last one is gone). */
    private MainActivity start() {
        // On the first call in a test, the splash runs through setup() and the activity it starts
        // becomes the intent for MainActivity.
        if (ctl == null) {
            Robolectric.buildActivity(GQSplashActivity.class).setup();
            mainIntent = waitNext();
        } else {
            // Later calls take the previous MainActivity through pause, stop and destroy before
            // building a new one from the same intent, so only one instance is live.
            ctl.pause().stop().destroy();
        }
        ctl = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        return ctl.get();
    }

    /** The next screen the app started (the system's permission screen skipped), or null. */
    private static Intent next() {
        Intent i;
        // getNextStartedActivity removes the intent it returns, so looping drops
        // permission-request entries one by one until a real screen or an empty queue (null) is
        // reached.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private static Intent waitNext() {
        // The one-element array lets the lambda store the intent it found, since a lambda can only
        // read effectively final locals; the array reference itself stays final.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = next()) != null);
        return i[0];
    }

    /**
     * Compares fully qualified class names and throws NullPointerException when intent is null or
     * has no component, which fails the test.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void tap(View v) {
        // Down and up share one down time, and the up comes 50 ms later, so this is a short press.
        // Both events land at (1,1), inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        frame();
    }

    /**
     * True only when the fragment under tag exists, has the expected type and is visible.
     * isInstance is false for null, and a hidden tab fragment fails.
     */
    private static boolean shown(MainActivity main, String tag, Class<?> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return type.isInstance(f) && f.isVisible();
    }

    /**
     * Waits on the adapter's item count rather than on child views, so count is the number of rows
     * the loaded data gives, e.g. 8 for the default score type.
     */
    private static RecyclerView scoreList(MainActivity main, int count) {
        RecyclerView list = main.findViewById(R.id.rv_score);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void tabsTitleBarsAndChatRoom() {
        MainActivity main = start();
        View bar = main.findViewById(R.id.fl_title_bar);
        assertTrue(shown(main, "tab2", FragmentTab2.class) && main.findViewById(R.id.title_tab2).isShown());
        RecyclerView list = scoreList(main, 8);
        // Scrolls down 400 px so that the following re-tap of the already selected score tab can
        // be shown to reset the offset to 0.
        list.scrollBy(0, 400);
        frame();
        assertTrue(list.computeVerticalScrollOffset() > 0);
        tap(main.findViewById(R.id.rb_tab2));
        assertEquals(0, list.computeVerticalScrollOffset());
        tap(main.findViewById(R.id.rb_tab1));
        // Leaving the score tab hides tab2 and the shared title bar; the find, tab4 and mine tabs
        // each show with the bar GONE.
        assertTrue(shown(main, "tab1", FindFragment.class) && !shown(main, "tab2", FragmentTab2.class) && bar.getVisibility() == View.GONE);
        tap(main.findViewById(R.id.rb_tab4));
        assertTrue(shown(main, "tab4", FragmentTab4New5.class) && bar.getVisibility() == View.GONE);
        tap(main.findViewById(R.id.rb_tab5));
        assertTrue(shown(main, "tab5", MineFragment.class) && bar.getVisibility() == View.GONE);
        RadioButton tab3 = main.findViewById(R.id.rb_tab3), tab5 = main.findViewById(R.id.rb_tab5);
        // As a guest, tab 3 opens only the login screen, and the radio group stays on tab 5.
        tap(tab3);
        assertScreen(GQUserLoginActivity.class, next());
        assertNull(next());
        assertTrue(tab5.isChecked() && !tab3.isChecked() && shown(main, "tab5", MineFragment.class));

        // Once signed in, tab 3 opens the chat room 1001 in a web screen with its nav bar hidden,
        // and the checked tab still stays on 5.
        signIn();
        tap(tab3);
        Intent chat = waitNext();
        assertScreen(GQWebViewActivity.class, chat);
        assertEquals("true", chat.getStringExtra("nav_hidden"));
        assertTrue(chat.getStringExtra("url").endsWith("/appH5/chat/#/?roomId=1001"));
        assertTrue(tab5.isChecked() && !tab3.isChecked() && shown(main, "tab5", MineFragment.class));
    }

    /** With no stored tab layout the score tab still shows; re-created, its restored score tab is the only one. */
    @Test
    public void scoreTabWithoutLayoutAndAfterRecreation() {
        // Built without the splash intent, so the activity has no stored tab layout to read.
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shown(ctl.get(), "tab2", FragmentTab2.class));
        // recreate() restores fragments from saved state; the count shows that no second
        // FragmentTab2 is added on top of the restored one.
        ctl.recreate();
        assertEquals(1, ctl.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentTab2).count());
        assertTrue(shown(ctl.get(), "tab2", FragmentTab2.class));
    }

    @Test
    public void scoreTypeHeaderReloadsTheScoreTab() {
        MainActivity main = start();
        scoreList(main, 8);
        // Each header tap selects one score type and reloads the list: zc gives 4 rows and bd
        // gives 6, against 8 for the default all type.
        tap(main.findViewById(R.id.id_rl_score_zc));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_score_title_zc_view).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_score_title_all_view).getVisibility());
        scoreList(main, 4);
        tap(main.findViewById(R.id.id_rl_score_bd));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_score_title_zc_view).getVisibility());
        scoreList(main, 6);
    }

    @Test
    public void titleBarActions() {
        MainActivity main = start();
        scoreList(main, 8);
        tap(main.findViewById(R.id.tv_league_filter));
        Intent filter = next();
        assertScreen(GQScoreFilterActivity.class, filter);
        // The filter screen receives the current filter as the GQFilterBean extra.
        assertTrue(filter.hasExtra("GQFilterBean"));
        tap(main.findViewById(R.id.tv_league_search));
        assertScreen(SearchScroeActivity.class, next());

        tap(main.findViewById(R.id.tv_score_setting));
        Intent setting = next();
        assertScreen(GQScoreSettingActivity.class, setting);
        // Builds the setting screen from the intent MainActivity sent, toggles it, and hands its
        // result code back through receiveResult, as a finishing screen would.
        GQScoreSettingActivity screen = Robolectric.buildActivity(GQScoreSettingActivity.class, setting).setup().get();
        tap(screen.findViewById(R.id.cb_score_screen));
        tap(screen.findViewById(R.id.rb_check_jc));
        // No wake lock exists before the result arrives. After it, the latest lock is held and the
        // jc header is selected with 6 rows.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        shadowOf(main).receiveResult(setting, shadowOf(screen).getResultCode(), null);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_score_title_jc_view).getVisibility());
        scoreList(main, 6);
        tap(main.findViewById(R.id.tv_score_setting)); // switched off again: the lock is let go
        setting = next();
        screen = Robolectric.buildActivity(GQScoreSettingActivity.class, setting).setup().get();
        tap(screen.findViewById(R.id.cb_score_screen));
        shadowOf(main).receiveResult(setting, shadowOf(screen).getResultCode(), null);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Tab 4 has its own title bar, with the rule button opening a titled web page and the
        // search button opening the query screen.
        tap(main.findViewById(R.id.rb_tab4));
        assertTrue(main.findViewById(R.id.tv_article_rule).isShown());
        tap(main.findViewById(R.id.tv_article_rule));
        Intent rule = next();
        assertScreen(GQWebActivity.class, rule);
        assertEquals("推荐市场规则", rule.getStringExtra("title"));
        tap(main.findViewById(R.id.tv_article_search));
        assertScreen(GQQueryActivity.class, next());

        // The intel title bar shows when the app is asked for tab index 2 (which also opens the login).
        ctl.newIntent(new Intent(mainIntent).putExtra("index", "2"));
        assertScreen(GQUserLoginActivity.class, next());
        assertTrue(main.findViewById(R.id.tv_message).isShown());
        tap(main.findViewById(R.id.tv_message));
        assertEquals("消息", ShadowToast.getTextOfLatestToast());
        tap(main.findViewById(R.id.iv_write_tab3));
        assertScreen(GQNavigationActivity.class, next());
        // With no active network, the write button shows the no-network toast and starts nothing,
        // so next() is null.
        shadowOf((ConnectivityManager) main.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.iv_write_tab3));
        assertEquals(main.getString(R.string.no_net_work_argin), ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void tokenRefreshWindowAndLogout() throws Exception {
        MainActivity main = start();
        signIn();
        String first = PreferenceUtils.getString(main, "user_refresh_token");
        // A second start() on a signed-in session leads to a new refresh token, which waitFor
        // detects by comparing against the token signIn left.
        main = start();
        waitFor(() -> !first.equals(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_refresh_token")));
        tap(main.findViewById(R.id.rb_tab5));
        MineFragment tab5 = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab5");
        tab5.onRefresh(); // pulled: the unread badge
        View mine = tab5.getView();
        TextView name = mine.findViewById(R.id.mine_user_name);
        waitFor(() -> mine.findViewById(R.id.tv_unread_count).isShown() && name.getText().toString().equals(LoginUtility.getLoginUser().getNickname()));
        tap(main.findViewById(R.id.rb_tab2));
        scoreList(main, 8);
        String second = PreferenceUtils.getString(main, "user_refresh_token");
        // With the stamp 59 minutes back, a score request must leave the refresh token unchanged;
        // this is checked after 300 ms and a frame.
        stamp(main, 59);
        tap(main.findViewById(R.id.id_rl_score_zc));
        scoreList(main, 4);
        Thread.sleep(300);
        frame();
        assertEquals(second, PreferenceUtils.getString(main, "user_refresh_token"));
        // With the stamp 61 minutes back, the next score request renews the token and the user
        // stays signed in.
        stamp(main, 61);
        tap(main.findViewById(R.id.id_rl_score_jc));
        waitFor(() -> !second.equals(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_refresh_token")));
        assertTrue(LoginUtility.isLogin());
        // With the stored refresh token replaced by "spent", the next score request ends signed
        // out: the token is cleared and the mine tab resets.
        PreferenceUtils.putString(main, "user_refresh_token", "spent");
        tap(main.findViewById(R.id.id_rl_score_all));
        waitFor(() -> !LoginUtility.isLogin());
        assertNull(TokenUtil.getToken(main));
        assertEquals("登录 | 注册", name.getText().toString()); // the mine tab at once, without a resume
        assertEquals(View.GONE, mine.findViewById(R.id.tv_unread_count).getVisibility());
    }

    /** The token window's stamp, set minutes back. */
    private static void stamp(MainActivity main, int minutes) {
        // Mode 0 is MODE_PRIVATE, and commit() writes synchronously. The 60000L literal keeps the
        // product in long; e.g. 61 minutes gives now minus 3,660,000 ms.
        main.getSharedPreferences("saveTokenTime", 0).edit().putLong("current_time", System.currentTimeMillis() - minutes * 60000L).commit();
    }

    @Test
    public void activityEntries() {
        MainActivity main = start();
        View active = main.findViewById(R.id.iv_active);
        // The activity icon's visibility changes after start-up, so the test waits for VISIBLE
        // before tapping it.
        waitFor(() -> active.getVisibility() == View.VISIBLE);
        // The floating button opens the activity page in a web screen, even for a guest.
        tap(main.findViewById(R.id.fab));
        Intent fab = next();
        assertScreen(GQWebViewActivity.class, fab);
        assertEquals("活动", fab.getStringExtra("title"));
        assertTrue(fab.getStringExtra("url").endsWith("/appH5/v8/index_new.html"));

        // Unlike the button, the icon needs a login; once signed in, it opens chat room 1001.
        tap(active);
        assertScreen(GQUserLoginActivity.class, next());
        signIn();
        tap(active);
        Intent chat = waitNext();
        assertScreen(GQWebViewActivity.class, chat);
        assertTrue(chat.getStringExtra("url").endsWith("roomId=1001"));
    }

    @Test
    public void pushRouting() {
        start();
        // Catalog 1 routes to match detail with sid 5002 and index 2. The detail screen then loads
        // the match title by id and passes the teams into the live page's HTML.
        Intent i = push(1);
        assertScreen(GQMatchDetailActivity.class, i);
        assertEquals("5002", i.getStringExtra("sid"));
        assertEquals("2", i.getStringExtra("CurrentIndex"));
        GQMatchDetailActivity match = Robolectric.buildActivity(GQMatchDetailActivity.class, i).setup().get();
        waitFor(() -> "河谷城 vs 白山队".equals(match.getTitle().toString())); // looked up by its id
        WebView live = null;
        // Searches the detail screen's fragments for the live page's WebView; live stays null if
        // no LivePageFragmentTJ is attached.
        for (Fragment f : match.getSupportFragmentManager().getFragments())
            if (f instanceof LivePageFragmentTJ) live = f.getView().findViewById(R.id.webview);
        ShadowWebView page = shadowOf(live);
        waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("\"teams\":\"河谷城 vs 白山队\""));
        // Catalog 3 opens a news web screen with the push title and a share URL built from
        // targetid. Catalog 5 sends a guest to login without the article id, and 17 starts
        // nothing.
        i = push(3);
        assertScreen(GQWebActivity.class, i);
        assertEquals("标题", i.getStringExtra("title"));
        assertTrue(i.getStringExtra("shareUrl").endsWith("focusNews.html?id=5002"));
        i = push(5);
        assertScreen(GQUserLoginActivity.class, i);
        assertFalse(i.hasExtra("ArticleId"));
        assertNull(push(17));
    }

    private Intent push(int catalog) {
        // Each push builds a fresh MainActivity from a copy of the splash intent plus the
        // customContent JSON; only catalog varies, and targetid is always 5002. next() then
        // returns the routed screen or null.
        Intent i = new Intent(mainIntent).putExtra("customContent",
                "{\"catalog\":" + catalog + ",\"targetid\":\"5002\",\"title\":\"标题\",\"url\":\"http://x/n.html\"}");
        Robolectric.buildActivity(MainActivity.class, i).setup();
        return next();
    }

    @Test
    public void remoteControlHidesTheRecommendationTab() {
        // The channel meta-data is set to "review" before the first start(). Tab 4 is still
        // visible on that start, and only a later start, once Constants.lotteryShow is false,
        // hides it.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("UMENG_CHANNEL", "review");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_tab4).getVisibility());
        waitFor(() -> !Constants.lotteryShow);
        main = start();
        assertEquals(View.GONE, main.findViewById(R.id.rb_tab4).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = start();
        // The same ACTION_DOWN back event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // With 2.1 s between them, the second press counts as a first press again: it shows the
        // exit toast without finishing, and the immediate third press finishes.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        frame();
        assertEquals(main.getString(R.string.app_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionCheckAfterThePermissionAnswer() {
        MainActivity main = start();
        // start() requests permissions with code 10000; answering with a grant (0 is
        // PERMISSION_GRANTED) brings up the version dialog titled with 2.0.0.
        assertEquals(10000, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(10000, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 2.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
