/*
 * Builds a fixed-width dialog in code: a centered message above one red button whose label is "确定"
 * unless setPositiveButton changes it. Tapping the button calls the listener with confirm true and
 * leaves dismissing to the listener; without a listener the dialog dismisses itself.
 * setPositiveButton has to be called before the dialog is first shown, because onCreate reads the
 * label only once, when it builds the views.
 */
package com.zendedex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 提示框: a message and one button reporting to the OnCloseListener. */
public class CommomDialog2 extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;
    /**
     * Read only in onCreate; changing it after the views exist has no effect.
     */
    private String positiveName = "确定";

    public CommomDialog2(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog2 setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are given in dp and multiplied by the screen density, e.g. 280 dp at density 3 is
        // 840 pixels.
        float dp = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(getContext());
        message.setText(content);
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        message.setPadding((int) (20 * dp), (int) (24 * dp), (int) (20 * dp), (int) (24 * dp));
        root.addView(message);
        TextView positive = new TextView(getContext());
        positive.setText(positiveName);
        positive.setTextColor(Color.parseColor("#FF5554"));
        positive.setTextSize(16);
        positive.setGravity(Gravity.CENTER);
        positive.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog stays open unless the listener dismisses it.
                    listener.onClick(CommomDialog2.this, true);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(positive);
        // The width is fixed at 280 dp, while the height follows the message length.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
