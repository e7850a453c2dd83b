package com.zendedex.fragments;

import android.view.View;
import android.widget.ScrollView;

import com.zendedex.R;
import com.zendedex.app.BaseFragment;

/** A tab the first commit only shows: a plain page that can scroll back to its top. */
public class FragmentTab1 extends BaseFragment {
    private ScrollView scrollView;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_tab1;
    }

    @Override
    protected void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.sv_tab);
    }

    public void scrollTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }
}
