/*
 * Robolectric tests run GQSplashActivity and then MainActivity against StandInServer, whose static
 * "data" JSON the tests edit before they start the splash, so each test chooses the server's
 * answers. The splash's requests are answered off the main thread, so the helpers alternate
 * between idling the main looper and waiting in real time until a picture, a tab bar or a started
 * activity appears. The started() and describe() helpers turn the activities the app starts into
 * short strings that the tests compare as a whole. The restore() method stops the server after
 * each test, so one test's edits do not carry over to the next.
 */
package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendedex.activity.GQNewsInfoActivity;
import com.zendedex.activity.GQSplashActivity;
import com.zendedex.app.LoginUtility;
import com.zendedex.beans.UserBean;
import com.zendedex.fragments.GQWebViewFragment;
import com.zendedex.library.utils.PreferenceUtils;
import com.zendedex.server.StandInServer;
import com.zendedex.utils.ACache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

public class SplashTest extends AppTest {

    private Application app;

    @Before
    public void drawnAnimations() {
        // Set afresh before each test because Robolectric gives every test a new Application.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restore() {
        StandInServer.stop(); // the next start reads the stand-in's data afresh
    }

    private static JSONObject data(String key) {
        // Reads the server's private static "data" field by reflection and returns the nested
        // object for the key, so a put on the result changes what the next request is answered
        // with.
        return ((JSONObject) ReflectionHelpers.getStaticField(StandInServer.class, "data")).getJSONObject(key);
    }

    /** Starts the splash and, as a slow first frame would, lets the start picture arrive before any frame. */
    private static GQSplashActivity splash() {
        GQSplashActivity s = Robolectric.buildActivity(GQSplashActivity.class).setup().get();
        // Each round idles the main looper and then sleeps 20 ms, so up to 500 rounds allow about
        // ten seconds before the test fails with "no start picture".
        for (int n = 0; ((ImageView) s.findViewById(R.id.iv_app)).getDrawable() == null; n++) {
            assertTrue("no start picture", n < 500);
            sleep(20);
        }
        return s;
    }

    private static void sleep(long ms) {
        // Runs the work already queued on the main thread, such as answers posted back from the
        // request threads, before real time is given to those threads.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wrapped as unchecked so the callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The most recently started activity's intent, or null. */
    private static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes the intent it returns, newest first, so repeated calls drain the
        // started activities from the newest to the oldest and then give null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String describe(Intent i) {
        String c = i.getComponent() == null ? null : i.getComponent().getClassName();
        StringBuilder b = new StringBuilder(c == null ? i.getAction() + " " + i.getData() : c.substring(c.lastIndexOf('.') + 1));
        // Extras are sorted by key so the string does not depend on Bundle order; uppercase keys
        // sort first, which gives "GQMatchDetailActivity CurrentIndex=0 sid=5001".
        for (String k : i.getExtras() == null ? new TreeSet<String>() : new TreeSet<>(i.getExtras().keySet())) {
            b.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return b.toString();
    }

    /** The picture shows with the skip text, which counts down 3, 2, 1; then the app goes on. */
    @Test
    public void startPictureCountsDownThenGoesOn() {
        TextView skip = splash().findViewById(R.id.start_skip_count_down);
        List<String> shown = new ArrayList<>();
        Intent next;
        // Polls until the splash starts something, allowing at most 100 rounds of about 80 ms each
        // plus a frame.
        for (int n = 0; (next = started()) == null; n++) {
            assertTrue("splash never went on", n < 100);
            sleep(80); // frames at a device's pace, so the animation's clock keeps up with the timer's
            frame();
            // Records each distinct visible text once and in order of first sight, so several
            // frames that show the same second add a single entry.
            if (skip.getVisibility() == View.VISIBLE && !shown.contains(skip.getText().toString())) {
                shown.add(skip.getText().toString());
            }
        }
        assertEquals("MainActivity", describe(next));
        // Only the first four texts are compared, and Math.min keeps a shorter list from throwing,
        // so a short list fails as an unequal list instead.
        assertEquals(List.of("点击跳过", "3秒 点击跳过", "2秒 点击跳过", "1秒 点击跳过"), shown.subList(0, Math.min(4, shown.size())));
    }

    /** A picture whose answer comes after the first frame still shows and counts down. */
    @Test
    public void pictureAfterTheFirstFrameStillCountsDown() throws Exception {
        CountDownLatch late = new CountDownLatch(1);
        // The copy keeps the insertion order of startpage, and the blocking entrySet holds the
        // answer back until late is counted down.
        Map<String, Object> held = new LinkedHashMap<String, Object>(data("startpage")) {
            @Override
            public Set<Map.Entry<String, Object>> entrySet() { // the stand-in writes its answer from here
                try {
                    late.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.entrySet();
            }
        };
        ((JSONObject) ReflectionHelpers.getStaticField(StandInServer.class, "data")).put("startpage", new JSONObject(held));
        GQSplashActivity s = Robolectric.buildActivity(GQSplashActivity.class).setup().get();
        // A frame is drawn while the answer is still held, so the picture arrives after the first
        // frame.
        frame();
        late.countDown();
        waitFor(() -> ((ImageView) s.findViewById(R.id.iv_app)).getDrawable() != null);
        assertEquals(View.VISIBLE, s.findViewById(R.id.start_skip_count_down).getVisibility());
        assertFalse(s.isFinishing());
        // Nothing has been started yet because the countdown that began with the late picture is
        // still running.
        assertNull(started());
    }

    /** With no picture no countdown shows, and the app still goes on. */
    @Test
    public void noPictureShowsNoCountdown() {
        // An empty pic makes the start page carry no picture.
        data("startpage").put("pic", "");
        GQSplashActivity bare = Robolectric.buildActivity(GQSplashActivity.class).setup().get();
        // The loop stops only once MainActivity.mTabBarX holds five tabs and at least 25 rounds of
        // about 20 ms have passed.
        for (int n = 0; MainActivity.mTabBarX.size() < 5 || n < 25; n++) {
            sleep(20); // no frames until the splash's requests are answered (a picture would show by now)
        }
        assertEquals("MainActivity", describe(nextStarted()));
        assertEquals(View.GONE, bare.findViewById(R.id.start_skip_count_down).getVisibility());
        assertNull(((ImageView) bare.findViewById(R.id.iv_app)).getDrawable());
    }

    /** Offline the picture's link only toasts; online it opens its page (type 6: news) over the main screen. */
    @Test
    public void pictureLinkOpensNewsPageButNotOffline() {
        GQSplashActivity s = splash();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the click behave as if offline; the saved NetworkInfo is put
        // back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        s.findViewById(R.id.iv_app).performClick();
        assertNull(started());
        assertEquals(app.getString(R.string.no_net_work_argin), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        s.findViewById(R.id.iv_app).performClick();
        // Popped newest first, so the news page was started after MainActivity and sits above it.
        Intent news = started();
        assertEquals("GQNewsInfoActivity content=周末联赛焦点战前瞻：分析师方案已上线。 title=本周焦点", describe(news));
        assertEquals("MainActivity", describe(started()));
        assertTrue(s.isFinishing());
        // Building the page from the captured intent checks that its extras reach the title view.
        GQNewsInfoActivity page = Robolectric.buildActivity(GQNewsInfoActivity.class, news).setup().get();
        assertEquals("本周焦点", ((TextView) page.findViewById(R.id.tv_news_title)).getText().toString());
    }

    /** Each link type opens what the code names, with its extras; types without a branch do nothing. */
    @Test
    public void everyLinkTypeOpensItsScreen() {
        // Prefix m ends with the same " | " separator that joins the results, so "MainActivity |
        // X" means MainActivity was started before X.
        String w = "GQWebViewActivity ", m = "MainActivity | ", h = "https://mobile.scoreapp.example:442/appH5/v8/";
        Object[][] cases = {
                {1, "/news/9", m + w + "isCanShare=true shareId=7 shareTitle= url=http://www.scoreapp.example:442/news/9"},
                {1, "/jcgame/1", "GQUserLoginActivity"}, // needs a login; the splash stays
                {2, "5001", m + "GQMatchDetailActivity CurrentIndex=0 sid=5001"},
                {3, "http://example.org/a", m + "android.intent.action.VIEW http://example.org/a"},
                {4, "88", m + "GQUserLoginActivity"},
                {5, "12", m + "GQUserCenter3Activity style=1 userId=12 userNick=分析师主页"},
                {7, "", m + w + "title=初盘亚盘 url=" + h + "cpyamode.html "},
                {9, "", m + w + "nav_hidden=true title=八维大小球 url=" + h + "dxmode.html"},
                {12, "", m + w + "title=爆冷模型 url=" + h + "blmode.html"},
                {13, "31", m + w + "title=资讯 url=" + h + "fastnews-show.html?id=31"},
                {14, "31", ""},
                {16, "", w + "title=爆冷模型 url=" + h + "blmode.html"}, // 16, 18, 23: a new task, the splash stays
                {18, "/x/32", w + "title=滚球独家 url=" + h + "fastnews-show.html?id=/x/32"},
                {23, "33", w + "title=圈子帖子 url=" + h + "board-show.html?id=33"},
                {4, "88", m + "GQArticleInfoActivity ArticleId=88 OddsType=1"}, // signed in
        };
        for (int n = 0; n < cases.length; n++) {
            // Only the last case signs in, so the earlier type 4 case runs signed out and gets the
            // login screen instead of the article.
            if (n == cases.length - 1) {
                LoginUtility.setLoginUserBean(JSON.parseObject("{\"id\":\"5\"}", UserBean.class));
            }
            // fluentPut returns the same object, so both fields change in place before the splash
            // requests the start page.
            data("startpage").fluentPut("linkType", cases[n][0]).fluentPut("url", cases[n][1]);
            GQSplashActivity s = splash();
            s.findViewById(R.id.iv_app).performClick();
            List<String> got = new ArrayList<>();
            for (Intent i; (i = started()) != null; ) {
                // Inserting at the front reverses the newest-first order of started() into the
                // order in which the activities were started.
                got.add(0, describe(i));
                if (got.get(0).startsWith(w)) {
                    // A web view is started with FLAG_ACTIVITY_NEW_TASK exactly when the link type
                    // is 16 or more.
                    assertEquals((int) cases[n][0] >= 16, (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
                }
            }
            assertEquals("type " + cases[n][0], cases[n][2], String.join(" | ", got));
            // The splash finishes exactly when MainActivity comes first; type 14 starts nothing,
            // and the "/jcgame/1" case starts only the login screen, so the splash stays open in
            // both.
            assertEquals("type " + cases[n][0], ((String) cases[n][2]).startsWith(m), s.isFinishing());
        }
    }

    /** The initx.json answer is cached; MainActivity builds the H5 tab and the bar's titles and icons (bundled where a download fails). */
    @Test
    public void tabBarConfigIsCachedAndBuildsTheBar() {
        String host = System.getProperty("zendedex.server");
        // Tab 1 is made an H5 tab with a page on the server's host, the one GQWebViewFragment is
        // later expected to load.
        data("initx").getJSONArray("tabBar").getJSONObject(1).fluentPut("loadH5", 1).fluentPut("url", host + "/h5/live.html").fluentPut("title", "比分直播");
        // Tab 0's normal icon points at a path the server is expected not to serve, so the bundled
        // icon should be used for that state.
        data("initx").getJSONArray("tabBar").getJSONObject(0).put("defaultImage", host + "/missing/tab1.png");
        GQSplashActivity s = splash();
        waitFor(() -> MainActivity.mTabBarX.size() == 5);
        SharedPreferences config = s.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Version 3, the currency and the button flag come from the initx data and are kept in the
        // "config" preferences.
        assertEquals(3, config.getInt("INIT_X_VERSION", 0));
        assertEquals("钻石", config.getString("INIT_CURRENCY", ""));
        assertTrue(config.getBoolean("IS_SHOW_BUT", false));
        s.findViewById(R.id.start_skip_count_down).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        RadioButton rb1 = main.findViewById(R.id.rb_tab1), rb2 = main.findViewById(R.id.rb_tab2);
        // Index 1 of getCompoundDrawables is the top drawable, where the tab icon is shown.
        waitFor(() -> "比分直播".equals(rb2.getText().toString()) && rb1.getCompoundDrawables()[1] != null);
        StateListDrawable icons = (StateListDrawable) rb1.getCompoundDrawables()[1];
        // The normal state, given as an empty state set, shows the bundled bitmap because its
        // download failed.
        assertTrue(bundled(R.mipmap.ic_normal_tab1, icons, new int[0]));
        // The checked icon downloaded, so it differs from the bundled pressed icon.
        assertFalse(bundled(R.mipmap.ic_pressed_tab1, icons, new int[]{android.R.attr.state_checked}));
        GQWebViewFragment h5 = (GQWebViewFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertEquals(host + "/h5/live.html", h5.url);
        assertTrue(h5.isVisible());

        // Next start: the stand-in answers "{}" to the cached version, and the cached config is used.
        MainActivity.mTabBarX = new ArrayList<>();
        splash();
        waitFor(() -> MainActivity.mTabBarX.size() == 5);
        assertEquals(1, MainActivity.mTabBarX.get(1).getLoadH5());
        // Same version as the cache: the cached bar stands; currency and button flag are taken anew.
        s.onTaskFinish(0, "{\"ver\":3,\"currency\":\"金币\",\"showbut\":false,\"tabBar\":[]}");
        assertEquals(5, MainActivity.mTabBarX.size());
        assertEquals("金币", config.getString("INIT_CURRENCY", ""));
        assertFalse(config.getBoolean("IS_SHOW_BUT", true));
        s.onTaskFinish(0, null); // no answer: the cache again
        assertEquals(5, MainActivity.mTabBarX.size());
    }

    private boolean bundled(int id, StateListDrawable icons, int[] state) {
        // Takes the drawable the list would show for the given state and compares its pixels with
        // the bundled resource through Bitmap.sameAs.
        BitmapDrawable icon = (BitmapDrawable) icons.getStateDrawable(icons.findStateDrawableIndex(state));
        return ((BitmapDrawable) app.getResources().getDrawable(id)).getBitmap().sameAs(icon.getBitmap());
    }

    /** The first run seeds the score settings and signs out; a later run goes straight on and keeps both. A tap skips. */
    @Test
    public void firstRunSeedsSettingsLaterRunsGoStraightOn() {
        // The first run must start MainActivity with neither flag, and a later run must set both.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        LoginUtility.setLoginUserBean(JSON.parseObject("{\"id\":\"5\"}", UserBean.class));
        splash().findViewById(R.id.start_skip_count_down).performClick();
        Intent first = started();
        assertEquals("MainActivity", describe(first));
        // The mask leaves only these two flags, so 0 means neither was set.
        assertEquals(0, first.getFlags() & flags);
        assertEquals("all", LoginUtility.getLocalInfo("score_set_check"));
        assertEquals("true", LoginUtility.getLocalInfo("user_notice"));
        assertEquals("1.0", PreferenceUtils.getString(app, "appVersionName"));
        assertFalse(LoginUtility.isLogin());

        LoginUtility.setLoginUserBean(JSON.parseObject("{\"id\":\"5\"}", UserBean.class));
        // Changing a seeded value shows that the later run keeps it and does not seed again.
        LoginUtility.saveLocalInfo("score_set_check", "jc");
        GQSplashActivity s = splash();
        // After one frame the countdown is visible, so the later run still shows its picture
        // before the tap skips it.
        frame();
        View skip = s.findViewById(R.id.start_skip_count_down);
        assertEquals(View.VISIBLE, skip.getVisibility()); // counting down
        skip.performClick();
        assertTrue(s.isFinishing());
        Intent later = started();
        assertEquals("MainActivity", describe(later));
        assertEquals(flags, later.getFlags() & flags);
        assertTrue(LoginUtility.isLogin());
        assertEquals("jc", LoginUtility.getLocalInfo("score_set_check"));
    }

    /** The agreement shows until accepted; declining ends the app, accepting is remembered. */
    @Test
    public void agreementDeclineExitsAcceptIsRemembered() {
        splash().findViewById(R.id.start_skip_count_down).performClick();
        Intent main = started();
        MainActivity first = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        tapInDialog("不同意");
        assertTrue(first.isFinishing());
        // ShadowProcess records the kill of the test's own pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Declining leaves the acceptance flag unset, so the next MainActivity asks again.
        assertFalse(ACache.get(app).getAsBoolean("user_has_confirm_agreement", false));

        Robolectric.buildActivity(MainActivity.class, main).setup();
        tapInDialog("同意");
        assertTrue(ACache.get(app).getAsBoolean("user_has_confirm_agreement", false));
        // Clearing the recorded dialogs makes the null check below prove that the third
        // MainActivity showed no dialog at all.
        ShadowDialog.reset();
        MainActivity third = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(third.isFinishing());
    }

    private static void tapInDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so "同意"
        // would also find "不同意".
        d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Only the view whose text equals the label is clicked, which keeps "同意" from also
        // pressing "不同意".
        found.stream().filter(v -> label.equals(((TextView) v).getText().toString())).forEach(View::performClick);
        assertFalse(d.isShowing());
        // Runs the work the click posted, such as the finish or the saved flag, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
