/*
 * Shows the first list of ranking recommendations (type 1) in a RecyclerView. It loads page 1 as
 * soon as the view is built and appends later pages on request. initView registers on EventBus and
 * starts task 256. onTaskLoading builds the GET parameters for task 256 (refresh, page 1) or task
 * 258 (next page), and onTaskFinish merges the parsed rows into rankingRecommends and hands the
 * list to GQProgrammeAdapter. Further pages are asked for from outside by EventProgrammedEntity
 * events with index "0", and onResume reports back, through an EventHomepageEntity, whether
 * another page may exist.
 */
package com.zendedex.fragments.programme;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zendedex.beans.UserBean;
import com.zendedex.beans.programme.ProgrammeDean;
import com.zendedex.beans.programme.RankingRecommend;
import com.zendedex.beans.releaseProgramme.EventHomepageEntity;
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

public class ProgrammeAllFragment extends BaseFragment implements GQUserArticleAllAdapter.OnItemClickListener {
    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView emptyView;

    private UserBean mUserBean;
    /**
     * Rows received since the last refresh, with nulls removed. Its size also picks the next page
     * number, at 10 rows per page.
     */
    private List<RankingRecommend> rankingRecommends = new ArrayList<>();
    private List<ArticleBean> articleDatas = new ArrayList<>();
    private GQProgrammeAdapter programmeAdapter = null;
    private int page = 1;
    private int type = 1;
    private boolean hasMore = false;
    private String oddstype = "0", userId = "";
    private int index = 0, limitStart = 0;
    private boolean mIsRefreshing = false;
    /**
     * One request object shared by both tasks; its parameters are cleared and added again for each
     * task, so no page value carries over from the previous call.
     */
    RequestBean initBean = new RequestBean("https://mobile.sports.example:442/interface/v3.6/xqty/rankingRecommend/v2", Method.GET);

    @Override
    protected void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // This registration is undone in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        mRecyclerView.measure(0, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(true);
        // The adapter gets the same type value that is sent as the request's type parameter.
        programmeAdapter = new GQProgrammeAdapter(context, type);
        mRecyclerView.setAdapter(programmeAdapter);

        emptyView.setText("暂无数据！");
        emptyView.setVisibility(View.GONE);
        // Task 256 is the first refresh; its result is handled in onTaskFinish.
        newTask(256);
        initLister();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fangan_all;
    }

    @Override
    protected void initData() {
        super.initData();
        userId = getUserId();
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
            mIsRefreshing = true;
            page = 1;
            initBean.addParams("page", String.valueOf(page));
            initBean.addParams("type", String.valueOf(type));
            return request(initBean);
        } else if (taskId == 258) {//加载更多
            initBean.clearPrams();
            // The page is derived from the rows already held: with 20 rows the request asks for
            // page 3, while with 15 rows 15 / 10 + 1 gives page 2 again.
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
        EventHomepageEntity event = new EventHomepageEntity();
        // more is true only for a non-empty list whose size is a multiple of 10: 30 rows gives
        // true, 25 gives false, and 0 gives false.
        event.more = rankingRecommends.size() > 0 && rankingRecommends.size() % 10 == 0;
        event.type = type;
        EventBus.getDefault().post(event);
    }
    /**
     * On success, a refresh replaces the list and shows the empty text when the response has no
     * rows, while a load-more appends whatever rows came. Either way the adapter receives the
     * whole list again. A load-more that returns nothing leaves the list and the empty text as
     * they were.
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
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                programmeAdapter.setData(rankingRecommends);
            } else if (taskId == 258) {
                if (programmeDean != null && !ListUtils.isEmpty(programmeDean.getRankingRecommend())) {
                    List<RankingRecommend> tempList = removeNull(programmeDean.getRankingRecommend());
                    rankingRecommends.addAll(tempList);
                }
                programmeAdapter.setData(rankingRecommends);
            }
        } else {
            // After a failure, only a refresh changes the screen: the empty text shows over
            // whatever the adapter still holds.
            if (taskId == 256) {
                programmeAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                mIsRefreshing = false;
            }
            return;
        }
        mIsRefreshing = false;
    }


    /**
     * 删除list中所有的null值
     */
    public static <T> List<T> removeNull(List<? extends T> list) {
        // Nulls are removed in place from the caller's list, so the parsed bean's own list changes
        // too. The unchecked cast only changes the declared element type.
        list.removeAll(Collections.singleton(null));
        return (List<T>) list;
    }

    public void initLister() {

    }
    /**
     * 文章item
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only an article with a positive id opens the detail screen. Id, type and status go as
        // string extras, and the result returns under JUMP_TO_ARTICLE_INFO.
        ArticleBean articleBean = articleDatas.get(position);
        if (null != articleBean) {
            if (articleBean.getId() > 0) {
                Intent intent = new Intent(context, GQArticleInfoActivity.class);
                intent.putExtra("ArticleId", String.valueOf(articleBean.getId()));
                intent.putExtra("OddsType", MDropArticleGridView.ARTICLE_TYPE);
                intent.putExtra("status", String.valueOf(articleBean.getStatus()));
                startActivityForResult(intent, MainActivity.JUMP_TO_ARTICLE_INFO);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  sysEventProgrammedEntity(EventProgrammedEntity event){
        Log.e("HU","sysEventProgrammedEntity=========");
        // Index "0" addresses this list. A type of 0 asks for a refresh; any other type asks for
        // the next page.
        if(event.getIndex().equals("0")){
            if(event.type != 0) {//加载更多
                // For example, 20 items requests page 3 and 17 items requests nothing. An empty
                // adapter also passes this check.
                if(programmeAdapter.getItemCount() % 10 == 0) {//每页10条，满页才加载更多
                    newTask(258);
                }
            }else{
                page= 1;
                newTask(256);
            }
        }
    }
}
