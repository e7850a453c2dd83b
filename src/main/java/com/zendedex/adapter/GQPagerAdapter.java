package com.zendedex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendedex.R;
import com.zendedex.adapter.programme.GQProgrammeAdapter;
import com.zendedex.app.AppHost;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.GQPagerTitleBean;
import com.zendedex.beans.programme.ProgrammeDean;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;

import java.util.ArrayList;
import java.util.List;

/** One page per title; type 41: the recommendation tab's four analyst rankings. */
public class GQPagerAdapter extends FragmentPagerAdapter {
    public static final int TYPE_RANKING = 41;
    private static final String[] RANKING_URLS = {AppHost.UR_SPECIAL_RANKING, AppHost.URL_WINRATE_RANKING,
            AppHost.UR_RED_RANKING, AppHost.UR_PROFIT_RANKING};

    private final List<GQPagerTitleBean> titles;
    private final List<Fragment> fragments = new ArrayList<>();

    /** extra: no page type reads it. */
    public GQPagerAdapter(FragmentManager fm, List<GQPagerTitleBean> titles, int type, String extra) {
        super(fm);
        this.titles = titles;
        for (int i = 0; i < titles.size(); i++) {
            if (type == TYPE_RANKING && i < RANKING_URLS.length) {
                fragments.add(RankingFragment.newInstance(RANKING_URLS[i]));
            }
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitleName();
    }

    /** A ranking list: page 1 of its url, reloaded each time the page is shown. */
    public static class RankingFragment extends BaseFragment {
        private static final int TASK_LOAD = 256;
        private RequestBean rankingBean;
        private GQProgrammeAdapter adapter;
        private TextView emptyView;

        public static RankingFragment newInstance(String url) {
            RankingFragment fragment = new RankingFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int setContentLayout() {
            return R.layout.layout_fangan_all;
        }

        @Override
        protected void initView(View view) {
            rankingBean = new RequestBean(getArguments().getString("url"), Method.GET);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_data);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new GQProgrammeAdapter(context, TYPE_RANKING);
            adapter.setHasMore(false);
            recyclerView.setAdapter(adapter);
            emptyView = view.findViewById(R.id.tv_empty);
            emptyView.setText("暂无数据！");
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adapter != null) {
                newTask(TASK_LOAD);
            }
        }

        @Override
        public Object onTaskLoading(int taskId) {
            if (taskId == TASK_LOAD) {
                rankingBean.clearPrams();
                rankingBean.addParams("page", "1");
                return request(rankingBean);
            }
            return super.onTaskLoading(taskId);
        }

        @Override
        public void onTaskFinish(int taskId, Object result) {
            super.onTaskFinish(taskId, result);
            if (taskId != TASK_LOAD || getView() == null) {
                return;
            }
            ResultParse parse = new ResultParse(result);
            // A failed load keeps what is shown; an answer replaces it.
            if (parse.isSuccess()) {
                ProgrammeDean dean = parse.parseRankingRecommend();
                adapter.setData(dean == null ? null : dean.getRankingRecommend());
            }
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
