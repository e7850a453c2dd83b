package com.zendedex.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.zendedex.R;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.BaseFragment;
import com.zendedex.beans.ScoreBean;
import com.zendedex.fragments.FragmentScoreAnalysis;
import com.zendedex.fragments.FragmentScoreArticle;
import com.zendedex.fragments.detail.live.LivePageFragmentJS;
import com.zendedex.fragments.detail.live.LivePageFragmentTJ;
import com.zendedex.fragments.detail.live.LivePageFragmentZR;

/** Match detail from extra "ScoreBean" or "sid": analysis, live and article tabs; "CurrentIndex" picks the first. */
public class GQMatchDetailActivity extends BaseActivity {
    private static final String[] TITLES = {"分析", "直播", "统计", "推荐", "阵容"};

    @BindView(R.id.tab_match)
    TabLayout tabLayout;
    @BindView(R.id.vp_match)
    ViewPager viewPager;

    private ScoreBean scoreBean;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_match_detail;
    }

    @Override
    protected void initView() {
        scoreBean = (ScoreBean) getIntent().getSerializableExtra("ScoreBean");
        if (scoreBean == null) {
            scoreBean = new ScoreBean();
            scoreBean.setMid(getIntent().getStringExtra("sid"));
            // the pages read the match from this extra (BaseFragment.getScoreBean)
            getIntent().putExtra("ScoreBean", scoreBean);
        }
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
