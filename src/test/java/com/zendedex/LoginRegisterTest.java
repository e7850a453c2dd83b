/*
 * Drives the login and two-step registration screens under Robolectric, against the StandInServer
 * that AppTest starts. Views are tapped by id and text is set directly. Each outcome is checked by
 * waiting for the toast it shows or for the next intent the app starts. Robolectric does not
 * launch started screens, so each one is built by hand from its captured intent, and results are
 * handed back between screens by passResult.
 */
package com.zendedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.webkit.WebView;

import com.zendedex.activity.GQSplashActivity;
import com.zendedex.activity.GQUserLoginActivity;
import com.zendedex.activity.GQWebActivity;
import com.zendedex.activity.register.GQRegister1Activity;
import com.zendedex.activity.register.GQRegister2Activity;
import com.zendedex.app.AppHost;
import com.zendedex.app.LoginUtility;
import com.zendedex.server.StandInServer;
import com.zendedex.utils.TokenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login and the two registration steps, against the server stand-in. */
public class LoginRegisterTest extends AppTest {

    /**
     * Follows the whole path from the Mine tab: login, step 1 with a wrong code then the right
     * one, step 2 with both agreement pages, and back to the tab, which then shows the new
     * nickname.
     */
    @Test
    public void registerFromMineTabEndsSignedIn() {
        ActivityController<MainActivity> main = startApp();
        tap(main.get(), R.id.rb_tab5);
        TextView name = main.get().findViewById(R.id.mine_user_name);
        assertEquals("登录 | 注册", name.getText().toString());
        tap(main.get(), R.id.mine_user_name);
        Activity login = open(GQUserLoginActivity.class);
        // Paused like a screen covered by login, so that the resume at the end repeats what
        // MainActivity does when it comes back into view.
        main.pause();
        tap(login, R.id.tv_register);
        Intent toStep1 = nextStarted();
        Activity step1 = Robolectric.buildActivity(GQRegister1Activity.class, toStep1).setup().get();

        type(step1, R.id.et_phone, "13700000001");
        Button send = step1.findViewById(R.id.msb_code);
        toast("短信已发送到您的手机,请注意查收", () -> send.performClick());
        // Right after sending, the button is disabled and shows a countdown of the form "N秒后重发".
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+秒后重发"));
        String code = code("13700000001");
        // A six-digit code that cannot match: the first digit is dropped and a digit different
        // from it is appended. For example, 123456 gives 234569 and 999999 gives 999990. A match
        // would need all six digits to equal the appended one, which differs from the first.
        type(step1, R.id.et_code, code.substring(1) + (code.charAt(0) == '9' ? '0' : '9'));
        toast("验证码错误或已过期", () -> tap(step1, R.id.btn_register));
        // Moving the main looper's clock on by 60 s lets the countdown run out, so the button is
        // enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
        type(step1, R.id.et_code, code);
        tap(step1, R.id.btn_register);
        Intent toStep2 = nextStarted();
        assertEquals("13700000001", toStep2.getStringExtra("mobile"));
        Activity step2 = Robolectric.buildActivity(GQRegister2Activity.class, toStep2).setup().get();

        // Each agreement link has to open GQWebActivity with that title and load that URL.
        agreementPage(step2, R.id.txtService, "用户服务协议", "http://www.host-one.example:442/help/agreement.html");
        agreementPage(step2, R.id.txtYingShuoming, "用户隐私说明", "https://mobile.host-one.example:442/appH5/v8/hide-agreement.html?");
        type(step2, R.id.et_name, "阿明");
        type(step2, R.id.et_pass, "secret1");
        TextView tick = step2.findViewById(R.id.cb_condition);
        tap(step2, R.id.cb_condition);
        assertTrue(tick.isSelected());
        // Ticking the box also gives it a left drawable, besides the selected state.
        assertNotNull(tick.getCompoundDrawables()[0]);
        tap(step2, R.id.btn_register);
        waitFor(step2::isFinishing);
        assertEquals("阿明", LoginUtility.getLoginUser().getNickname());
        assertNotNull(TokenUtil.getToken(step2).getToken());
        // the server holds the hash of the password, not the password
        assertEquals("201", post(AppHost.URL_USER, "mobile", "13700000001", "password", "secret1").getCode());

        // Each finished step's result is passed to the screen below it, which has to finish in
        // turn, until login holds RESULT_OK.
        passResult(step2, toStep2, step1);
        passResult(step1, toStep1, login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        main.resume();
        // Frames run until the resumed MainActivity shows the new nickname.
        waitFor(() -> "阿明".equals(name.getText().toString()));
    }

    /**
     * The account is created through the server API, not the screens. A wrong password must show
     * an error and leave nobody signed in, and the right one must finish login with RESULT_OK and
     * store a refresh token.
     */
    @Test
    public void loginFromChatTab() {
        register("13700000002", "老李", "pass123");
        ActivityController<MainActivity> main = startApp();
        tap(main.get(), R.id.rb_tab3);
        Activity login = open(GQUserLoginActivity.class);
        type(login, R.id.et_phone, "13700000002");
        type(login, R.id.et_pass, "pass124");
        toast("账号或密码错误", () -> tap(login, R.id.btn_login));
        assertFalse(LoginUtility.isLogin());
        type(login, R.id.et_pass, "pass123");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("老李", LoginUtility.getLoginUser().getNickname());
        assertNotNull(TokenUtil.getToken(login).getRefreshToken());
    }

    /**
     * Checks each screen's input rules one at a time, each through the toast it shows. It ends
     * with a step 2 request that gets past every local rule but is refused by the server.
     */
    @Test
    public void validationRules() {
        Activity login = Robolectric.buildActivity(GQUserLoginActivity.class).setup().get();
        toast("请输入手机号", () -> tap(login, R.id.btn_login));
        // Eleven digits, but a 127 number fails the app's phone check, while the 137 numbers pass
        // it.
        type(login, R.id.et_phone, "12700000000");
        toast("手机号不正确", () -> tap(login, R.id.btn_login));
        type(login, R.id.et_phone, "13700000003");
        type(login, R.id.et_pass, "12345");
        toast("输入的密码有误", () -> tap(login, R.id.btn_login));

        // Registered first; asking for a code for this number later has to fail and leave the send
        // button enabled and unchanged.
        register("13700000004", "小王", "pass123");
        Activity step1 = Robolectric.buildActivity(GQRegister1Activity.class).setup().get();
        Button send = step1.findViewById(R.id.msb_code);
        toast("应填项不能为空", () -> tap(step1, R.id.btn_register));
        toast("请输入手机号", send::performClick);
        // The field drops spaces and keeps at most eleven characters, so "137 0000 0003 99"
        // becomes 13700000003.
        type(step1, R.id.et_phone, "137 0000 0003 99");
        assertEquals("13700000003", ((TextView) step1.findViewById(R.id.et_phone)).getText().toString());
        type(step1, R.id.et_code, "12345");
        toast("验证码不正确", () -> tap(step1, R.id.btn_register));
        type(step1, R.id.et_phone, "12700000000");
        type(step1, R.id.et_code, "123456");
        toast("手机号不正确", () -> tap(step1, R.id.btn_register));
        toast("手机号不正确", send::performClick);
        type(step1, R.id.et_phone, "13700000004");
        toast("短信发送失败,请稍后再试", send::performClick);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // Step 2 is opened directly for a phone that never passed the code check, so only the
        // final server call can reject it.
        Intent in = new Intent().putExtra("mobile", "13700000003").putExtra("authCode", "123456");
        Activity step2 = Robolectric.buildActivity(GQRegister2Activity.class, in).setup().get();
        toast("应填项不能为空", () -> tap(step2, R.id.btn_register));
        type(step2, R.id.et_name, "a");
        type(step2, R.id.et_pass, "secret1");
        toast("请输入2~12位的昵称", () -> tap(step2, R.id.btn_register));
        // Thirteen characters are typed and the field keeps twelve.
        type(step2, R.id.et_name, "一二三四五六七八九十一二三");
        assertEquals(12, ((TextView) step2.findViewById(R.id.et_name)).length());
        type(step2, R.id.et_pass, "12345");
        toast("输入的密码有误", () -> tap(step2, R.id.btn_register));
        type(step2, R.id.et_pass, "secret1");
        toast("请先同意用户服务协议和隐私说明", () -> tap(step2, R.id.btn_register));
        tap(step2, R.id.cb_condition);
        // A two-character invitation code is refused, and three characters get past that check.
        type(step2, R.id.et_invitation_code, "ab");
        toast("邀请码不能少于3位哦", () -> tap(step2, R.id.btn_register));
        type(step2, R.id.et_invitation_code, "abc");
        // the phone never passed the code check: the server refuses, nobody is signed in
        toast("请先验证手机号", () -> tap(step2, R.id.btn_register));
        assertFalse(step2.isFinishing());
        assertFalse(LoginUtility.isLogin());
    }

    /** The app from its start: splash, then MainActivity. */
    private static ActivityController<MainActivity> startApp() {
        // Splash is set up only so that the MainActivity intent it starts can be captured.
        Robolectric.buildActivity(GQSplashActivity.class).setup();
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
    }

    /**
     * Takes the next started intent, checks that it targets screen, and builds that screen from
     * it.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void agreementPage(Activity step2, int link, String title, String url) {
        tap(step2, link);
        Activity page = open(GQWebActivity.class);
        assertEquals(title, page.getTitle().toString());
        // Reads the URL the page's WebView was last asked to load.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** What a finished screen hands back to the one that started it. */
    private static void passResult(Activity from, Intent request, Activity to) {
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        // Robolectric does not route results between screens built by hand, so the result is
        // delivered here with the original request intent.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        assertTrue(to.isFinishing());
    }

    /**
     * One frame after the click lets posted work and view animations move on.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frame();
    }

    /**
     * setText runs the field's input filters, as typing would, which is how the space and length
     * rules show up in the asserts.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Old toasts are cleared first, so an earlier toast with the same text cannot satisfy the
     * wait.
     */
    private static void toast(String expected, Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code in the last text message to phone. */
    private static String code(String phone) {
        // The message must exist, and the code is the six digits that follow its leading non-digit
        // text.
        String sms = StandInServer.inbox(phone);
        assertNotNull(sms);
        return sms.replaceAll("\\D*(\\d{6}).*", "$1");
    }

}
