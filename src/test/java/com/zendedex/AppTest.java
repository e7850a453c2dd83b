package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendedex.app.AppHost;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.constant.Constants;
import com.zendedex.http.Method;
import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;
import com.zendedex.server.StandInServer;
import com.zendedex.utils.TokenUtil;
import com.zendedex.utils.Utils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Runs each test against the server stand-in, which the setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void pointAtServer() throws Exception {
        // ButterKnife ignores taps until a message it posted has run; a test may end before that.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // As on a device, view animations advance with drawn frames (Robolectric's runner ends them at once).
        ShadowView.setUseRealViewAnimations(true);
        System.setProperty("zendedex.server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    /** Each test is a new run of the app: screens of earlier tests no longer hear its events. */
    @After
    public void endRun() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        MainActivity.mTabBarX = new ArrayList<>();
        Constants.lotteryShow = true;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy(); // the next run's application sets it up anew
        }
    }

    /**
     * One frame of the host: the main looper's clock moves on 100 ms and every resumed screen is drawn,
     * which is what runs view animations.
     */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            View view = activity.getWindow().getDecorView();
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs frames until cond holds; fails after 15 s of real time. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POSTs params (name, value, …) to url through the app's HTTP client; the answer as the app reads it. */
    protected static ResultParse post(String url, String... params) {
        RequestBean bean = new RequestBean(url, Method.POST);
        for (int i = 0; i < params.length; i += 2) {
            bean.addParams(params[i], params[i + 1]);
        }
        return new ResultParse(OkHttpUtil.getInstance(null).execute(bean));
    }

    /** Registers phone on the stand-in with the code its SMS log shows; the registration's answer. */
    protected static ResultParse register(String phone, String nickname, String password) {
        assertEquals("200", post(AppHost.URL_SEND_MESSAGE, "flag", "1", "type", "0", "mobile", phone).getCode());
        String code = StandInServer.inbox(phone).replaceAll("\\D*(\\d{6}).*", "$1");
        assertEquals("200", post(AppHost.CHECK_CODE_URL, "mobile", phone, "authCode", code).getCode());
        ResultParse answer = post(AppHost.REGISTER_URL, "mobile", phone, "nickname", nickname, "password", Utils.getEncryptPwd(password));
        assertEquals("200", answer.getCode());
        return answer;
    }

    /** Registers a new user and signs them in as the register screen does; returns the user's id. */
    protected static String signIn() {
        String phone = String.format("139%08d", (int) (Math.random() * 1e8));
        ResultParse answer = register(phone, "球迷" + phone.substring(7), "123456");
        LoginUtility.setLoginUserBean(answer.parseUserBean());
        TokenUtil.saveToken(RuntimeEnvironment.getApplication(), answer.parseTokenBean());
        return answer.parseUserBean().getId();
    }

    /** Waits for the next screen the app starts and returns its intent (the system's permission dialog passed over). */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }
}
