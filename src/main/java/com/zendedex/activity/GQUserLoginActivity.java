package com.zendedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendedex.R;
import com.zendedex.activity.register.GQRegister1Activity;
import com.zendedex.app.AppHost;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.UserBean;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.zendedex.library.utils.StringUtils;
import com.zendedex.utils.ToastUtils;
import com.zendedex.utils.TokenUtil;
import com.zendedex.utils.Utils;

/** Login with phone and password: stores user and token and returns RESULT_OK. */
public class GQUserLoginActivity extends BaseActivity {
    private static final int REQUEST_REGISTER = 20;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;

    RequestBean loginBean = new RequestBean(AppHost.URL_USER, Method.POST);

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_user_login;
    }

    @Override
    protected void initView() {
        Utils.setEditTextInhibitInputSpace(etPhone, 11);
        Utils.setEditTextInhibitInputSpace(etPass, 16);
    }

    @Override
    protected void bindDataToView() {
        setTitle("登录");
    }

    @OnClick(R.id.btn_login)
    void onLogin() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            etPhone.requestFocus();
            ToastUtils.toastShort("请输入手机号");
        } else if (!StringUtils.isPhone(phone)) {
            etPhone.requestFocus();
            ToastUtils.toastShort("手机号不正确");
        } else if (etPass.getText().length() < 6) {
            etPass.requestFocus();
            ToastUtils.toastShort("输入的密码有误");
        } else {
            newTask(273);
        }
    }

    @OnClick(R.id.tv_register)
    void onRegister() {
        startActivityForResult(new Intent(this, GQRegister1Activity.class), REQUEST_REGISTER);
    }

    @Override
    public void onTaskStart(int taskId) {
        super.onTaskStart(taskId);
        showLoading();
    }

    @Override
    public Object onTaskLoading(int taskId) {
        loginBean.clearPrams();
        loginBean.addParams("mobile", etPhone.getText().toString());
        loginBean.addParams("password", Utils.getEncryptPwd(etPass.getText().toString()));
        return request(loginBean);
    }

    @Override
    public void onTaskFinish(int taskId, Object data) {
        super.onTaskFinish(taskId, data);
        endLoading();
        ResultParse rp = new ResultParse(data);
        UserBean user = rp.isSuccess() ? rp.parseUserBean() : null;
        if (user == null) {
            ToastUtils.toastLong(TextUtils.isEmpty(rp.getMsg()) ? "登录失败,请稍后重试" : rp.getMsg());
            return;
        }
        LoginUtility.setLoginUserBean(user);
        TokenUtil.saveToken(this, rp.parseTokenBean());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
