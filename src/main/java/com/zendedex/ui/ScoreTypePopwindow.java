package com.zendedex.ui;

import android.widget.PopupWindow;

/** The score-type popup; MainActivity only declares a field of this type. */
public class ScoreTypePopwindow extends PopupWindow {
}
