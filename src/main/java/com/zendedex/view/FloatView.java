/*
 * An AppCompatImageView with the two constructors needed to create it in code and to inflate it
 * from layout XML; it adds no behavior.
 */
package com.zendedex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** 浮标: the main screen's floating activity-entry image. */
public class FloatView extends AppCompatImageView {

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
