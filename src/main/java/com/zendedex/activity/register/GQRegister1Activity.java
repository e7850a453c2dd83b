/*
 * First registration step: checks a phone number, has the SMS button send a code to it, then
 * verifies the six-digit code with the server before moving on. Tapping the code button validates
 * the phone, then sendCode configures the button, starts its countdown and sends the request.
 * Tapping register validates both fields and starts a background task. onTaskStart shows loading,
 * onTaskLoading posts the phone and code through the shared registerBean, and onTaskFinish opens
 * the second step for a result. A RESULT_OK coming back from there makes this screen return
 * RESULT_OK and close as well.
 */
package com.zendedex.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zendedex.R;
import com.zendedex.app.AppHost;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.RequestBean;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.StringUtils;
import com.zendedex.ui.GQSmsButton;
import com.zendedex.utils.ToastUtils;
import com.zendedex.utils.Utils;

/**
 * @Description : 注册
 */
public class GQRegister1Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.msb_code)
    GQSmsButton sendSMS;
    /**
     * Reused for every check; onTaskLoading clears its parameters before adding the current phone
     * and code, so a repeated submit never carries earlier values.
     */
    RequestBean registerBean = new RequestBean("https://mobile.host-one.example:442/interface/v3.6/checkAuthCode", Method.POST);

    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_register1;
    }

    @Override
    protected void initView() {
        Utils.showChangeLeftImg(etPhone, R.mipmap.ic_user_phone_input, R.mipmap.ic_register_phone);
        Utils.showChangeLeftImg(etCode, R.mipmap.ic_user_code_input, R.mipmap.ic_register_yzm);

        Utils.setEditTextInhibitInputSpace(etPhone, 11);
        // Long-click and text selection are switched off on the phone field, so the selection menu
        // is not offered there.
        etPhone.setLongClickable(false);
        etPhone.setTextIsSelectable(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        setTitle("注册");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_register) {
            String phone = etPhone.getText().toString();
            Log.i("tags", "isphone=" + StringUtils.isPhone(phone));
            if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.toastShort("应填项不能为空");
            } else {
                if (TextUtils.isEmpty(phone)) {
                    etPhone.requestFocus();
                    ToastUtils.toastShort("请输入手机号");
                } else if (!StringUtils.isPhone(phone)) {
                    etPhone.requestFocus();
                    ToastUtils.toastShort("手机号不正确");
                } else {
                    // The code must be exactly six characters: "12345" focuses the code field and
                    // shows the error, while "123456" starts the background check.
                    if (!TextUtils.isEmpty(etCode.getText().toString()) && etCode.getText().toString().length() == 6) {
                        newTask(274);
                    } else {
                        etCode.requestFocus();
                        ToastUtils.toastShort("验证码不正确");
                    }
                }
            }
        } else if (viewId == R.id.msb_code) {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                etPhone.requestFocus();
                ToastUtils.toastLong("请输入手机号");
            } else if (!StringUtils.isPhone(phone)) {
                etPhone.requestFocus();
                ToastUtils.toastLong("手机号不正确");
            } else {
                sendCode();
            }
        }
    }

    /**
     * Parameters are cleared first so each tap sends only these four, and the countdown is started
     * before the request goes out.
     */
    private void sendCode() {
        sendSMS.clearParams();
        sendSMS.addParams("visit", "1");
        sendSMS.addParams("flag", "1");
        sendSMS.addParams("type", "0");
        sendSMS.addParams("mobile", etPhone.getText().toString());
        sendSMS.startTimeCount();
        // The handler turns the button's result messages into UI: success empties the code field,
        // and failure ends the countdown started above; any other message is ignored.
        sendSMS.sendSMS(AppHost.URL_SEND_MESSAGE, etCode, new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case GQSmsButton.MSG_SEND_SUCCESS: // 发送成功
                        endLoading();
                        etCode.setText("");
                        ToastUtils.toastShort("短信已发送到您的手机,请注意查收");
                        break;
                    case GQSmsButton.MSG_SEND_FAILURE: // 发送失败
                        endLoading();
                        sendSMS.finishTimeCount();
                        ToastUtils.toastShort("短信发送失败,请稍后再试");
                        break;
                }
            }
        });

    }

    @Override
    public void onTaskStart(int taskId) {
        super.onTaskStart(taskId);
        showLoading();
    }

    @Override
    public Object onTaskLoading(int taskId) {
        // Runs as the task body and reads phone and code straight from the fields, returning the
        // raw response that onTaskFinish wraps in ResultParse.
        registerBean.clearPrams();
        registerBean.addParams("mobile", etPhone.getText().toString());
        registerBean.addParams("authCode", etCode.getText().toString());
        return request(registerBean);
    }

    @Override
    public void onTaskFinish(int taskId, Object data) {
        super.onTaskFinish(taskId, data);
        ResultParse rp = new ResultParse(data);
        // A failure shows the server's message and leaves the user on this screen; success hands
        // the phone and code to the second step as extras.
        if (!rp.isSuccess()) {
            ToastUtils.toastLong(rp.getMsg());
            return;
        }
        Intent intent = new Intent(this, GQRegister2Activity.class);
        intent.putExtra("mobile", etPhone.getText().toString());
        intent.putExtra("authCode", etCode.getText().toString());

        // This request code is the one matched in onActivityResult below.
        startActivityForResult(intent, 518);
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK passes success on to this screen's caller and closes
        // it, so both steps leave together; any other result keeps this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 518) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
