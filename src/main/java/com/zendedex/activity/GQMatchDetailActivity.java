package com.zendedex.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zendedex.R;
import com.zendedex.app.AppHost;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.ScoreBean;
import com.zendedex.fragments.FragmentScoreAnalysis;
import com.zendedex.fragments.FragmentScoreArticle;
import com.zendedex.fragments.detail.live.LivePageFragmentJS;
import com.zendedex.fragments.detail.live.LivePageFragmentTJ;
import com.zendedex.fragments.detail.live.LivePageFragmentZR;
import com.zendedex.http.Method;

/** Match detail from extra "ScoreBean" or "sid" (looked up in the score list): analysis, live and article tabs; "CurrentIndex" picks the first. */
public class GQMatchDetailActivity extends BaseActivity {
    private static final String[] TITLES = {"分析", "直播", "统计", "推荐", "阵容"};

    @BindView(R.id.tab_match)
    TabLayout tabLayout;
    @BindView(R.id.vp_match)
    ViewPager viewPager;

    private static final int TASK_MATCH = 1;

    private ScoreBean scoreBean;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_match_detail;
    }

    @Override
    protected void initView() {
        scoreBean = (ScoreBean) getIntent().getSerializableExtra("ScoreBean");
        if (scoreBean == null) {
            // opened by id alone: the match is looked up in the score list first
            newTask(TASK_MATCH);
        } else {
            showPages();
        }
    }

    @Override
    public Object onTaskLoading(int taskId) {
        return request(new RequestBean(String.format(AppHost.URL_SCORE_LIVING, 0), Method.GET));
    }

    @Override
    public void onTaskFinish(int taskId, Object result) {
        super.onTaskFinish(taskId, result);
        String sid = getIntent().getStringExtra("sid");
        try {
            for (ScoreBean match : JSON.parseArray(String.valueOf(result), ScoreBean.class)) {
                if (match.getMid() != null && match.getMid().equals(sid)) {
                    scoreBean = match;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scoreBean == null) {
            scoreBean = new ScoreBean();
            scoreBean.setMid(sid);
            scoreBean.setLeague("");
            scoreBean.setHometeam("");
            scoreBean.setGuestteam("");
            scoreBean.setState("");
            scoreBean.setMatchtime("");
        }
        // the pages read the match from this extra (BaseFragment.getScoreBean)
        getIntent().putExtra("ScoreBean", scoreBean);
        showPages();
    }

    private void showPages() {
        String sid = scoreBean.getMid(), league = scoreBean.getLeague(), home = scoreBean.getHometeam(),
                guest = scoreBean.getGuestteam(), state = scoreBean.getState(), time = scoreBean.getMatchtime();
        final BaseFragment[] pages = {
                FragmentScoreAnalysis.newInstance(0, TITLES[0]),
                new LivePageFragmentJS(sid, league, home, guest, state, time),
                new LivePageFragmentTJ(sid, league, home, guest, state, time),
                new FragmentScoreArticle(),
                new LivePageFragmentZR(sid, league, home, guest, state, time)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        int index = 0;
        try {
            index = Integer.parseInt(getIntent().getStringExtra("CurrentIndex"));
        } catch (Exception e) {
            // no or no numeric index: the first tab
        }
        viewPager.setCurrentItem(Math.max(0, Math.min(index, pages.length - 1)));
        setTitle(TextUtils.isEmpty(home) ? "比赛详情" : home + " vs " + guest);
    }
}
