/*
 * Shows one match's live page inside a LiveHtml view and feeds it three feeds fetched for that
 * match's sid. Match fields enter through the constructor, travel in the "match" arguments array
 * and are restored in initView, which then builds the LiveHtml and starts one task per feed.
 * onTaskLoading maps each task id to its request, and onTaskFinish stores the returned text and
 * hands every slot plus the match details to the page. onPause repeats that call with a different
 * last argument.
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

public class LivePageFragmentZR extends BaseFragment {

    /**
     * Task ids: each one selects a request in onTaskLoading and a slot in onTaskFinish, and any
     * other id goes to the base class.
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
     * Stored feed text; each stays "" until its own task returns a non-null result.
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
     * Lives across calls, so onTaskLoading clears its parameters before each request.
     */
    RequestBean initBean = new RequestBean("http://live.scoreapp.example:8892/qtapi/airlive", Method.GET);

    /** The system re-creates the page with this constructor; initView reads the match from the arguments. */
    public LivePageFragmentZR() {
    }

    /**
     * The "match" array order (sid, name, homeTeam, guestTeam, time2, matchTime) must match the
     * indexes initView reads back.
     */
    public LivePageFragmentZR(String sid, String name, String homeTeam, String guestTeam,String time2,String matchTime) {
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
        // Restores the fields from the arguments so a page built by the no-argument constructor
        // has the same match, e.g. match[4] becomes time2.
        String[] match = getArguments().getStringArray("match");
        sid = match[0];
        name = match[1];
        homeTeam = match[2];
        guestTeam = match[3];
        time2 = match[4];
        matchTime = match[5];
        ButterKnife.bind(this, view);
        // Set up before the tasks start, since onTaskFinish writes to it.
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
        // Both feed beans are rebuilt from sid on each call regardless of task id, e.g. sid "5"
        // gives newlive_5.json and newbacklive_5.json.
        String liveUrl = "https://live.scoreapp.example:442/jsbf/live/newlive_" + sid + ".json";
        liveBean = new RequestBean(liveUrl, Method.GET);
        String backLiveUrl = "https://live.scoreapp.example:442/jsbf/live/newbacklive_" + sid + ".json";
        backLiveBean = new RequestBean(backLiveUrl, Method.GET);
        if (taskId == TASK_AIR_LIVE) {
            // Clears earlier parameters before setting matchid from sid, so sid "5" gives matchid
            // "5".
            initBean.clearPrams();
            initBean.addParams("matchid", "" + sid);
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
        // Without a result nothing is stored or sent, so the slots keep their last values.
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
        Log.i("tags", "mid   zr  " + sid);
        Log.i("tags", "time   zr  " + time2);
        Log.i("tags", "homeTeam   zr  " + homeTeam);
        Log.i("tags", "matchTime  zr  " + matchTime);
        Log.i("tags", "time   js  " + time2);
        Log.i("tags", "flag_1_str    zr  " + airLiveData);
        Log.i("tags", "flag_2_str   zr  " + liveData);
        Log.i("tags", "flag_3_str   zr  " + backLiveData);
        // Sends all three slots, the title "home vs guest" (e.g. "A vs B") and "3" as the fourth
        // argument, where the sibling fragments pass "1" and "2"; the last argument is "1" here
        // and "0" in onPause.
        html.updateHtmlWithData(liveData, backLiveData, name,"3", airLiveData, "" + sid, homeTeam + " vs " + guestTeam, matchTime ,time2,"ws://live.scoreapp.example:8803", "1");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same call as after a task, using the slots as they stand and "0" as the last argument.
        html.updateHtmlWithData(liveData, backLiveData, name,"3", airLiveData, "" + sid, homeTeam + " vs " + guestTeam, matchTime ,time2,"ws://live.scoreapp.example:8803", "0");
    }

    @Override
    protected int setContentLayout() {
        // Same layout as the other live fragments; LiveHtml is built over its content view.
        return R.layout.layout_score_detail_live;
    }

}
