/*
 * Gives each fragment a fixed creation order and the same task model as BaseActivity. onCreateView
 * records the host activity, inflates the layout unattached and calls initView then initData. It
 * registers with EventBus under BaseActivity's @Subscribe check, and onDestroy unregisters.
 * newTask hands this fragment to BaseActivity.runTask, and results arrive only while it is
 * attached.
 */
package com.zendedex.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendedex.beans.ScoreBean;
import com.zendedex.beans.UserBean;
import com.zendedex.http.OkHttpUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/** Base of the app's fragments: layout, EventBus, and BaseActivity's task model. */
public abstract class BaseFragment extends Fragment implements TaskHost {
    /**
     * Set on each onCreateView; null before the first one, which request depends on.
     */
    protected Activity context;
    protected View mContentView;
    /**
     * Stored through setType and returned by getType; nothing in this class reads it.
     */
    private int type;

    protected abstract int setContentLayout();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mContentView = inflater.inflate(setContentLayout(), container, false);
        initView(mContentView);
        initData();
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mContentView;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    public FragmentActivity getMyActivity() {
        return getActivity();
    }

    /** The match this page belongs to: argument "ScoreBean", else the screen's extra "ScoreBean". */
    public ScoreBean getScoreBean() {
        // Arguments win over the intent extra; with neither the result is null. A Serializable of
        // another class under that key fails the cast with ClassCastException.
        Serializable bean = getArguments() == null ? null : getArguments().getSerializable("ScoreBean");
        if (bean == null && getActivity() != null) {
            bean = getActivity().getIntent().getSerializableExtra("ScoreBean");
        }
        return (ScoreBean) bean;
    }

    /** The match id, or "". */
    public String getSid() {
        ScoreBean bean = getScoreBean();
        // A null bean and a null mid both give "".
        return bean == null || bean.getMid() == null ? "" : bean.getMid();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The signed-in user's id, or "". */
    public String getUserId() {
        UserBean user = LoginUtility.getLoginUser();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    /** A score page's league filter (null for other pages). */
    public Serializable getFilterBean() {
        return null;
    }

    /** dp as whole pixels on context's screen. */
    public int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to nearest: 10dp at density 1.5 is 15 + 0.5 = 15.5,
        // giving 15; 3dp at 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void newTask(int taskId) {
        BaseActivity.runTask(this, taskId);
    }

    @Override
    public boolean isTaskHostAlive() {
        // getActivity is null once detached, so a detached fragment drops results; one whose view
        // is gone but still attached receives them.
        return getActivity() != null;
    }

    public void onTaskStart(int taskId) {
    }

    public Object onTaskLoading(int taskId) {
        return null;
    }

    /**
     * Unlike BaseActivity's default, this does not close the host's dialog; endLoading does that.
     */
    public void onTaskFinish(int taskId, Object result) {
    }

    /** Blocking HTTP call: the answer's body, or null on failure. */
    public String request(RequestBean bean) {
        return OkHttpUtil.getInstance(context).execute(bean);
    }

    public void endLoading() {
        // Only a BaseActivity host owns a loading dialog; other hosts and a detached fragment are
        // left alone.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).endLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
