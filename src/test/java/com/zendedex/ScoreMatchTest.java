/*
 * Covers the score tab and the match detail screen against StandInServer. detail opens
 * GQMatchDetailActivity for a match id and starting tab, waits for its fragments after the match
 * look-up, and records the controller so the @After method destroys every screen a test opened.
 * Live pages are read by parsing the JSON between "var DATA = " and ";\n// view" in the HTML last
 * loaded into their WebView, and fed checks that all three feeds are present. Some tests sign in
 * and change StandInServer's static paid and follows sets.
 */
package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendedex.activity.GQMatchDetailActivity;
import com.zendedex.activity.GQSplashActivity;
import com.zendedex.beans.ScoreBean;
import com.zendedex.fragments.FragmentScoreAnalysis;
import com.zendedex.fragments.FragmentScoreArticle;
import com.zendedex.fragments.detail.live.LivePageFragmentJS;
import com.zendedex.fragments.detail.live.LivePageFragmentTJ;
import com.zendedex.fragments.detail.live.LivePageFragmentZR;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.server.StandInServer;
import com.zendedex.ulib.swiperefreshload.refreshandload.SimpleFooterView;
import com.zendedex.ulib.swiperefreshload.refreshandload.SwipeRecyclerView;
import com.zendedex.utils.GQCollectUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public class ScoreMatchTest extends AppTest {

    @Test
    public void scoreTabRowOpensItsMatch() {
        Robolectric.buildActivity(GQSplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_score);
        // All eight matches are listed before the filter is used.
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        // The 足彩 filter.
        main.findViewById(R.id.id_rl_score_zc).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 4); // 足彩 only: 5003, 5002, 5004, 5006 by kick-off
        // The first row after filtering must be match 5003, whose ScoreBean travels as a
        // serializable extra.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(GQMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("东湖竞技", ((ScoreBean) detail.getSerializableExtra("ScoreBean")).getHometeam());
    }

    private final List<ActivityController<GQMatchDetailActivity>> opened = new ArrayList<>();

    /**
     * CurrentIndex chooses the detail tab the screen opens on.
     */
    private ActivityController<GQMatchDetailActivity> detail(String sid, String index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GQMatchDetailActivity.class);
        opened.add(Robolectric.buildActivity(GQMatchDetailActivity.class, i.putExtra("sid", sid).putExtra("CurrentIndex", index)).setup());
        ActivityController<GQMatchDetailActivity> a = opened.get(opened.size() - 1);
        waitFor(() -> !a.get().getSupportFragmentManager().getFragments().isEmpty()); // after the match's look-up
        return a;
    }

    /** Ends the screens a test opened, so their pages leave EventBus. */
    @After
    public void closeScreens() {
        // Destroying each screen lets its pages leave EventBus, so later posts reach no stale
        // page.
        for (ActivityController<GQMatchDetailActivity> c : opened) c.destroy();
    }

    private static <T extends Fragment> T page(ActivityController<GQMatchDetailActivity> a, Class<T> c) {
        // The first fragment of the class, or null when the screen has none.
        for (Fragment f : a.get().getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    private static ShadowWebView web(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.webview));
    }

    /** The data a live page was last rendered with, or null. */
    private static JSONObject live(ActivityController<GQMatchDetailActivity> a, Class<? extends Fragment> c) {
        ShadowWebView.LoadDataWithBaseURL d = page(a, c) == null ? null : web(page(a, c)).getLastLoadDataWithBaseURL();
        // The offset 11 is the length of "var DATA = "; for "var DATA = {...};\n// view" only
        // "{...}" is parsed.
        return d == null ? null : JSON.parseObject(d.data.substring(d.data.indexOf("var DATA = ") + 11, d.data.indexOf(";\n// view")));
    }

    private static boolean fed(ActivityController<GQMatchDetailActivity> a, Class<? extends Fragment> c) {
        JSONObject d = live(a, c);
        // Fed means the live page rendered with all three of live, backLive and airLive non-empty.
        return d != null && !d.getString("live").isEmpty() && !d.getString("backLive").isEmpty() && !d.getString("airLive").isEmpty();
    }

    private static List<String> articles(ActivityController<GQMatchDetailActivity> a) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = ((SwipeRecyclerView) page(a, FragmentScoreArticle.class).getView()
                .findViewById(R.id.recycler_list_article)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_info_article_title);
            // Rows without a title view, such as the footer, are skipped.
            if (t != null) titles.add(t.getText().toString());
        }
        return titles;
    }

    /** Lets the app's background tasks end and their results reach the screen. */
    private static void settle() {
        frame();
        // Waits until the app's OkHttp pool has no active task.
        waitFor(() -> ((ThreadPoolExecutor) OkHttpUtil.THREADS).getActiveCount() == 0);
    }

    @Test
    public void matchDetailShowsLiveAnalysisAndArticles() {
        ActivityController<GQMatchDetailActivity> a = detail("5001", "1");
        waitFor(() -> fed(a, LivePageFragmentJS.class));
        // The live feed is itself a JSON string inside the rendered data.
        JSONObject events = JSON.parseObject(live(a, LivePageFragmentJS.class).getString("live"));
        assertEquals(5, events.getJSONArray("events").size()); // the finished match's five events
        ShadowWebView analysis = web(page(a, FragmentScoreAnalysis.class));
        assertTrue(analysis.getLastLoadedUrl().endsWith("analytics-basic.html?id=5001"));
        // The rb_ypm button switches the analysis web page from basic to asia.
        page(a, FragmentScoreAnalysis.class).getView().findViewById(R.id.rb_ypm).performClick();
        assertTrue(analysis.getLastLoadedUrl().endsWith("analytics-asia.html?id=5001"));
        ((TabLayout) a.get().findViewById(R.id.tab_match)).getTabAt(3).select();
        waitFor(() -> articles(a).equals(Collections.singletonList("已完场方案"))); // no models after kick-off
        // Match 5002 has no recommendations, so the articles page shows its empty text.
        ActivityController<GQMatchDetailActivity> none = detail("5002", "3");
        TextView empty = page(none, FragmentScoreArticle.class).getView().findViewById(R.id.tv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无推荐,你要做头条吗", empty.getText().toString());
        a.recreate(); // as after a rotation or a process restore: the system re-creates the pages of 5001
        // After the re-creation the TJ page must render with all three feeds again.
        waitFor(() -> fed(a, LivePageFragmentTJ.class));
    }

    @Test
    public void livePagesRenderTheirViewWithTheThreeFeeds() {
        ActivityController<GQMatchDetailActivity> a = detail("5001", "3"); // pages 2..4: TJ, articles, ZR
        waitFor(() -> fed(a, LivePageFragmentTJ.class) && fed(a, LivePageFragmentZR.class));
        JSONObject tj = live(a, LivePageFragmentTJ.class), zr = live(a, LivePageFragmentZR.class);
        // Each live page renders its own view number, 2 for TJ and 3 for ZR, and is active while
        // the screen is resumed.
        assertEquals("2", tj.getString("view"));
        assertEquals("3", zr.getString("view"));
        assertEquals("1", zr.getString("active"));
        JSONObject goals = JSON.parseObject(zr.getString("airLive")).getJSONArray("stats").getJSONObject(0);
        // The first stat is goals, home 2 and away 1.
        assertEquals("进球 2 1", goals.getString("name") + " " + goals.get("home") + " " + goals.get("guest"));
        assertEquals("80' 北城联 角球", JSON.parseObject(tj.getString("backLive")).getJSONArray("text").get(0));
        // Pausing re-renders both pages with active set to 0.
        a.pause();
        assertEquals("0", live(a, LivePageFragmentTJ.class).getString("active"));
        assertEquals("0", live(a, LivePageFragmentZR.class).getString("active"));
        ActivityController<GQMatchDetailActivity> unknown = detail("9999", "1"); // no feeds: nothing rendered
        settle();
        assertNull(live(unknown, LivePageFragmentJS.class));
        assertNull(live(unknown, LivePageFragmentTJ.class));
    }

    private static PayResp payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    private static String footer(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        // Null when the last child is not the footer, for example while rows still fill the list.
        return last instanceof SimpleFooterView ? ((TextView) last).getText().toString() : null;
    }

    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void articlesPageLoadsMoreRefreshesAndReloadsWhenPaid() {
        // signIn returns the user id, later used to mark the order paid.
        String uid = signIn();
        ActivityController<GQMatchDetailActivity> a = detail("5004", "3");
        SwipeRecyclerView srv = page(a, FragmentScoreArticle.class).getView().findViewById(R.id.recycler_list_article);
        RecyclerView list = srv.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 6); // two models, three recommendations, the footer
        assertEquals(Arrays.asList("八维大小球模型", "临场亚盘模型", "深夜稳单"), articles(a).subList(0, 3));
        list.scrollBy(0, 2000); // to the end: load more from limitStart 20, where nothing is left
        // The list really moved and can scroll no further, so the load-more was triggered.
        assertTrue(list.computeVerticalScrollOffset() > 0 && !list.canScrollVertically(1));
        settle();
        assertEquals(6, list.getAdapter().getItemCount()); // none twice
        assertEquals("没有更多了", footer(list));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srv.getSwipeRefreshLayout(), "mListener")).onRefresh();
        // The footer shows the loading text at once, before the answer arrives.
        assertEquals("正在加载...", footer(list));
        waitFor(() -> "没有更多了".equals(footer(list)));
        assertEquals(6, list.getAdapter().getItemCount());
        TextView empty = page(a, FragmentScoreArticle.class).getView().findViewById(R.id.tv_empty);
        EventBus.getDefault().post(payResult(-2)); // cancelled: nothing happens
        settle();
        // The empty text stays hidden, so the list is still shown.
        assertEquals(View.GONE, empty.getVisibility());
        EventBus.getDefault().post(payResult(0)); // paid in WeChat, but the server has no paid order
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, empty.getVisibility()); // the list stays
        Set<String> paid = ReflectionHelpers.getStaticField(StandInServer.class, "paid");
        paid.add(uid + ":5004"); // the one exception: a test marks the order paid
        EventBus.getDefault().post(payResult(0));
        waitFor(() -> empty.getVisibility() == View.GONE); // reloaded
        assertEquals(6, list.getAdapter().getItemCount());
        // Match 9999 is unknown to the server, whose message is toasted.
        detail("9999", "3");
        waitFor(() -> "比赛不存在".equals(ShadowToast.getTextOfLatestToast())); // the server's message
    }

    @Test
    public void followAndUnfollowAMatch() {
        String uid = signIn();
        Map<String, Set<String>> follows = ReflectionHelpers.getStaticField(StandInServer.class, "follows");
        List<Boolean> told = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        GQCollectUtils collect = GQCollectUtils.getInstance(app);
        // Records each value the util reports to its listeners.
        GQCollectUtils.onCollectChangeListener listener = told::add;
        collect.addCollectChangeListener(listener);
        // Following returns true; unfollowing and the empty or "null" ids below return false.
        assertTrue(collect.changeCollect(false, "5004", true, app));
        // The follow reaches the server's set for this user.
        waitFor(() -> follows.containsKey(uid) && follows.get(uid).contains("5004"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.changeCollect(true, "5004", true, app));
        waitFor(() -> follows.get(uid).isEmpty());
        assertEquals("关注已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.changeCollect(false, "", true, app));
        assertFalse(collect.changeCollect(false, "null", true, app));
        frame();
        // Only the follow and unfollow toasts: the two bad ids show none.
        assertEquals(2, ShadowToast.shownToastCount());
        // The listener heard true for the follow, then false for the unfollow.
        assertEquals(Arrays.asList(true, false), told);
        collect.removeCollectChangeListener(listener); // a screen that goes is told no more
        // After removal the listener hears nothing more, while the call itself still returns true.
        assertTrue(collect.changeCollect(false, "5004", false, app));
        assertEquals(Arrays.asList(true, false), told);
    }
}
