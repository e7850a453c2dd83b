/*
 * Shows one match's live page inside a LiveHtml view and feeds it three feeds fetched for that
 * match's sid. The constructor packs the match fields into the arguments bundle. initView unpacks
 * them, builds the LiveHtml over the content view and starts three task ids, which onTaskLoading
 * turns into requests and onTaskFinish turns into stored text slots. Each finished task and each
 * pause passes all three slots plus the match details to the page, so the page gets the full
 * current state rather than only the feed that changed.
 */
package com.zendedex.fragments.detail.live;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.zendedex.R;
import com.zendedex.app.BaseFragment;
import com.zendedex.app.RequestBean;
import com.zendedex.http.Method;
import com.zendedex.view.LiveHtml;

public class LivePageFragmentJS extends BaseFragment {
    /**
     * Task ids: each one picks a request branch in onTaskLoading and a data slot in onTaskFinish,
     * and any other id falls through to the base class.
     */
    private static final int TASK_AIR_LIVE = 1;
    private static final int TASK_LIVE = 2;
    private static final int TASK_BACK_LIVE = 3;
    private LiveHtml html;
    RequestBean flag_1_Bean = null;
    RequestBean liveBean = null;
    RequestBean backLiveBean = null;
    private String json = "{\"name\":\"demo\"}";
    private String json_names = "{\"home\":\"%s\",\"guest\":\"%s\"}";
    /**
     * Latest text of each feed; they start as "" so the page gets an empty value for any feed that
     * has not finished yet.
     */
    private String airLiveData = "";
    private String liveData = "";
    private String backLiveData = "";
    private String name = "";
    private String time2 = "";
    private String sid = "";
    private String homeTeam = "";
    private String guestTeam = "";
    private String matchTime = "";
    /**
     * Kept across calls, so its parameters are cleared before each use in onTaskLoading.
     */
    RequestBean initBean = new RequestBean("http://live.scoreapp.example:8892/qtapi/airlive", Method.GET);

    /** The system re-creates the page with this constructor; initView reads the match from the arguments. */
    public LivePageFragmentJS() {
    }

    /**
     * Values go both into fields and into the "match" array in the order sid, name, homeTeam,
     * guestTeam, time2, matchTime; initView reads them back by index, so the two orders must stay
     * aligned.
     */
    public LivePageFragmentJS(String sid, String name, String homeTeam, String guestTeam,String time2,String matchTime) {
        this.sid = sid;
        this.name = name;
        this.guestTeam = guestTeam;
        this.homeTeam = homeTeam;
        this.time2 = time2 ;
        this.matchTime = matchTime;
        Bundle args = new Bundle();
        args.putStringArray("match", new String[]{sid, name, homeTeam, guestTeam, time2, matchTime});
        setArguments(args);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Overwrites the fields from the arguments so a page re-created through the no-argument
        // constructor shows the same match, e.g. match[0] becomes sid and match[5] becomes
        // matchTime.
        String[] match = getArguments().getStringArray("match");
        sid = match[0];
        name = match[1];
        homeTeam = match[2];
        guestTeam = match[3];
        time2 = match[4];
        matchTime = match[5];
        ButterKnife.bind(this, view);
        // html must exist before the tasks start, because onTaskFinish calls into it.
        html = new LiveHtml(getMyActivity(), mContentView);
        newTask(TASK_AIR_LIVE);
        newTask(TASK_LIVE);
        newTask(TASK_BACK_LIVE);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public Object onTaskLoading(int taskId) {
        // Both feed beans are rebuilt from sid on every call, whatever the task id, so they use
        // the sid read in initView.
        String liveUrl = "https://live.scoreapp.example:442/jsbf/live/newlive_" + sid + ".json";
        liveBean = new RequestBean(liveUrl, Method.GET);
        String backLiveUrl = "https://live.scoreapp.example:442/jsbf/live/newbacklive_" + sid + ".json";
        backLiveBean = new RequestBean(backLiveUrl, Method.GET);
        if (taskId == TASK_AIR_LIVE) {
            // Clearing first drops parameters left from an earlier run before matchid is set from
            // sid, e.g. sid "123" gives matchid "123".
            initBean.clearPrams();
            initBean.addParams("matchid", sid);
            return request(initBean);
        }
        if (taskId == TASK_LIVE) {
            liveBean.clearPrams();

            return request(liveBean);
        }
        if (taskId == TASK_BACK_LIVE) {
            backLiveBean.clearPrams();
            return request(backLiveBean);
        }
        return super.onTaskLoading(taskId);
    }

    @Override
    public void onTaskFinish(int taskId, Object result) {
        // A null result returns before any slot or the page is touched, so earlier data stays in
        // place.
        if (result == null) {
            return;
        }
        if (taskId == TASK_AIR_LIVE) {
            airLiveData = result.toString();
        } else if (taskId == TASK_LIVE) {
            liveData = result.toString();
        } else if (taskId == TASK_BACK_LIVE) {
            backLiveData = result.toString();
        }
        Log.i("tags", "mid   js   " + sid);
        Log.i("tags", "time   js  " + time2);
        Log.i("tags", "homeTeam   js  " + homeTeam);
        Log.i("tags", "matchTime  js  " + matchTime);
        Log.i("tags", "time   js  " + time2);
        Log.i("tags", "flag_1_str    js  " + airLiveData);
        Log.i("tags", "flag_2_str   js  " + liveData);
        Log.i("tags", "flag_3_str   js  " + backLiveData);
        // Passes all three slots, the title built as "home vs guest" (teams "A" and "B" give "A vs
        // B"), the times and a fourth argument of "1", which the sibling fragments set to "2" and
        // "3"; the last argument is "1" here and "0" in onPause.
        html.updateHtmlWithData(liveData, backLiveData, name,"1", airLiveData, sid + "", homeTeam + " vs " + guestTeam, matchTime,time2, "ws://live.scoreapp.example:8803", "1");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeats the call from onTaskFinish with whatever slots have arrived so far, changing
        // only the last argument to "0".
        html.updateHtmlWithData(liveData, backLiveData, name,"1", airLiveData, sid + "", homeTeam + " vs " + guestTeam, matchTime,time2, "ws://live.scoreapp.example:8803", "0");


    }

    @Override
    protected int setContentLayout() {
        // All three live fragments use this same layout, whose content view LiveHtml is built
        // over.
        return R.layout.layout_score_detail_live;
    }

}
