/*
 * Second registration step: collects a nickname, password and optional invitation code, requires
 * the agreement box to be ticked, and registers the mobile number passed from step one. initData
 * reads the extras, onClick runs checkInput and starts the task, and onTaskLoading posts the form
 * with the password passed through Utils.getEncryptPwd. onTaskFinish stores the returned user and
 * token, signs in to analytics, enables push and binds an alias, then closes. RESULT_OK is set
 * when a user was parsed or when the left button is pressed, which step one uses to close itself
 * too.
 */
package com.zendedex.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.R;
import com.zendedex.activity.GQWebActivity;
import com.zendedex.app.BaseActivity;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.UserBean;
import com.zendedex.http.Method;
import com.zendedex.http.ResultParse;
import com.zendedex.utils.ToastUtils;
import com.zendedex.utils.TokenUtil;
import com.zendedex.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * @Description : 注册第2步
 */
public class GQRegister2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cb_condition)
    TextView cbCondition;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_invitation_code)
    EditText etInvitation;
    @BindView(R.id.txtService)
    TextView txtService;
    @BindView(R.id.txtYingShuoming)
    TextView txtYingShuoming;
    /**
     * Both are read from the intent extras in initData; only mobile goes into the registration
     * request.
     */
    private String mobile;
    private String authCode;

    PushAgent mPushAgent;    // 消息推送
    RequestBean registerBean = new RequestBean("https://mobile.host-one.example:442/interface/v3.6/userRegister", Method.POST);

    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_register2;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        Utils.showChangeLeftImg(etName, R.mipmap.ic_user_name_input, R.mipmap.ic_register_user);
        Utils.showChangeLeftImg(etPass, R.mipmap.ic_user_pwd_input, R.mipmap.ic_register_pwd);
        Utils.showChangeLeftImg(etInvitation, R.mipmap.ic_user_invitation_input, R.mipmap.ic_user_invitation);
        Utils.setEditTextInhibitInputSpace(etPass, 16);
        Utils.setEditTextInhibitInputSpace(etName, 12);
        cbCondition.setOnClickListener(this);
        // The TextView's selected state serves as the agreement checkbox; it starts unselected and
        // checkInput refuses to submit until it is selected.
        cbCondition.setSelected(false);
        txtService.setOnClickListener(this);
        txtYingShuoming.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mobile = getIntent().getStringExtra("mobile");
        authCode = getIntent().getStringExtra("authCode");
    }

    @Override
    protected void bindDataToView() {
        setTitle("注册");


    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_register) {
            String error = checkInput();
            if (!TextUtils.isEmpty(error)) {
                ToastUtils.toastShort(error);
            } else {
                newTask(274);
            }
        } else if (viewId == R.id.cb_condition) {
            // A tap only ever selects it. setBounds is required because setCompoundDrawables draws
            // with the drawable's existing bounds, which would otherwise be empty.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_choice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            cbCondition.setCompoundDrawables(drawable, null, null, null);
            cbCondition.setSelected(true);
        } else if (viewId == R.id.txtService) {
            // Both links open the same web screen, passing a title and a page address as extras.
            Intent intent = new Intent(context, GQWebActivity.class);
            intent.putExtra("title", "用户服务协议");
            intent.putExtra("url", "http://www.host-one.example:442/help/agreement.html");
            startActivity(intent);
        } else if (viewId == R.id.txtYingShuoming) {
            Intent intent = new Intent(context, GQWebActivity.class);
            intent.putExtra("title", "用户隐私说明");
            intent.putExtra("url", "https://mobile.host-one.example:442/appH5/v8/hide-agreement.html?");
            startActivity(intent);
        }
    }

    /**
     * Returns the first error message found, or null when the form is valid, so the user sees one
     * problem at a time. For example, nickname "a" with password "123456" fails the 2–12 length
     * check, "ab" with "12345" fails the password check, and valid fields with the box unticked
     * give the agreement message. The invitation code is optional: "" passes, "ab" is rejected.
     */
    private String checkInput() {
        if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etPass.getText().toString())) {
            return "应填项不能为空";
        } else {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                etName.requestFocus();
                return "请输入用户名";
            }
            if (etName.getText().toString().length() < 2 || etName.getText().toString().length() > 12) {
                etName.requestFocus();
                return "请输入2~12位的昵称";
            }
            if (TextUtils.isEmpty(etPass.getText().toString()) || etPass.getText().toString().length() < 6) {
                etPass.requestFocus();
                return "输入的密码有误";
            }
            if (!cbCondition.isSelected()) {
                return "请先同意用户服务协议和隐私说明";
            }
            if (!TextUtils.isEmpty(etInvitation.getText().toString()) && etInvitation.getText().toString().length() < 3) {
                return "邀请码不能少于3位哦";
            }
        }
        return null;
    }

    @Override
    public void onTaskStart(int taskId) {
        super.onTaskStart(taskId);
        showLoading();
    }

    @Override
    public Object onTaskLoading(int taskId) {
        registerBean.clearPrams();
        registerBean.addParams("mobile", mobile);
        registerBean.addParams("nickname", etName.getText().toString());
        // The invitation code is sent even when empty.
        registerBean.addParams("password", Utils.getEncryptPwd(etPass.getText().toString()));
        registerBean.addParams("invitationCode", etInvitation.getText().toString());
        return request(registerBean);
    }

    @Override
    public void onTaskFinish(int taskId, Object data) {
        super.onTaskFinish(taskId, data);
        ResultParse rp = new ResultParse(data);
        // On failure the server's message is shown and the screen stays open.
        if (!rp.isSuccess()) {
            ToastUtils.toastLong(rp.getMsg());
            return;
        }
        UserBean user = rp.parseUserBean();
        Log.e("HU", "====register2=3333==");
        // When no user is parsed the screen still finishes, but with no result set, so the caller
        // receives RESULT_CANCELED and step one stays open.
        if (user != null) {
            Log.e("HU", "====register2=if==");
            LoginUtility.setLoginUserBean(user);
            TokenUtil.saveToken(this, rp.parseTokenBean());
            // Analytics sign-in happens only for a non-empty id.
            if (!TextUtils.isEmpty(user.getId())) {
                MobclickAgent.onProfileSignIn(user.getId());
            }

            // setResult and finish below run straight after enable returns, without waiting for
            // either callback.
            mPushAgent = PushAgent.getInstance(context);
            // When push is enabled, the alias is "GQ" plus the id from
            // LoginUtility.getLoginUser(), the user signed in above.
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    //别名绑定
                    mPushAgent.addExclusiveAlias("GQ" + LoginUtility.getLoginUser().getId(), "GUN_QIU", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public void onLeftClick() {
        // Leaving by the left button also returns RESULT_OK, so step one closes too.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
