/*
 * Builds the agreement dialog in code: a title, body text with two tappable links, and decline and
 * agree buttons of equal width side by side. The dialog cannot be closed with the back key or by
 * touching outside, so the only way out is one of the buttons. Each button dismisses the dialog,
 * then reports false or true to the IDialogClick given to setIclick. Each link opens GQWebActivity
 * with a title and a URL from AppHost. The listener is read only at the moment of a tap, so
 * setIclick may come before or after the dialog is shown.
 */
package com.zendedex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendedex.activity.GQWebActivity;
import com.zendedex.app.AppHost;

/** 用户协议弹窗: agreement text with links; agree or decline through IDialogClick. */
public class UserServerDialog extends Dialog {

    public interface IDialogClick {
        void onConfirm(boolean isClick);
    }

    private IDialogClick iclick;

    public UserServerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setIclick(IDialogClick iclick) {
        this.iclick = iclick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setText("用户服务协议和隐私政策");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        SpannableStringBuilder text = new SpannableStringBuilder("请您在使用前仔细阅读");
        appendLink(text, "《用户服务协议》", "用户服务协议", AppHost.URL_USER_AGREE1);
        text.append("和");
        appendLink(text, "《用户隐私说明》", "用户隐私说明", AppHost.URL_H5_HIDE_AGREEMENT);
        text.append("，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述内容；如不同意，将无法使用本应用。");
        TextView body = new TextView(getContext());
        body.setText(text);
        body.setTextSize(14);
        body.setTextColor(Color.parseColor("#666666"));
        body.setPadding(0, pad, 0, pad);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(body);

        LinearLayout buttons = new LinearLayout(getContext());
        // Width 0 with weight 1 on each button splits the row into equal halves.
        buttons.addView(button("不同意", "#999999", false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("同意", "#FF5554", true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams((int) (300 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void appendLink(SpannableStringBuilder text, String label, final String title, final String url) {
        // The span covers exactly the appended label: it starts at the old length and ends at the
        // new one. After the 10-character lead-in, 《用户服务协议》 spans 10 to 18, and
        // EXCLUSIVE_EXCLUSIVE keeps the "和" appended next out of it.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link's label and URL travel as the "title" and "url" extras.
                Intent intent = new Intent(getContext(), GQWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private TextView button(String label, String color, final boolean agree) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, (int) (10 * getContext().getResources().getDisplayMetrics().density), 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener runs, and
                // with no listener set a tap still closes it.
                dismiss();
                if (iclick != null) {
                    iclick.onConfirm(agree);
                }
            }
        });
        return button;
    }
}
