/*
 * A button that posts an SMS-code request and runs a one-minute countdown while disabled. Callers
 * fill the request fields with clearParams and addParams, then call sendSMS. The outcome reaches
 * them only as message 16 or 17 on the given Handler. The countdown is started separately with
 * startTimeCount, and finishTimeCount puts back the saved label and enables the button again.
 */
package com.zendedex.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zendedex.http.OkHttpUtil;
import com.zendedex.http.ResultParse;

import java.util.HashMap;

/** 获取验证码按钮: sends the SMS-code request, answers 16 / 17, then counts down 60 s. */
public class GQSmsButton extends AppCompatButton {
    public static final int MSG_SEND_SUCCESS = 16;
    public static final int MSG_SEND_FAILURE = 17;

    /**
     * Entries build up across calls until clearParams. sendSMS posts a copy of this map, so later
     * edits do not change a request already sent.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private CountDownTimer timer;
    private CharSequence idleText;

    public GQSmsButton(Context context) {
        super(context);
    }

    public GQSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearParams() {
        params.clear();
    }

    public void addParams(String key, String value) {
        params.put(key, value);
    }

    public void startTimeCount() {
        // Any running countdown is cancelled first, so two timers never update the label at once.
        finishTimeCount();
        // Saved after the cancel above, so a restart captures the restored idle label rather than
        // a countdown text.
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 45300 ms left the label reads 45秒后重发, because integer division drops the
                // fraction.
                setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                finishTimeCount();
            }
        }.start();
    }

    public void finishTimeCount() {
        if (timer != null) {
            timer.cancel();
            // A null timer marks the button as idle, so a second call leaves the label alone and
            // only enables the button.
            timer = null;
            setText(idleText);
        }
        setEnabled(true);
    }

    public void sendSMS(String url, final EditText codeView, final Handler handler) {
        OkHttpUtil.getInstance(getContext()).post(url, new HashMap<>(params), new OkHttpUtil.OnOkHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                if (new ResultParse(response).isSuccess()) {
                    // post runs the focus request on the view's UI thread, whatever thread the
                    // HTTP callback arrives on.
                    codeView.post(new Runnable() {
                        @Override
                        public void run() {
                            codeView.requestFocus();
                        }
                    });
                    handler.sendEmptyMessage(MSG_SEND_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_SEND_FAILURE);
                }
            }

            @Override
            public void onFailure(String msg) {
                handler.sendEmptyMessage(MSG_SEND_FAILURE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown so it no longer sets text on a detached view. The enabled state is
        // left as it is.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
