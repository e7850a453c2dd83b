/*
 * Shows the type 1 ranking recommendations in a RecyclerView hosted by MainTabTwoFragment. It
 * reloads page 1 on every resume and appends the next page when an EventProgrammedEntity with
 * index "0" asks for it. onTaskLoading turns task 256 (refresh) or task 258 (next page) into the
 * parameters of one shared GET request. onTaskFinish merges the rows into rankingRecommends, gives
 * the list and a has-more flag to GQProgrammeAdapter, and turns the parent's refreshLayout
 * load-more on or off. initView sets the parent reference that onTaskFinish needs, so it must run
 * before any task completes, and its EventBus registration is released in onDestroyView.
 */
package com.zendedex.fragments.programme;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.MainActivity;
import com.zendedex.R;
import com.zendedex.activity.GQArticleInfoActivity;
import com.zendedex.adapter.article.GQUserArticleAllAdapter;
import com.zendedex.adapter.programme.GQProgrammeAdapter;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.ArticleBean;
import com.zendedex.beans.programme.ProgrammeDean;
import com.zendedex.beans.programme.RankingRecommend;
import com.zendedex.beans.releaseProgramme.EventProgrammedEntity;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.ListUtils;
import com.zendedex.ui.MDropArticleGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgrammeJustFragment extends BaseFragment implements GQUserArticleAllAdapter.OnItemClickListener {
    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView emptyView;

    /**
     * Rows received since the last refresh, with nulls removed. Its size sets the next page number
     * at 10 rows per page.
     */
    private List<RankingRecommend> rankingRecommends = new ArrayList<>();
    private List<ArticleBean> articleDatas = new ArrayList<>();
    private GQProgrammeAdapter programmeAdapter = null;
    private int page = 1;
    private  int type = 1;
    /**
     * True when the last page held a multiple of 10 rows. It drives both the adapter and the
     * parent's load-more switch.
     */
    private boolean hasMore = false;
    /**
     * Shared by both tasks; its parameters are cleared and added again before every request.
     */
    RequestBean initBean = new RequestBean("https://mobile.sports.example:442/interface/v3.6/xqty/rankingRecommend/v3", Method.GET);
    /**
     * Set by the one-argument constructor and again in initView from the parent fragment (a page
     * the system re-created has only the no-argument constructor), because onTaskFinish uses its
     * refresh layout.
     */
    MainTabTwoFragment tabTwoFragment;

    /**
     * The system uses this constructor when it re-creates the page; tabTwoFragment is then filled
     * in initView.
     */
    public ProgrammeJustFragment(){

    }
    public ProgrammeJustFragment(MainTabTwoFragment main) {
        this.tabTwoFragment = main;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // The hosting MainTabTwoFragment, also when the system re-created this page without it.
        tabTwoFragment = (MainTabTwoFragment) getParentFragment();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(true);
        programmeAdapter = new GQProgrammeAdapter(context,type);
        mRecyclerView.setAdapter(programmeAdapter);

        emptyView.setText("暂无数据！");
        emptyView.setVisibility(View.GONE);
        initLister();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fangan_all;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onTaskStart(int taskId) {
        super.onTaskStart(taskId);
    }

    @Override
    public Object onTaskLoading(int taskId) {
        if (taskId == 256) {//刷新
            rankingRecommends.clear();
            initBean.clearPrams();
            page = 1;
            initBean.addParams("page", String.valueOf(page));
            initBean.addParams("type", String.valueOf(type));
            return request(initBean);
        } else if (taskId == 258) {//加载更多
            initBean.clearPrams();
            // With 20 rows held this asks for page 3. With 15 rows, 15 / 10 + 1 asks for page 2
            // again.
            page = rankingRecommends.size() / 10 + 1;
            initBean.addParams("page", String.valueOf(page));
            initBean.addParams("type", String.valueOf(type));
            return request(initBean);
        }
        return super.onTaskLoading(taskId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, which replaces any pages appended earlier.
        newTask(256);
    }

    /**
     * On success, both tasks set hasMore from the page just received: 10 rows gives true, 4 gives
     * false, and none gives false. A refresh replaces the list and shows the empty text when no
     * rows came, while a load-more appends. Both then stop the parent's load-more, enable it only
     * while hasMore holds, and hand the whole list to the adapter.
     */
    @Override
    public void onTaskFinish(int taskId, Object result) {
        ResultParse resultParse = new ResultParse(result);
        if (resultParse.isSuccess()) {
            ProgrammeDean programmeDean = resultParse.parseRankingRecommend();
            if (taskId == 256) {
                emptyView.setVisibility(View.GONE);
                rankingRecommends.clear();
                if (programmeDean != null && !ListUtils.isEmpty(programmeDean.getRankingRecommend())) {
                    emptyView.setVisibility(View.GONE);
                    List<RankingRecommend> tempList = removeNull(programmeDean.getRankingRecommend());
                    rankingRecommends.addAll(tempList);
                    if(tempList.size() %10 == 0){
                        hasMore = true;
                    }else{
                        hasMore = false;
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    hasMore = false;
                    emptyView.setVisibility(View.VISIBLE);
                }
                // tabTwoFragment must already be set by initView here, since this line
                // dereferences it.
                tabTwoFragment.refreshLayout.finishLoadMore();
                tabTwoFragment.refreshLayout.setEnableLoadMore(hasMore);
                programmeAdapter.setHasMore(hasMore);
                programmeAdapter.setData(rankingRecommends);
            } else if (taskId == 258) {
                if (programmeDean != null && !ListUtils.isEmpty(programmeDean.getRankingRecommend())) {
                    List<RankingRecommend> tempList = removeNull(programmeDean.getRankingRecommend());
                    rankingRecommends.addAll(tempList);
                    if(tempList.size() % 10 == 0){
                        hasMore = true;
                    }else{
                        hasMore = false;
                    }
                }else {
                    hasMore = false;
                }
                tabTwoFragment.refreshLayout.finishLoadMore();
                tabTwoFragment.refreshLayout.setEnableLoadMore(hasMore);
                programmeAdapter.setHasMore(hasMore);
                programmeAdapter.setData(rankingRecommends);
            }
        } else {
            // A running load-more is finished, so the next pull can ask again.
            tabTwoFragment.refreshLayout.finishLoadMore();
            // Only a failed refresh changes the list: the empty text appears over whatever the
            // adapter still holds.
            if (taskId == 256) {
                programmeAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除list中所有的null值
     */
    public static <T> List<T> removeNull(List<? extends T> list) {
        // Nulls are removed in place from the caller's list, so the parsed bean's list changes
        // too. The cast only changes the declared element type.
        list.removeAll(Collections.singleton(null));
        return (List<T>) list;
    }

    /**
     * 文章item
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only an article with a positive id opens the detail screen. Id, type and status go as
        // string extras.
        ArticleBean articleBean = articleDatas.get(position);
        if (null != articleBean) {
            if (articleBean.getId() > 0) {
                Intent intent = new Intent(context, GQArticleInfoActivity.class);
                intent.putExtra("ArticleId", String.valueOf(articleBean.getId()));
                intent.putExtra("OddsType", MDropArticleGridView.ARTICLE_TYPE);
                intent.putExtra("status",String.valueOf(articleBean.getStatus()));
                startActivityForResult(intent, MainActivity.JUMP_TO_ARTICLE_INFO);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  sysPublishingBean(EventProgrammedEntity event){
        // ProgrammeAllFragment also answers index "0", so one event can drive both lists while
        // both are registered.
        if(event.getIndex().equals("0")) {
            if (event.type != 0) {//加载更多
                // For example, 30 items requests page 4 and 23 items requests nothing. An empty
                // adapter also passes this check.
                if (programmeAdapter.getItemCount() % 10 == 0) {//每页10条，满页才加载更多
                    newTask(258);
                }
            } else {
                page = 1;
                newTask(256);
            }
        }
    }

    public void initLister() {
    }
}
