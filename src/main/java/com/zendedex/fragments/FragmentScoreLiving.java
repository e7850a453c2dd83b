/*
 * Shows the live matches of the current score type in a pull-to-refresh list. refresh, first
 * called from initView and later from FragmentTab2, and a pull both start task TASK_LOAD.
 * onTaskLoading fetches the URL built from MainActivity.SCORE_TYPE, and onTaskFinish parses the
 * answer into matches, toggles the empty view and redraws. A tap on a row opens
 * GQMatchDetailActivity with that row's ScoreBean.
 */
package com.zendedex.fragments;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zendedex.MainActivity;
import com.zendedex.R;
import com.zendedex.activity.GQMatchDetailActivity;
import com.zendedex.app.AppHost;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.GQFilterBean;
import com.zendedex.beans.ScoreBean;
import com.zendedex.http.Method;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The score tab's page: the live matches of MainActivity.SCORE_TYPE; a tap opens the match. */
public class FragmentScoreLiving extends BaseFragment {
    /**
     * Task id that ties onTaskLoading to onTaskFinish; any other id goes on to BaseFragment.
     */
    private static final int TASK_LOAD = 256;
    /** The names of the states "-1" .. "3". */
    private static final String[] STATES = {"完场", "未开赛", "上半场", "中场", "下半场"};

    /**
     * The adapter's backing list, which each finished load replaces wholesale.
     */
    private final List<ScoreBean> matches = new ArrayList<>();
    private final GQFilterBean filterBean = new GQFilterBean();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Reads matches directly and keeps no copy, so any change to matches needs a notify call
     * before the rows redraw.
     */
    private final RecyclerView.Adapter<Row> adapter = new RecyclerView.Adapter<Row>() {
        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_living, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            row.bind(matches.get(position));
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }
    };

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_score_living;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_score);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_score);
        emptyView = (TextView) view.findViewById(R.id.tv_score_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // A pull already shows the spinner itself, so it starts the task directly rather than
        // going through refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                newTask(TASK_LOAD);
            }
        });
        // The first load starts here because refresh does nothing until refreshLayout is set.
        refresh();
    }

    /**
     * Before initView refreshLayout is null and the call is dropped, so
     * FragmentTab2.changeScoreType reaching an unbuilt page does nothing; that page still loads
     * the current type in its own initView.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            newTask(TASK_LOAD);
        }
    }

    public void refreshUI() {
        adapter.notifyDataSetChanged();
    }

    public void scrollTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public GQFilterBean getFilterBean() {
        return filterBean;
    }

    @Override
    public Object onTaskLoading(int taskId) {
        if (taskId == TASK_LOAD) {
            // SCORE_TYPE is read when the task runs, so a changed type takes effect at the next
            // load.
            return request(new RequestBean(String.format(AppHost.URL_SCORE_LIVING, MainActivity.SCORE_TYPE), Method.GET));
        }
        return super.onTaskLoading(taskId);
    }

    @Override
    public void onTaskFinish(int taskId, Object result) {
        super.onTaskFinish(taskId, result);
        refreshLayout.setRefreshing(false);
        List<ScoreBean> list = null;
        try {
            // A result that is not a JSON array throws here and leaves list null, so the page
            // shows as empty.
            list = JSON.parseArray(String.valueOf(result), ScoreBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whatever the outcome, so a failed load empties the list instead of keeping the
        // old matches.
        matches.clear();
        if (list != null) {
            matches.addAll(list);
        }
        emptyView.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    class Row extends RecyclerView.ViewHolder {
        private final TextView tvInfo, tvHome, tvScore, tvGuest;

        Row(View view) {
            super(view);
            tvInfo = (TextView) view.findViewById(R.id.tv_score_info);
            tvHome = (TextView) view.findViewById(R.id.tv_score_home);
            tvScore = (TextView) view.findViewById(R.id.tv_score_score);
            tvGuest = (TextView) view.findViewById(R.id.tv_score_guest);
        }

        /**
         * state is the position of the match state in "-1".."3": "1" gives 2 and the label 上半场,
         * while an unknown or null state gives -1 and no label.
         */
        void bind(final ScoreBean match) {
            int state = Arrays.asList("-1", "0", "1", "2", "3").indexOf(match.getState());
            tvInfo.setText(match.getLeague() + "  " + match.getMatchtime() + "  " + (state < 0 ? "" : STATES[state]));
            tvHome.setText(match.getHometeam());
            tvGuest.setText(match.getGuestteam());
            // Shows "VS" for state "0" (index 1) or when the home score is empty; otherwise
            // something like "2 : 1".
            tvScore.setText(state == 1 || TextUtils.isEmpty(match.getHomescore()) ? "VS" : match.getHomescore() + " : " + match.getGuestscore());
            // Set again on every bind because rows are recycled, so a tap always opens the match
            // most recently bound to that row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GQMatchDetailActivity.class);
                    intent.putExtra("ScoreBean", match);
                    startActivity(intent);
                }
            });
        }
    }
}
