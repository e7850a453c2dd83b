/*
 * Gives every screen one start-up order and a background-task model. onCreate inflates the
 * subclass layout and may wrap it under a built title bar. It then binds ButterKnife and calls
 * initView, initData, initListener and bindDataToView in that order. It registers with EventBus
 * only when the subclass declares @Subscribe methods. runTask, shared with BaseFragment through
 * TaskHost, moves each task from the UI thread to OkHttpUtil's pool and back; the lazily made
 * loading dialog is closed by the default onTaskFinish and by onDestroy.
 */
package com.zendedex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendedex.R;
import com.zendedex.http.OkHttpUtil;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Base of the app's screens: layout under a title bar, ButterKnife, EventBus, and the task model. */
public abstract class BaseActivity extends AppCompatActivity implements TaskHost {
    protected final String TAG = getClass().getSimpleName();
    protected Activity context = this;
    protected View mContentView;
    protected FragmentManager fgManager = getSupportFragmentManager();
    private TextView titleView;
    private ProgressDialog loading;

    /**
     * Layout resource id that onCreate inflates as the screen's content.
     */
    public abstract int getLayoutContent();

    /** 0 or less: no title bar; otherwise the title bar (back → onLeftClick, text from setTitle). */
    public int getLayoutRoot() {
        // Returns 1, so every screen gets the title bar unless a subclass returns 0 or less.
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so a subclass can prepare state that getLayoutContent or
        // later hooks depend on.
        onBaseCreate(savedInstanceState);
        // Inflated with no parent so it can be placed directly or inside the title-bar wrapper;
        // attributes such as layout_height on the XML root are therefore not applied.
        mContentView = getLayoutInflater().inflate(getLayoutContent(), null);
        setContentView(getLayoutRoot() > 0 ? withTitleBar(mContentView) : mContentView);
        // Binding must follow setContentView, because ButterKnife finds views in the content
        // already set; every init hook below can use bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        bindDataToView();
        // EventBus throws when registering an object with no @Subscribe methods, and when
        // registering one twice; both checks avoid that.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds a vertical LinearLayout: a bar 4×pad (48dp) tall in the main colour, with back text
     * at the left and the title spanning the full width. The content below gets height 0 and
     * weight 1, so it fills all remaining height.
     */
    private View withTitleBar(View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(ContextCompat.getColor(this, R.color.app_main_color));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TextView back = new TextView(this);
        back.setText("‹ 返回");
        back.setTextColor(0xffffffff);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        titleView = new TextView(this);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title overlaps the back text inside the FrameLayout; 6×pad (72dp) of side padding
        // keeps centred text clear of it, and long titles end in an ellipsis.
        titleView.setPadding(pad * 6, 0, pad * 6, 0);
        titleView.setGravity(Gravity.CENTER);
        // Starts from the activity title; later setTitle calls arrive through onTitleChanged.
        titleView.setText(getTitle());
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, pad * 4);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleView is null when getLayoutRoot() is 0 or less, and also if the title changes
        // before the bar is built.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void bindDataToView() {
    }

    /** The title bar's back action. */
    public void onLeftClick() {
        // The default back action only finishes this screen.
        finish();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public void newTask(int taskId) {
        // Same path as BaseFragment.newTask, with this screen as host.
        runTask(this, taskId);
    }

    @Override
    public boolean isTaskHostAlive() {
        // A screen that is finishing but not yet destroyed still receives onTaskFinish.
        return !isDestroyed();
    }

    public void onTaskStart(int taskId) {
    }

    public Object onTaskLoading(int taskId) {
        return null;
    }

    /** Ends the loading dialog; subclasses handle the result. */
    public void onTaskFinish(int taskId, Object result) {
        // An override that skips super leaves a dialog opened by showLoading on screen.
        endLoading();
    }

    /** Blocking HTTP call: the answer's body, or null on failure. */
    public String request(RequestBean bean) {
        // Blocks the calling thread, so it belongs in onTaskLoading, which runs on the pool.
        return OkHttpUtil.getInstance(this).execute(bean);
    }

    public void showLoading() {
        // One dialog per screen, made on first use and reused.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        // Showing a dialog on a finishing activity can fail with a window error, and the isShowing
        // check makes repeated calls harmless.
        if (!isFinishing() && !loading.isShowing()) {
            loading.show();
        }
    }

    public void endLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Leaves this screen; MApplication.destory() ends the rest. */
    public void exitApp() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog's window does not outlive the activity.
        endLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    static void runOnMain(Runnable r) {
        // Runs r at once when already on the main thread; otherwise it is queued, so callers
        // cannot assume r has run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * onTaskStart on the UI thread, onTaskLoading on a background thread (a thrown exception
     * gives null), then onTaskFinish back on the UI thread while the host is alive.
     */
    static void runTask(final TaskHost host, final int taskId) {
        // Even a call from the main thread runs onTaskStart first, and the pool job is submitted
        // only after onTaskStart returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                host.onTaskStart(taskId);
                // OkHttpUtil.THREADS is shared by every task, so onTaskLoading must not touch
                // views.
                OkHttpUtil.THREADS.execute(new Runnable() {
                    @Override
                    public void run() {
                        Object loaded;
                        try {
                            loaded = host.onTaskLoading(taskId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loaded = null;
                        }
                        final Object result = loaded;
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the UI thread at delivery: a host destroyed while
                                // loading never gets onTaskFinish, so its dialog is left to
                                // onDestroy.
                                if (host.isTaskHostAlive()) {
                                    host.onTaskFinish(taskId, result);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** Whether o's class declares @Subscribe methods below the base classes. */
    static boolean hasSubscriber(Object o) {
        // Walks up from o's class and stops at BaseActivity, BaseFragment, or the top for classes
        // derived from neither. Methods of the base classes and above are therefore never counted.
        // getDeclaredMethods also sees private methods.
        for (Class<?> c = o.getClass(); c != BaseActivity.class && c != BaseFragment.class && c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
