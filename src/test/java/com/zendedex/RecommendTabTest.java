/*
 * Drives the recommendation tab of MainActivity against StandInServer, the way a user reaches it.
 * openTab starts the splash screen, opens MainActivity from the intent it started, taps tab 4 and
 * waits until both the carousel and the first list show. The tests read rows and cards through
 * small view helpers and pull the refresh layout with drag: a positive distance refreshes, a
 * negative one loads more. carouselCards edits StandInServer's static data in place and undoes
 * each edit in a finally block.
 */
package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zendedex.activity.GQArticleInfoActivity;
import com.zendedex.activity.GQSplashActivity;
import com.zendedex.activity.GQUserCenter3Activity;
import com.zendedex.fragments.FragmentTab4New5;
import com.zendedex.fragments.programme.ProgrammeImmediateFragment;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.server.StandInServer;
import com.zendedex.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/** The recommendation tab (list pages, head pages, carousel), reached from the app's start. */
public class RecommendTabTest extends AppTest {

    @Test
    public void listPagesSwitchPageAndRefresh() {
        FragmentTab4New5 tab = openTab();
        View root = tab.getView();
        // 即将开赛: the earliest match first
        assertEquals("老周看球", text(list(root, R.id.viewpager, 0).getChildAt(0), R.id.tv_analystname));

        ((CheckBox) tab.tabBottom.get(1).findViewById(R.id.check_box)).performClick();
        RecyclerView just = list(root, R.id.viewpager, 1);
        // Waits for page 1's first row to name the expected analyst, not merely for rows to exist.
        waitFor(() -> just.getChildCount() > 0 && "夜猫看球".equals(text(just.getChildAt(0), R.id.tv_analystname)));
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewpager)).getCurrentItem());
        // Only tab 1 is checked and shows its notice point; tabs 0, 2 and 3 show neither.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, ((CheckBox) tab.tabBottom.get(i).findViewById(R.id.check_box)).isChecked());
            assertEquals(i == 1, tab.tabBottom.get(i).findViewById(R.id.point_notice).getVisibility() == View.VISIBLE);
        }
        // The switch is also logged as analytics event 01011 under the MobclickAgent tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event 01011")));

        // a full page of 10: pulling up past the end asks for page 2; its 2 items end paging
        ((AppBarLayout) root.findViewById(R.id.app_bar)).setExpanded(false, false);
        // Index 9 is the last row of the first full page of 10.
        just.scrollToPosition(9);
        frame();
        // A negative distance pushes up from near the bottom, the load-more gesture.
        drag(tab.refreshLayout, -200);
        // 10 rows from page 1 plus the 2 from page 2.
        waitFor(() -> just.getAdapter().getItemCount() == 12);
        just.scrollToPosition(11);
        frame();
        // On the last row the end text sits in the second child of the row's view group.
        TextView noMore = (TextView) ((ViewGroup) just.findViewHolderForAdapterPosition(11).itemView).getChildAt(1);
        assertEquals("没有更多了", noMore.getText().toString());
        assertEquals(View.VISIBLE, noMore.getVisibility());
        // after the short page a further pull asks nothing (a request would repeat page 2: 14 items)
        drag(tab.refreshLayout, -200);
        // Ten frames give any stray request time to land; the count must still be 12.
        for (int i = 0; i < 10; i++) {
            frame();
        }
        assertEquals(12, just.getAdapter().getItemCount());

        // pull to refresh: page 1 of the shown list again, and the carousel anew
        ((AppBarLayout) root.findViewById(R.id.app_bar)).setExpanded(true, false);
        frame();
        // The current first carousel card is kept so a new card view can be detected after the
        // refresh.
        View card = ((ViewPager) root.findViewById(R.id.HeadGuidePager)).getChildAt(0);
        drag(tab.refreshLayout, 300);
        // Back to 10: a refresh replaces the list with page 1 instead of adding to it.
        waitFor(() -> just.getAdapter().getItemCount() == 10);
        waitFor(() -> ((ViewPager) root.findViewById(R.id.HeadGuidePager)).getChildAt(0) != card);
    }

    @Test
    public void headPagesListExperts() {
        FragmentTab4New5 tab = openTab();
        View root = tab.getView();
        // Page 0 of the head pager, not the bottom pager.
        RecyclerView special = list(root, R.id.tabViewHead, 0);
        // Four experts are expected on the first head page.
        waitFor(() -> special.getAdapter().getItemCount() == 4);
        assertEquals("特约专家", text(special.getChildAt(0), R.id.tv_expert));

        ((CheckBox) tab.tabHead.get(3).findViewById(R.id.tabCheckbox)).performClick();
        RecyclerView profit = list(root, R.id.tabViewHead, 3);
        waitFor(() -> profit.getChildCount() > 0);
        assertEquals(3, ((ViewPager) root.findViewById(R.id.tabViewHead)).getCurrentItem());
        int[] lines = {R.id.viewHeadLine1, R.id.viewHeadLine2, R.id.viewHeadLine3, R.id.viewHeadLine4};
        // All four head tabs stay shown; only tab 3 is checked and only its underline is visible.
        for (int i = 0; i < 4; i++) {
            assertTrue(tab.tabHead.get(i).isShown());
            assertEquals(i == 3, ((CheckBox) tab.tabHead.get(i).findViewById(R.id.tabCheckbox)).isChecked());
            assertEquals(i == 3, root.findViewById(lines[i]).getVisibility() == View.VISIBLE);
        }
        // 按盈利: the best profit first, its not-started recommendation on the card
        View first = profit.getChildAt(0);
        assertEquals("冷门雷达", text(first, R.id.tv_analystname));
        // This analyst has no winning streak, so the streak label is hidden.
        assertFalse(shown(first, R.id.tv_lianhong));
        assertEquals("10钻石", text(first, R.id.tv_unlock));
        // Tapping the recommendation opens article 105; the avatar below opens analyst 9005.
        first.findViewById(R.id.rl_recommend).performClick();
        assertArticle(nextStarted(), "105");
        first.findViewById(R.id.iv_analysthead).performClick();
        assertEquals("9005", nextStarted().getStringExtra("userId"));
    }

    @Test
    public void carouselCards() {
        // The server's static data, edited in place by this test.
        JSONObject data = ReflectionHelpers.getStaticField(StandInServer.class, "data");
        // Index 11 is checked to be id 112 before it is marked paid.
        JSONObject paid = data.getJSONArray("recommends").getJSONObject(11);
        assertEquals(112, paid.getIntValue("id"));
        paid.put("payed", true); // the one paid state: set by the test (billing answers unpaid)
        // The outer finally removes the paid flag however the test ends.
        try {
            FragmentTab4New5 tab = openTab();
            View root = tab.getView();
            ViewPager pager = root.findViewById(R.id.HeadGuidePager);
            // five selected analysts and a null entry, which is dropped
            assertEquals(5, pager.getAdapter().getCount());
            // card only finds cards among the pager's laid-out children.
            View zhou = card(pager, "老周看球"), lie = card(pager, "盘口猎手"), jie = card(pager, "北单阿杰"), nan = card(pager, "南派球评");
            assertTrue(shown(zhou, R.id.tv_lianhong) && !shown(jie, R.id.tv_lianhong));
            assertEquals("7连红", text(zhou, R.id.tv_lianhong));
            assertFalse(shown(lie, R.id.tv_expert));
            assertEquals("80%", text(zhou, R.id.tv_winning_rate));
            assertEquals(" 胜平负", text(zhou, R.id.tv_match_wanf)); // spf, dx and ya set
            assertEquals("大小球", text(lie, R.id.tv_match_wanf)); // dx and ya set
            // Comment and view counts read together, for example "12人评论 320人查看".
            assertEquals("12人评论 320人查看", text(zhou, R.id.tv_comment) + " " + text(zhou, R.id.tv_see_numbers));
            assertTrue(shown(zhou, R.id.tv_programme_title) && !shown(jie, R.id.tv_programme_title));
            // t0 is the server's base time; this card's match starts one hour after it.
            long t0 = ReflectionHelpers.getStaticField(StandInServer.class, "t0");
            assertEquals(DateUtil.getStandardTime(t0 + 60 * 60000L), text(zhou, R.id.tv_match_date));
            // Release time is relative, in minutes or hours, for example "5分钟前".
            assertTrue(text(zhou, R.id.tv_release_date).matches("\\d+(分钟|小时)前"));
            // priced, free, paid
            assertEquals("5钻石", text(zhou, R.id.tv_unlock));
            assertTrue(shown(zhou, R.id.tv_unlock) && shown(zhou, R.id.txt_see_money_type));
            assertEquals("免费", text(jie, R.id.tv_unlock));
            assertEquals("已解锁", text(nan, R.id.tv_unlock));
            // Both the free card and the paid card hide the price and its currency label.
            for (View free : new View[]{jie, nan}) {
                assertFalse(shown(free, R.id.tv_unlock) || shown(free, R.id.txt_see_money_type));
            }
            // avatars: an absolute URL as it is, a path under the avatar base
            waitFor(() -> cached(System.getProperty("zendedex.server") + "/img/u9001.png?w=96&h=96")
                    && cached("https://pic.example/avatar/u9003.png"));

            // Selecting card 2 must move the highlighted dot to tab 2.
            pager.setCurrentItem(2);
            frame();
            TabLayout dots = root.findViewById(R.id.HeadGuideTab);
            for (int i = 0; i < 5; i++) {
                View line = dots.getTabAt(i).getCustomView().findViewById(R.id.imgLine);
                // The selected dot uses line3, every other dot uses line2, checked by the
                // drawable's resource id.
                assertEquals(i == 2 ? R.drawable.icon_lishitongpei_line3 : R.drawable.icon_lishitongpei_line2,
                        shadowOf(line.getBackground()).getCreatedFromResId());
            }

            // Tapping the whole card and tapping its recommendation area both open article 101.
            zhou.performClick();
            assertArticle(nextStarted(), "101");
            zhou.findViewById(R.id.rl_recommend).performClick();
            assertArticle(nextStarted(), "101");
            zhou.findViewById(R.id.iv_analysthead).performClick();
            Intent analyst = nextStarted();
            assertEquals(GQUserCenter3Activity.class.getName(), analyst.getComponent().getClassName());
            assertEquals("9001", analyst.getStringExtra("userId"));

            // a refresh with fewer cards (the shown third one among those gone)
            JSONArray analysts = data.getJSONArray("analysts");
            // Unselects the analysts at indexes 3, 6 and 12; the finally below reselects them.
            for (int i : new int[]{3, 6, 12}) analysts.getJSONObject(i).put("sel", 0);
            try {
                drag(tab.refreshLayout, 300);
                // Both the adapter count and the pager's child views must drop to 2, so the
                // removed cards' views are gone.
                waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
            } finally {
                for (int i : new int[]{3, 6, 12}) analysts.getJSONObject(i).put("sel", 1);
            }

            // an empty answer hides the header
            data.put("analysts", new JSONArray());
            try {
                drag(tab.refreshLayout, 300);
                waitFor(() -> root.findViewById(R.id.layHeadGuide).getVisibility() == View.GONE);
            } finally {
                data.put("analysts", analysts);
            }
        } finally {
            paid.remove("payed");
        }
    }

    /** Re-created by the system (rotation, process restore), the tab's pages load; a failed load-more ends, so a later pull may ask again. */
    @Test
    public void recreatedTabLoadsAndAFailedLoadMoreEnds() throws Exception {
        // The splash screen runs first, and MainActivity is built from the intent it started.
        Robolectric.buildActivity(GQSplashActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        main.get().findViewById(R.id.rb_tab4).performClick();
        frame();
        // Re-created like a rotation; the tab is then looked up again by its "tab4" tag.
        main.recreate();
        main.get().findViewById(R.id.rb_tab4).performClick();
        FragmentTab4New5 tab = (FragmentTab4New5) main.get().getSupportFragmentManager().findFragmentByTag("tab4");
        ((CheckBox) tab.tabBottom.get(1).findViewById(R.id.check_box)).performClick(); // 刚刚发布
        // Only a visible ProgrammeImmediateFragment among the tab's child fragments is used; the
        // same filter picks the list below.
        waitFor(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getClass() == ProgrammeImmediateFragment.class && f.isVisible()));
        RecyclerView list = tab.getChildFragmentManager().getFragments().stream().filter(f -> f.getClass() == ProgrammeImmediateFragment.class && f.isVisible())
                .findFirst().get().getView().findViewById(R.id.recycler_data);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((AppBarLayout) tab.getView().findViewById(R.id.app_bar)).setExpanded(false, false);
        list.scrollToPosition(9);
        frame();
        StandInServer.stop(); // the next page can't be had
        drag(tab.refreshLayout, -200);
        // Waits until the app's OkHttp pool is idle, so the failed load-more has ended.
        waitFor(() -> ((ThreadPoolExecutor) OkHttpUtil.THREADS).getActiveCount() == 0);
        // The server property now points at the restarted server's port.
        System.setProperty("zendedex.server", "http://127.0.0.1:" + StandInServer.start(0)); // and now it can
        drag(tab.refreshLayout, -200);
        // A second pull must ask again and add page 2's two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** Starts the app and taps tab 4, as a user does; returns once the carousel and the first list are shown. */
    private static FragmentTab4New5 openTab() {
        Robolectric.buildActivity(GQSplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        main.findViewById(R.id.rb_tab4).performClick();
        frame();
        // Found by the "tab4" tag that tapping tab 4 gives the fragment.
        FragmentTab4New5 tab = (FragmentTab4New5) main.getSupportFragmentManager().findFragmentByTag("tab4");
        waitFor(() -> tab.getView().findViewById(R.id.layHeadGuide).getVisibility() == View.VISIBLE
                && list(tab.getView(), R.id.viewpager, 0).getChildCount() > 0);
        return tab;
    }

    private static RecyclerView list(View root, int pagerId, int page) {
        PagerAdapter a = ((ViewPager) root.findViewById(pagerId)).getAdapter();
        // Works with either adapter kind and takes the page's fragment from getItem.
        Fragment f = a instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) a).getItem(page) : ((FragmentStatePagerAdapter) a).getItem(page);
        return f.getView().findViewById(R.id.recycler_data);
    }

    private static View card(ViewPager pager, String analyst) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (analyst.equals(text(pager.getChildAt(i), R.id.tv_analystname))) {
                return pager.getChildAt(i);
            }
        }
        // A card not laid out in the pager fails the test.
        throw new AssertionError("no card of " + analyst);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static boolean shown(View card, int id) {
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean cached(String uri) {
        // True once at least one bitmap for the URI is in the image loader's memory cache.
        return !MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache()).isEmpty();
    }

    private static void assertArticle(Intent intent, String id) {
        assertEquals(GQArticleInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("ArticleId"));
        // Each article opened from this tab carries OddsType 1.
        assertEquals(1, intent.getIntExtra("OddsType", 0));
    }

    /** A finger drag on v: dy > 0 pulls down from near its top, dy < 0 pushes up from near its bottom. */
    private static void drag(View v, float dy) {
        // Every event shares the down time t, so the gesture reads as one touch.
        long t = SystemClock.uptimeMillis();
        // Starts 60px inside an edge: near the top for a pull down, near the bottom for a push up.
        float x = v.getWidth() / 2f, y = dy > 0 ? 60 : v.getHeight() - 60;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10, 10 ms apart; for dy 300 the finger goes from y 60 to 360.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // Lifted 120 ms after the down at the full distance, then a frame lets the views react.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        frame();
    }
}
