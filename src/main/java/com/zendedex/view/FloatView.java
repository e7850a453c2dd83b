package com.zendedex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 浮标: the floating activity-entry image of the main screen; its picture and click come from the
 * activity configuration.
 */
public class FloatView extends AppCompatImageView {

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
