/*
 * Lists recommended articles for one match in a pull-to-refresh list with paging, and refreshes
 * the list after a purchase. Task ids drive the flow: onTaskLoading builds the request for each id
 * and onTaskFinish handles its result, with 256 loading the first page, 258 the next page, 280 a
 * payment request and 4480 a check after payment. limitStart is the shared paging cursor: 256
 * resets it to 0, and 258 advances it by limitNum before the request and steps it back on failure.
 * A successful payment event posts 4480, and a success code from that request leads back to 256.
 */
package com.zendedex.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.R;
import com.zendedex.adapter.GQInfoArticleAdapter;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.ArticleModelBean;
import com.zendedex.beans.UserBean;
import com.zendedex.beans.pageBean.ScoreArticleBean;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.ListUtils;
import com.zendedex.ulib.swiperefreshload.refreshandload.SimpleFooterView;
import com.zendedex.ulib.swiperefreshload.refreshandload.SwipeRecyclerView;
import com.zendedex.utils.ToastUtils;
import com.zendedex.utils.WeiChatPayHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能: 推荐资讯界面
 */

public class FragmentScoreArticle extends BaseFragment{

    @BindView(R.id.recycler_list_article)
    SwipeRecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyView;

    /**
     * Backing list shared with the adapter; results go into this same instance, so
     * notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<ArticleModelBean> mArticleBeen = new ArrayList<>();
    private ScoreArticleBean scoreArticleBean = null;

    private GQInfoArticleAdapter mAdapter = null;

    SimpleFooterView footerView;

    /**
     * Offset of the page last requested; with limitNum 20 the pages start at 0, 20, 40 and so on.
     */
    private int limitStart = 0;
    private int limitNum = 20;
    private boolean hasMore = false;

    /**
     * Created in initData; it builds the request for task 280 and handles that task's result.
     */
    WeiChatPayHelper payHelper;

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fragment_score_article;
    }

    @Override
    protected void initData() {
        payHelper = new WeiChatPayHelper();
        payHelper.init(getMyActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each resume reloads the first page; any exception thrown while posting the task is
            // only logged.
            newTask(256);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        mRecyclerView.measure(0, 0);
        // The spinner shows at once and is turned off in onTaskFinish.
        mRecyclerView.setRefreshing(true);
        footerView = new SimpleFooterView(getMyActivity());
        mRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getMyActivity()));

        mRecyclerView.setRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setFooterView(footerView);
        mAdapter = new GQInfoArticleAdapter(context, mArticleBeen);
        mRecyclerView.setAdapter(mAdapter);

        initListener();

        // A pull-down reruns task 256 and reaching the end runs 258; both only post the task, and
        // the list is filled later in onTaskFinish.
        mRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                footerView.onLoadingMore();
                newTask(256);
                mRecyclerView.complete();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                newTask(258);
                mRecyclerView.complete();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set from the start of a first-page request until a result arrives; while it is true, the
     * touch listener consumes every touch, so the list can't be scrolled or pulled again.
     */
    private boolean mIsRefreshing = false;

    private void initListener() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing)
                    return true; // 正在刷新
                else
                    return false; // 不在刷新
            }
        });
    }

    /**
     * One request object serves tasks 256 and 258; its params are cleared before each use so
     * values from the last page don't carry over.
     */
    RequestBean initBean = new RequestBean("https://m.matchcenter.example:442/interface/v3.6/v22/recommend/listOneSchedule", Method.GET);
    @Override
    public Object onTaskLoading(int taskid) {

        if (taskid == 256){//首次加载 或者 刷新
            initBean.clearPrams();
            limitStart = 0;
            mIsRefreshing = true;
            initBean.addParams("matchId",getScoreBean().getMid());
            initBean.addParams("limitStart", String.valueOf(limitStart));
            initBean.addParams("limitNum", String.valueOf(limitNum));
            return request(initBean);
        }else if(taskid == 258){//加载更多
            initBean.clearPrams();
            // The cursor advances before the request, so from 0 the first load-more asks with
            // limitStart 20 and limitNum 20.
            limitStart += limitNum;
            initBean.addParams("matchId", getScoreBean().getMid());
            initBean.addParams("limitStart", String.valueOf(limitStart));
            initBean.addParams("limitNum", String.valueOf(limitNum));
            return request(initBean);
        }if (taskid == 280){
            return request(payHelper.getPayRequstBean(getSid()+"","2"));
        }
        if (taskid == 4480){//推荐文章购买之后调用
            UserBean userBean = LoginUtility.getLoginUser();
            // Without a logged-in user no request is made and null becomes the task result.
            if(userBean == null)
                return null;

            payRefreshBean.clearPrams();
            payRefreshBean.addParams("newsId",getSid()+"");
            payRefreshBean.addParams("userId",userBean.getId());
            return request(payRefreshBean);
        }

        // Any other id is left to the base class.
        return super.onTaskLoading(taskid);

    }

    RequestBean payRefreshBean = new RequestBean("https://m.matchcenter.example:442/interface/v3.6/order/newsPaySuccess", Method.GET);


    @Override
    public void onTaskFinish(int taskid, Object result) {
        super.onTaskFinish(taskid, result);
        // Spinner, load state and touch block are reset for every task, whether it succeeded or
        // not.
        mRecyclerView.setRefreshing(false);
        mRecyclerView.complete();
        mIsRefreshing = false;

        ResultParse parse = new ResultParse(result);
        if (!parse.isSuccess()){
            ToastUtils.toastShort(parse.getMsg());
            mIsRefreshing = false;
            // A failed load-more asks for the same page next time.
            if (taskid == 258) {
                // For example, a failed request at 40 goes back to 20, and the next load-more asks
                // for 40 again.
                limitStart -= limitNum;
            }
            // The empty text shows only over an empty list.
            if (mArticleBeen.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (taskid == 280){
            payHelper.onTaskFinish(result);
        }else if (taskid == 4480){
            // Only code "200" from the payment check reloads the first page.
            if ("200".equals(parse.getCode())){
                newTask(256);
            }
        }else {
            // Without an attached activity the page result is dropped, since the first-page branch
            // needs the activity to reach the UI thread.
            if (getMyActivity() == null)
                return;

            // A page result holds two lists, model and news; every branch below adds both, model
            // items first.
            scoreArticleBean = parse.parseScoreArticleBean();

            if(taskid == 256){

                // The whole list is replaced: it is cleared, then model and news items are added,
                // and an empty result shows the empty text instead.
                getMyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //列表为空，显示空白布局
                        mArticleBeen.clear();
                        if(!ListUtils.isEmpty(scoreArticleBean.getModel())) {
                            mArticleBeen.addAll(scoreArticleBean.getModel());
                        }
                        if(!ListUtils.isEmpty(scoreArticleBean.getNews())) {
                            mArticleBeen.addAll(scoreArticleBean.getNews());
                        }
                        if (mArticleBeen.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("暂无推荐,你要做头条吗");
                            hasMore = false;
                        } else {
                            emptyView.setVisibility(View.GONE);
                            hasMore = true;
                        }
                        // The footer is set to no-more after every first-page load, whether items
                        // arrived or not.
                        footerView.onNoMore();
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }else if(taskid == 258){
                // A page with neither model nor news items ends paging; otherwise its items are
                // appended after the ones already listed.
                if(ListUtils.isEmpty(scoreArticleBean.getModel()) && ListUtils.isEmpty(scoreArticleBean.getNews())){
                    hasMore = false;
                    footerView.onNoMore();
                }else {
                    if(!ListUtils.isEmpty(scoreArticleBean.getModel())) {
                        mArticleBeen.addAll(scoreArticleBean.getModel());
                    }
                    if(!ListUtils.isEmpty(scoreArticleBean.getNews())) {
                        mArticleBeen.addAll(scoreArticleBean.getNews());
                    }
                    hasMore = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread for each posted payment response; only ERR_OK starts task 4480, and
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(BaseResp resp){
        if (resp.errCode == BaseResp.ErrCode.ERR_OK){//支付成功刷新页面
           newTask(4480);
        }
    }

}
