/*
 * Shows one match's live page inside a LiveHtml view and feeds it three feeds fetched for that
 * match's sid. The constructor stores the match fields in the arguments bundle, and initView
 * restores them, creates the LiveHtml over the content view and starts one task per feed.
 * onTaskLoading picks the request for a task id, and onTaskFinish saves its text into that feed's
 * slot, then hands every slot and the match details to the page. onPause makes the same call with
 * a different last argument.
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

public class LivePageFragmentTJ extends BaseFragment {

    /**
     * Task ids matched by both onTaskLoading and onTaskFinish; an id other than these three goes
     * to the base class.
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
     * Feed text slots, "" until their task returns a non-null result, so early updates carry
     * blanks for the feeds still loading.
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
     * Reused on every run, which is why onTaskLoading clears its parameters before adding matchid.
     */
    RequestBean initBean = new RequestBean("http://live.scoreapp.example:8892/qtapi/airlive", Method.GET);

    /** The system re-creates the page with this constructor; initView reads the match from the arguments. */
    public LivePageFragmentTJ() {
    }

    /**
     * Fields and the "match" array are filled in the same order (sid, name, homeTeam, guestTeam,
     * time2, matchTime), and initView depends on that index order to restore them.
     */
    public LivePageFragmentTJ(String sid, String name, String homeTeam, String guestTeam,String time2,String matchTime) {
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
        // Reloads every field from the arguments so the no-argument constructor path ends up with
        // the same match, e.g. index 2 is homeTeam and index 3 is guestTeam.
        String[] match = getArguments().getStringArray("match");
        sid = match[0];
        name = match[1];
        homeTeam = match[2];
        guestTeam = match[3];
        time2 = match[4];
        matchTime = match[5];
        ButterKnife.bind(this, view);
        // Created before the tasks start, since onTaskFinish and onPause both call into html.
        html = new LiveHtml(getMyActivity(), mContentView);
        newTask(TASK_AIR_LIVE);
        newTask(TASK_LIVE);
        newTask(TASK_BACK_LIVE);
    }

    @Override
    public Object onTaskLoading(int taskId) {
        // Feed URLs come from sid on every call, whatever the task, e.g. sid "123" gives
        // newbacklive_123.json.
        String liveUrl = "https://live.scoreapp.example:442/jsbf/live/newlive_" + sid + ".json";
        liveBean = new RequestBean(liveUrl, Method.GET);
        String backLiveUrl = "https://live.scoreapp.example:442/jsbf/live/newbacklive_" + sid + ".json";
        backLiveBean = new RequestBean(backLiveUrl, Method.GET);
        if (taskId == TASK_AIR_LIVE) {
            // Clears what an earlier run left before setting matchid from sid, e.g. sid "77" gives
            // matchid "77".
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
        // A null result returns before any slot changes or the page is updated.
        if (result == null) {
            return;
        }
        // Only the slot for this task changes, and the other two keep their last value or "".
        if (taskId == TASK_AIR_LIVE) {
            airLiveData = result.toString();
        } else if (taskId == TASK_LIVE) {
            liveData = result.toString();
        } else if (taskId == TASK_BACK_LIVE) {
            backLiveData = result.toString();
        }
        // Pushes all three slots at once, with the title joined as "home vs guest" (e.g. "A vs B")
        // and "2" as the fourth argument where the sibling fragments pass "1" and "3"; the last
        // argument is "1" here but "0" in onPause.
        html.updateHtmlWithData(liveData, backLiveData, name,"2", airLiveData, "" + sid, homeTeam + " vs " + guestTeam, matchTime ,time2,"ws://live.scoreapp.example:8803", "1");
        Log.i("tags", "mid   tj   " + sid);
        Log.i("tags", "time   tj   " + time2);
        Log.i("tags", "homeTeam   tj   " + homeTeam);
        Log.i("tags", "matchTime  tj    " + matchTime);
        Log.i("tags", "time   tj   " + time2);
        Log.i("tags", "flag_1_str  tj   " + airLiveData);
        Log.i("tags", "flag_2_str  tj  " + liveData);
        Log.i("tags", "flag_3_str  tj   " + backLiveData);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same call as in onTaskFinish with the slots as they stand, changing only the last
        // argument to "0".
        html.updateHtmlWithData(liveData, backLiveData, name,"2", airLiveData, "" + sid, homeTeam + " vs " + guestTeam, matchTime ,time2,"ws://live.scoreapp.example:8803", "0");

    }

    @Override
    protected int setContentLayout() {
        // Shared by all three live fragments; LiveHtml is built over the content view inflated
        // from it.
        return R.layout.layout_score_detail_live;
    }

}
