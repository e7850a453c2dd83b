/*
 * Hosts a screen with two tabbed pagers and a carousel of analyst cards fetched from the server.
 * The bottom pager holds four child fragments switched by custom checkbox tabs, and the header
 * pager holds four ranking tabs. initView builds both pagers, attaches the custom tab views after
 * setupWithViewPager, and starts task 4114; onTaskLoading builds the request for each task id, and
 * onTaskFinish parses the result, with 4114 passing the ranking list to setHeadViews. The tab view
 * lists tabBottom, tabHead and fangViewList are filled as tabs are built, and the page listeners
 * walk them to keep each tab's checked or highlighted state in step with its pager.
 * Pull-to-refresh reloads the cards and, like load-more, posts an EventProgrammedEntity carrying
 * the current bottom page index.
 */
package com.zendedex.fragments.programme;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.R;
import com.zendedex.activity.GQArticleInfoActivity;
import com.zendedex.activity.GQReleaseArticleActivity;
import com.zendedex.activity.GQUserBindPhoneActivity;
import com.zendedex.adapter.GQPagerAdapter;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.ImageLoadDisplay;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.GQPagerTitleBean;
import com.zendedex.beans.HomeIndexDean;
import com.zendedex.beans.ValuableMatchBean;
import com.zendedex.beans.programme.NotStartRecommend;
import com.zendedex.beans.programme.ProgrammeDean;
import com.zendedex.beans.programme.RankingRecommend;
import com.zendedex.beans.releaseProgramme.EventProgrammedEntity;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.ListUtils;
import com.zendedex.library.utils.StringUtils;
import com.zendedex.ui.CircleImageView;
import com.zendedex.ui.MDropArticleGridView;
import com.zendedex.ui.ScrollSpeedLinearLayoutManger;
import com.zendedex.utils.DateUtil;
import com.zendedex.utils.IntentUtils;
import com.zendedex.utils.ListUtil;
import com.zendedex.utils.SharedPreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the checked-change listener for the bottom checkbox tabs and as the refresh layout's
 * refresh and load-more listener.
 */
public class MainTabTwoFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, OnRefreshLoadMoreListener {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.cl_events)
    CoordinatorLayout clEvents;
    @BindView(R.id.viewHeadLine1)
    View viewHeadLine1;
    @BindView(R.id.viewHeadLine2)
    View viewHeadLine2;
    @BindView(R.id.viewHeadLine3)
    View viewHeadLine3;
    @BindView(R.id.viewHeadLine4)
    View viewHeadLine4;

    @BindView(R.id.tabViewHead)
    ViewPager tabViewHead;
    @BindView(R.id.tabSlidingHead)
    TabLayout tabSlidingHead;
    TextView emptyView;
    /**
     * Replaced by the result of task 256 with null entries dropped; a null parse leaves the
     * previous contents untouched.
     */
    private List<ValuableMatchBean> valuableMatchBeans = new ArrayList<>();
    RecommendAdapter mProgrammePagerAdapter;
    private List<BaseFragment> mFragments = new ArrayList<>();
    private int page = 1;    //分页页数起始值，默认为1
    private int limitNum = 20;    //一页的数量默认为20
    /**
     * Reset to false each time task 256 builds its request.
     */
    boolean isOpen = false;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.v_temp)
    ImageView vTemp;
    /**
     * Analytics event names indexed by bottom tab tag in onCheckedChanged; tag 0 never reaches
     * this lookup.
     */
    String[] eventId = {"jishi", "saicheng", "saiguo"};
    @BindView(R.id.id_score_refresh)
    ImageView idScoreRefresh;
    ScrollSpeedLinearLayoutManger mSsLlm;
    /**
     * Header tab views in tab order, appended by getTabHeadView; the header pager listener indexes
     * this list by page position.
     */
    public List<View> tabHead = new ArrayList<>();
    /**
     * Bottom tab views in tab order, appended by getTabView; the bottom pager listener indexes
     * this list by page position.
     */
    public List<View> tabBottom = new ArrayList<>();
    /**
     * Bottom page currently shown; it is updated by the page listener, sent with refresh and
     * load-more events, and restored on refresh.
     */
    public int mCurrentIndex = 0;
    private List<GQPagerTitleBean> mTitleList = new ArrayList<>();
    private List<GQPagerTitleBean> tabList = new ArrayList<>();
    public GQPagerAdapter tabPagerAdapter;
    /**
     * Request templates are reused across calls, so onTaskLoading clears each one's parameters
     * before adding those for its task.
     */
    RequestBean initBean = new RequestBean("https://mobile.example:442/interface/v3.6/xqty/index", Method.GET);
    RequestBean userBean = new RequestBean("https://mobile.example:442/interface/v3.6/user/myinfo", Method.GET);
    RequestBean bannerBean = new RequestBean("https://mobile.example:442/interface/v3.6/focuspicture", Method.GET);
    RequestBean hotsalersBean = new RequestBean("https://mobile.example:442/interface/v3.6/rec/hotsalers", Method.GET);
    RequestBean redBean = new RequestBean("https://mobile.example:442/interface/v3.6/rec/reders", Method.GET);
    RequestBean hotBean = new RequestBean("https://mobile.example:442/interface/v3.6/queryhotexpert", Method.GET);
    RequestBean modeBean = new RequestBean("https://mobile.example:442/interface/v3.6/recommend/model/show", Method.GET);
    RequestBean sortBean = new RequestBean("https://mobile.example:442/interface/v3.6/hotsalerhot/position", Method.GET);
    RequestBean indexSelected = new RequestBean("https://mobile.example:442/interface/v3.6/xqty/index/selected/v2", Method.GET);
    // 已选中的选项不再响应触摸，避免取消选中
    private View.OnTouchListener checkBoxTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            CheckBox cb = (CheckBox) view;
            // Returning true consumes the touch, so a checked box never gets the click that would
            // toggle it off; unchecked boxes fall through to normal handling.
            if (cb.isChecked()) {
                return true;
            }
            return false;
        }
    };

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_programment;
    }

    @Override
    protected void initView(View view) {
        // Must run first, because every bound view field used below stays null until this call.
        ButterKnife.bind(this, view);
        mTitleList.add(new GQPagerTitleBean(0, "即将开赛", 0));
        mTitleList.add(new GQPagerTitleBean(1, "刚刚发布", 1));
        mTitleList.add(new GQPagerTitleBean(2, "胜率优先", 2));
        mTitleList.add(new GQPagerTitleBean(3, "连红优先", 3));
        ProgrammeJustFragment justFragment = new ProgrammeJustFragment(this);
        ProgrammeImmediateFragment immediateFragment = new ProgrammeImmediateFragment(this);
        ProgrammeShenglvFragment shenglvFragment = new ProgrammeShenglvFragment(this);
        ProgrammeLianHongFragment lianHongFragment = new ProgrammeLianHongFragment(this);
        mFragments.add(justFragment);
        mFragments.add(immediateFragment);
        mFragments.add(shenglvFragment);
        mFragments.add(lianHongFragment);
        // Titles and fragments pair by index, so the four titles and four fragments above must
        // stay in the same order.
        mProgrammePagerAdapter = new RecommendAdapter(getChildFragmentManager(), mTitleList, mFragments);
        viewpager.setAdapter(mProgrammePagerAdapter);
        for (int i = 0, len = mTitleList.size(); i < len; i++) {
            slidingTabs.addTab(slidingTabs.newTab().setTag(i));
        }
        // A limit equal to the page count keeps all four child fragments alive, which is why the
        // page listener calls onResume by hand.
        viewpager.setOffscreenPageLimit(mTitleList.size());
        viewpager.setCurrentItem(mCurrentIndex);
        // setupWithViewPager repopulates the tabs from the adapter, so the custom views must be
        // attached afterwards in setupTabViews or they would be replaced.
        slidingTabs.setupWithViewPager(viewpager);
        setupTabViews();
        mSsLlm = new ScrollSpeedLinearLayoutManger(context);
        mSsLlm.setSpeedSlow();
        initLister();
        // Fetches the ranking cards; the result is handled in onTaskFinish under case 4114.
        newTask(4114);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        initProgrammeTab();
    }

    public void initProgrammeTab() {

        tabList.add(new GQPagerTitleBean(0, "特约专家", 0));
        tabList.add(new GQPagerTitleBean(1, "按胜率", 1));
        tabList.add(new GQPagerTitleBean(2, "按连红", 2));
        tabList.add(new GQPagerTitleBean(3, "按盈利", 3));
        // The header fragments come from this adapter, so the tab count below is read back from
        // getFragments rather than from tabList.
        tabPagerAdapter = new GQPagerAdapter(getChildFragmentManager(), tabList, 41, null);
        tabViewHead.setAdapter(tabPagerAdapter);
        int num = tabPagerAdapter.getFragments().size();
        for (int i = 0; i < num; i++) {
            tabSlidingHead.addTab(tabSlidingHead.newTab().setTag(i));
        }
        tabViewHead.setOffscreenPageLimit(num);
        tabViewHead.setCurrentItem(0);
        // Tabs are rebuilt from the adapter here, so the custom head views are set only after this
        // call.
        tabSlidingHead.setupWithViewPager(tabViewHead);
        for (int i = 0; i < tabSlidingHead.getTabCount(); i++) {
            tabSlidingHead.getTabAt(i).setCustomView(getTabHeadView(i));
        }
        tabViewHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the header checkboxes to the page; checking the selected box re-enters its
                // listener, which asks for the page that is already current.
                int num = tabHead.size();
                for (int i = 0; i < num; i++) {
                    CheckBox checkBox = tabHead.get(i).findViewById(R.id.tabCheckbox);
                    if (i == position) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
                // All four underlines are hidden first so that exactly one is visible for
                // positions 0 to 3. The page's fragment then gets onResume called directly,
                // because with every page kept alive a page switch does not call it.
                viewHeadLine1.setVisibility(View.GONE);
                viewHeadLine2.setVisibility(View.GONE);
                viewHeadLine3.setVisibility(View.GONE);
                viewHeadLine4.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        viewHeadLine1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        viewHeadLine2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHeadLine3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewHeadLine4.setVisibility(View.VISIBLE);
                        break;

                }
                ((BaseFragment) tabPagerAdapter.getFragments().get(position)).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initLister() {

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getHeight();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected bottom tab is checked and shows its notice dot; text size is
                // 14 in both branches.
                int num = tabBottom.size();
                for (int i = 0; i < num; i++) {
                    CheckBox checkBox = tabBottom.get(i).findViewById(R.id.check_box);
                    TextView noticeTV = tabBottom.get(i).findViewById(R.id.point_notice);
                    if (i == position) {
                        noticeTV.setVisibility(View.VISIBLE);
                        checkBox.setChecked(true);
                        checkBox.setTextSize(14);
                    } else {
                        noticeTV.setVisibility(View.GONE);
                        checkBox.setChecked(false);
                        checkBox.setTextSize(14);
                    }
                }
                // Stored before the analytics call so later refresh and load-more events carry the
                // page now shown.
                mCurrentIndex = position;
                // Each page logs its own analytics event, e.g. selecting page 2 sends "01012".
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "01010");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "01011");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "01012");
                        break;
                    case 3:
                        MobclickAgent.onEvent(getMyActivity().getApplicationContext(), "01013");
                        break;
                }
                // Called directly for the same reason as in the header pager: all pages stay
                // alive, so a page change does not resume one.
                mFragments.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onTaskStart(int taskId) {
        super.onTaskStart(taskId);
    }

    @Override
    public Object onTaskLoading(int taskId) {
        // Dispatches on task id; ids not handled here fall through to the BaseFragment default.
        if (taskId == 274) {
            sortBean.clearPrams();
            return this.request(sortBean);
        } else if (taskId == 4103) {
            modeBean.clearPrams();
            return this.request(modeBean);
        } else if (taskId == 4102) {
            hotBean.clearPrams();
            return this.request(hotBean);
        } else if (taskId == 4098) {
            redBean.clearPrams();
            return this.request(redBean);
        } else if (taskId == 4097) {
            hotsalersBean.clearPrams();
            return this.request(hotsalersBean);
        } else if (taskId == 259) {
            bannerBean.clearPrams();
            bannerBean.addParams("type", "1");
            bannerBean.addParams("onSite", "1");
            return this.request(bannerBean);
        } else if (taskId == 257) {
            userBean.clearPrams();
            userBean.addParams("id", LoginUtility.getLoginUser().getId());
            return this.request(userBean);
        } else if (taskId == 256) {
            // Task 256 always restarts at page 1 and resets isOpen before requesting.
            page = 1;//第一页起始值为1
            initBean.clearPrams();
            initBean.addParams("page", String.valueOf(page));
            isOpen = false;
            return this.request(initBean);
        } else if (taskId == 258) {
            // Shares initBean with task 256; clearing first drops the page parameter so the two
            // requests' parameters do not mix.
            initBean.clearPrams();
            initBean.addParams("playtype", "0");
            initBean.addParams("sort", "0");
            initBean.addParams("hot", "1");
            initBean.addParams("focuse", "0");
            initBean.addParams("limitNum", String.valueOf(limitNum));
            return this.request(initBean);
        } else if (taskId == 4114) {
            indexSelected.clearPrams();
            indexSelected.addParams("page", "1");
            return this.request(indexSelected);
        }
        return super.onTaskLoading(taskId);
    }

    @Override
    public void onTaskFinish(int taskId, Object result) {
        super.onTaskFinish(taskId, result);
        // A failed parse returns before any case runs, so views and lists keep their previous
        // state.
        ResultParse parse = new ResultParse(result);
        if (!parse.isSuccess()) {
            return;
        }
        switch (taskId) {
            case 256:
                HomeIndexDean homeIndexDean = parse.parseHomeIndex();
                if (null != homeIndexDean) {
                    valuableMatchBeans.clear();
                    valuableMatchBeans.addAll(ListUtil.removeNull(homeIndexDean.getValuableMatch()));
                }
                break;
            case 258:
                emptyView.setVisibility(View.GONE);
                break;
            case 257:
                LoginUtility.setLoginUserBean(parse.parseUserBean());
                // Saves the response time under "time" together with the user bean before choosing
                // the next screen.
                SharedPreferenceUtils.putLong(getMyActivity(), "time", parse.getTime());
                // A user with no mobile number is sent to phone binding; any other user goes
                // straight to the publish screen.
                if (TextUtils.isEmpty(LoginUtility.getLoginUser().getMobile())) {
                    //跳转去绑定手机页面
                    IntentUtils.gotoActivity(context, GQUserBindPhoneActivity.class);
                } else {
                    //跳转发布页面
                    IntentUtils.gotoActivity(context, GQReleaseArticleActivity.class);
                }
                break;
            case 4114:
                ProgrammeDean programmeDean = parse.parseRankingRecommend();
                // Null data or an empty ranking list hides the whole header section instead of
                // showing an empty carousel.
                if (programmeDean != null && !ListUtils.isEmpty(programmeDean.getRankingRecommend())) {
                    endLoading();
                    layHeadGuide.setVisibility(View.VISIBLE);
                    // removeNull strips nulls from the bean's own list in place before the cards
                    // are built.
                    setHeadViews(removeNull(programmeDean.getRankingRecommend()));
                } else {
                    layHeadGuide.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 去除null数据
     */
    public static <T> List<T> removeNull(List<? extends T> list) {
        // Mutates the argument: removeAll with a singleton of null drops every null element, e.g.
        // [a, null, b, null] becomes [a, b]. The same list is returned through an unchecked cast,
        // so the list must be non-null and must support removal.
        list.removeAll(Collections.singleton(null));
        return (List<T>) list;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pages the bottom fragments from its own copy of the fragment list, but reads titles from the
     * enclosing mTitleList, so positions in both lists must match.
     */
    public class RecommendAdapter extends FragmentStatePagerAdapter {
        private final List<String> mFragmentTitles = new ArrayList<>();
        private final List<BaseFragment> mFragments = new ArrayList<>();

        public RecommendAdapter(FragmentManager fm, List<GQPagerTitleBean> titleList, List<BaseFragment> fragments) {
            super(fm);
            mFragments.clear();
            mFragments.addAll(fragments);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position).getTitleName();
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the pre-built instance instead of creating a fragment per position.
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked box acts; the unchecks made by the page listener are ignored.
        if (isChecked) {
            viewpager.setCurrentItem(Integer.parseInt(String.valueOf(buttonView.getTag())));
            if (Integer.parseInt(String.valueOf(buttonView.getTag())) > 0) {
                try {
                    // eventId holds three names, so tag 3 indexes past the array; the exception is
                    // caught and printed, and that tab logs nothing here.
                    MobclickAgent.onEvent(getMyActivity().getApplicationContext(), eventId[Integer.parseInt(String.valueOf(buttonView.getTag()))]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Forwarded as an event with type 1 and the page index as a string, e.g. "2" when the
        // third page is shown.
        EventProgrammedEntity event = new EventProgrammedEntity();
        event.index = mCurrentIndex + "";
        event.type = 1;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the ranking cards, then posts a type 0 event for the current page.
        newTask(4114);
        EventProgrammedEntity event = new EventProgrammedEntity();
        event.index = mCurrentIndex + "";
        event.type = 0;
        EventBus.getDefault().post(event);
        viewpager.setCurrentItem(mCurrentIndex);
        // Refresh and load-more are ended at once rather than when task 4114 returns, and
        // load-more is enabled again.
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
        refreshlayout.setEnableLoadMore(true);
    }

    private void setupTabViews() {

        // Each custom view is built in tab order, so tabBottom ends up indexed like the pager
        // pages.
        for (int i = 0, len = slidingTabs.getTabCount(); i < len; i++) {
            slidingTabs.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    public View getTabView(int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.widget_filter_checkbox_new, null);
        CheckBox checkbox = v.findViewById(R.id.check_box);
        checkbox.setText(mTitleList.get(i).getTitleName());
        checkbox.setTag(i);
        // The listener is attached before the initial check, so checking tab 0 also runs
        // onCheckedChanged and moves the pager to page 0.
        checkbox.setOnCheckedChangeListener(this);
        checkbox.setOnTouchListener(checkBoxTouchListener);
        if (i == 0) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        TextView notice = v.findViewById(R.id.point_notice);
        // The dot follows mCurrentIndex while the checked state follows index 0; the two agree
        // because mCurrentIndex is 0 when the tabs are built.
        if (mCurrentIndex != i) {
            notice.setVisibility(View.GONE);
        } else {
            notice.setVisibility(View.VISIBLE);
        }
        tabBottom.add(v);
        return v;
    }

    public View getTabHeadView(int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.widget_filter_checkbox_tab_new, null);
        CheckBox checkbox = v.findViewById(R.id.tabCheckbox);
        checkbox.setText(tabList.get(i).getTitleName());
        checkbox.setTag(i);
        // Checking a header box moves the header pager to the box's tag, which then syncs the
        // other boxes through the page listener.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tabViewHead.setCurrentItem(Integer.parseInt(String.valueOf(buttonView.getTag())));
                }
            }
        });
        // Set after the listener, so checking tab 0 also moves the header pager to page 0.
        if (i == 0) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        tabHead.add(v);
        return v;
    }

    public View getTabFanganView(int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_programme_line, null);
        ImageView imgLine = v.findViewById(R.id.imgLine);
        TextView txtHead = v.findViewById(R.id.txtHead);
        imgLine.setTag(i);
        // The shown card's tab is marked as the page listener marks it.
        if (i == HeadGuidePager.getCurrentItem()) {
            txtHead.setTextColor(Color.parseColor("#FF5554"));
            imgLine.setBackgroundResource(R.drawable.icon_lishitongpei_line3);
        } else {
            imgLine.setBackgroundResource(R.drawable.icon_lishitongpei_line2);
            txtHead.setTextColor(Color.parseColor("#BBBBBB"));
        }
        // Every marker's title text is hidden, so only the line image shows which card is
        // selected.
        txtHead.setVisibility(View.GONE);
        // Appended in tab order; setHeadViews clears this list before rebuilding so indices match
        // the new cards.
        fangViewList.add(v);
        return v;
    }

    public List<View> fangViewList = new ArrayList<>();

    /**
     * Card views for the carousel. The same list object is passed to each MyAdapter, so clearing
     * it also empties the adapter still attached until the new one is set.
     */
    List<View> headView = new ArrayList<View>();
    MyAdapter myAdapter;

    /**
     * 设置viewpager头部
     */
    private void setHeadViews(List<RankingRecommend> mRankingRecommends) {
        headView.clear();
        for (int i = 0; i < mRankingRecommends.size(); i++) {
            // A fresh card is inflated for every entry, so each starts from the layout defaults
            // and only the changes from them are set below.
            View view = getLayoutInflater().inflate(R.layout.fragment_programme_fangan_item, null);
            ShadowDrawable.setShadowDrawable(view, Color.parseColor("#ffffff"), dip2px(getActivity(), 6), Color.parseColor("#0d000000"), dip2px(getActivity(), 12), 0, 0);
            ImageView scssBqIcon = (ImageView) view.findViewById(R.id.scss_bq_icon);
            //分析师头像
            CircleImageView ivAnalysthead = (CircleImageView) view.findViewById(R.id.iv_analysthead);
            //分析师名称
            TextView tvAnalystname = (TextView) view.findViewById(R.id.tv_analystname);
            //分析师等级
            TextView tvAnalystGrade = (TextView) view.findViewById(R.id.tv_analyst_grade);
            //特约专家
            TextView tvExpert = (TextView) view.findViewById(R.id.tv_expert);
            //是否连红
            TextView tvlianHong = (TextView) view.findViewById(R.id.tv_lianhong);
            //胜率
            TextView tvwinningRate = (TextView) view.findViewById(R.id.tv_winning_rate);
            //近10场胜率
            TextView tvWinningRateTitle = (TextView) view.findViewById(R.id.tv_winning_rate_title);
            //方案标题
            TextView tvprogrammeTitle = (TextView) view.findViewById(R.id.tv_programme_title);
            //比赛时间
            TextView tvMatchDate = (TextView) view.findViewById(R.id.tv_match_date);
            //比赛名称
            TextView tvMatchName = (TextView) view.findViewById(R.id.tv_match_name);
            //比赛玩法
            TextView tvMatchWanf = (TextView) view.findViewById(R.id.tv_match_wanf);
            //主队vs客队
            TextView tvMatchTeam = (TextView) view.findViewById(R.id.tv_match_team);
            //花钱类型
            ImageView txtSeeMoneyType = (ImageView) view.findViewById(R.id.txt_see_money_type);
            //发布时间
            TextView tvReleaseDate = (TextView) view.findViewById(R.id.tv_release_date);
            //几钻石才能看方案
            TextView tvUnlock = (TextView) view.findViewById(R.id.tv_unlock);
            //看方案人数
            TextView tvSeeNumbers = (TextView) view.findViewById(R.id.tv_see_numbers);
            //分析师方案item
            LinearLayout rl_recommend = (LinearLayout) view.findViewById(R.id.rl_recommend);
            //评论数量
            TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);

            final RankingRecommend bean = mRankingRecommends.get(i);
            if (bean != null) {
                tvAnalystname.setText(bean.getNickName());
                tvAnalystGrade.setText(bean.getAnalystname());
                // An empty label removes the badge background and hides it; otherwise the badge
                // keeps the layout's default visibility.
                if (TextUtils.isEmpty(bean.getAnalystLabel())) {

                    tvExpert.setBackground(null);
                    tvExpert.setVisibility(View.GONE);
                }
                tvExpert.setText(bean.getAnalystLabel());

                // A streak below 3 hides the label; e.g. red 3 shows "3连红", while red 2 hides it.
                if (bean.getRed() < 3) {
                    tvlianHong.setVisibility(View.GONE);
                } else {
                    tvlianHong.setVisibility(View.VISIBLE);
                }
                tvlianHong.setText(bean.getRed() + "连红");
                // The last character is cut off before parsing, so a value such as "65%" becomes
                // 65.0.
                String WinRateHit = bean.getWinRate().trim();
                double WinRate = 0;
                if (!TextUtils.isEmpty(WinRateHit)) {
                    WinRate = Double.parseDouble(WinRateHit.substring(0, WinRateHit.length() - 1));
                }
                String ProfitRateHit = bean.getProfitRate().trim();
                double ProfitRate = 0;
                if (!TextUtils.isEmpty(ProfitRateHit)) {
                    ProfitRate = Double.parseDouble(ProfitRateHit.substring(0, ProfitRateHit.length() - 1));
                }
                tvWinningRateTitle.setText("近10场胜率");
                tvwinningRate.setText(bean.getWinRate());

                // Absolute http or https addresses are used as given; any other value is appended
                // to the fixed avatar base path.
                if (!TextUtils.isEmpty(bean.getPic())) {
                    if (bean.getPic().startsWith("http://") || bean.getPic().startsWith("https://")) {
                        ImageLoadDisplay.displayHead(ivAnalysthead, bean.getPic(), R.mipmap.ic_user_icon_big);
                    } else {
                        ImageLoadDisplay.displayHead(ivAnalysthead, "https://pic.example/avatar" + bean.getPic(), R.mipmap.ic_user_icon_big);
                    }
                }

                List<NotStartRecommend> notStartRecommend = bean.getNotStartRecommend();
                if (!ListUtils.isEmpty(notStartRecommend)) {
                    // Only the first not-started recommendation is shown. Without one, the card
                    // keeps just the analyst details and gets no click handlers.
                    final NotStartRecommend recommend = notStartRecommend.get(0);
                    tvMatchName.setText(recommend.getName_JS());
                    // Later checks overwrite earlier ones, so the play label prefers spf, then dx,
                    // then ya; e.g. with dx and spf both set it shows " 胜平负".
                    if (!TextUtils.isEmpty(recommend.getYa())) {
                        //TODO 玩法
                        tvMatchWanf.setText("让球");
                    }
                    if (!TextUtils.isEmpty(recommend.getDx())) {
                        tvMatchWanf.setText("大小球");
                    }
                    if (!TextUtils.isEmpty(recommend.getSpf())) {
                        tvMatchWanf.setText(" 胜平负");
                    }
                    tvComment.setText(recommend.getcommentCount() + "人评论");


                    tvprogrammeTitle.setText(recommend.getSlogan());
                    tvSeeNumbers.setText(recommend.getRead_count() + "人查看");
                    //通过标题判断是否隐藏标题区
                    tvprogrammeTitle.setVisibility(StringUtils.isEmpty(recommend.getSlogan()) ? View.GONE : View.VISIBLE);
                    //以下是item的主队和客队设置
                    if (recommend.getGoodSclass() == 0) {
                        // The badge icon shows only when getGoodSclass is non-zero.
                        scssBqIcon.setVisibility(View.GONE);
                    } else {

                        scssBqIcon.setVisibility(View.VISIBLE);
                    }
                    tvMatchTeam.setText(Html.fromHtml("<font color='#373737'>" + recommend.getHomeTeam() + " vs " + recommend.getGuestTeam() + "</font>"));
                    tvMatchDate.setText(DateUtil.getStandardTime(recommend.getMatchTime()));

                    tvReleaseDate.setText(DateUtil.converTime(recommend.getCreate_time()));
                    // Paid and free items both hide the price text and icon; only an unpaid item
                    // with a non-zero amount shows the price, in red.
                    if (recommend.isPayed()) {
                        tvUnlock.setText("已解锁");//已解锁
                        txtSeeMoneyType.setVisibility(View.GONE);
                        tvUnlock.setVisibility(View.GONE);
                        tvUnlock.setTextColor(getResources().getColor(R.color.color_333333));

                    } else if (recommend.getAmount() == 0) {
                        tvUnlock.setText("免费");
                        txtSeeMoneyType.setVisibility(View.GONE);
                        tvUnlock.setVisibility(View.GONE);
                    } else {
                        txtSeeMoneyType.setVisibility(View.VISIBLE);
                        tvUnlock.setVisibility(View.VISIBLE);
                        tvUnlock.setTextColor(getResources().getColor(R.color.color_ff5654));
                        // The price is the amount divided by 100.
                        tvUnlock.setText(recommend.getAmount() / 100 + "钻石");//解锁
                    }

                    // The inner row and the whole card both open the article detail for this
                    // recommendation id; only the card-level click also logs "02019".
                    rl_recommend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //根据方案id跳转到该分析师的对应方案中去
                            Intent intent = new Intent(getContext(), GQArticleInfoActivity.class);
                            intent.putExtra("ArticleId", String.valueOf(recommend.getId()));
                            intent.putExtra("OddsType", MDropArticleGridView.ARTICLE_TYPE);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getMyActivity().startActivity(intent);
                        }
                    });

                    // Opens the analyst's user centre with the user id and nickname.
                    ivAnalysthead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击头像跳转到分析师的个人中心
                            IntentUtils.gotoUserCenter(getContext(), String.valueOf(bean.getUserID()), bean.getNickName());

                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(getContext(), "02019");
                            //根据方案id跳转到该分析师的对应方案中去
                            Intent intent = new Intent(getContext(), GQArticleInfoActivity.class);
                            intent.putExtra("ArticleId", String.valueOf(recommend.getId()));
                            intent.putExtra("OddsType", MDropArticleGridView.ARTICLE_TYPE);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getMyActivity().startActivity(intent);
                        }
                    });
                }
            }
            headView.add(view);
        }//正常的items  viewpager和tabviewpager



        // A new adapter makes the pager rebuild its pages from headView.
        myAdapter = new MyAdapter(headView);
        HeadGuidePager.setAdapter(myAdapter);
        for (int i = 0; i < mRankingRecommends.size(); i++) {
            HeadGuideTab.addTab(HeadGuideTab.newTab().setTag(i));
        }
        // Keeps every card page alive instead of recreating them while swiping.
        HeadGuidePager.setOffscreenPageLimit(mRankingRecommends.size());
        // The previous reload's page listener goes; setupWithViewPager adds the tabs' own again.
        HeadGuidePager.clearOnPageChangeListeners();
        // Rebuilds the tabs from the new adapter's count, so the tab count always equals the
        // number of cards.
        HeadGuideTab.setupWithViewPager(HeadGuidePager);
        // Restores the card shown before the reload; ViewPager clamps an index past the new count
        // to the last card. The custom listener is not added yet, so getTabFanganView marks the
        // initial tab itself.
        HeadGuidePager.setCurrentItem(mHeadIndex);
        fangViewList.clear();
        for (int i = 0, len = HeadGuideTab.getTabCount(); i < len; i++) {
            HeadGuideTab.getTabAt(i).setCustomView(getTabFanganView(i));
        }
        HeadGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the selected line image to the new position and records it in mHeadIndex
                // for the next reload.
                int num = fangViewList.size();
                for (int i = 0; i < num; i++) {
                    ImageView imgLine = fangViewList.get(i).findViewById(R.id.imgLine);
                    if (position == i) {
                        imgLine.setBackgroundResource(R.drawable.icon_lishitongpei_line3);
                    } else {
                        imgLine.setBackgroundResource(R.drawable.icon_lishitongpei_line2);
                    }
                }
                mHeadIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Last selected card position, kept across reloads so setHeadViews can reopen the same card.
     */
    private int mHeadIndex = 0;

    /**
     * Pages pre-built views: each page object is the view itself, which is why isViewFromObject
     * compares by identity.
     */
    public class MyAdapter extends PagerAdapter {

        private List<View> viewList;

        public MyAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's own view: the list may already hold the next reload's cards.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view without inflating; a view that already has a parent would make
            // addView throw.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /**
     * Bound by ButterKnife in initView like the fields at the top; their position in the class
     * does not matter.
     */
    @BindView(R.id.HeadGuidePager)
    ViewPager HeadGuidePager;
    @BindView(R.id.HeadGuideTab)
    TabLayout HeadGuideTab;
    @BindView(R.id.layHeadGuide)
    LinearLayout layHeadGuide;
    @BindView(R.id.lay_scroll)
    LinearLayout layScroll;

}
