/*
 * Scrolls the recommendation tab back to its top: it expands the app bar, then moves the
 * recycler_data list of each child page that has a view to position 0.
 */
package com.zendedex.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zendedex.R;
import com.zendedex.fragments.programme.MainTabTwoFragment;

/** The recommendation tab; tapping its shown tab again scrolls it back to the top. */
public class FragmentTab4New5 extends MainTabTwoFragment {

    public void scrollTop() {
        // mContentView is null before the view is built, so there is nothing to scroll yet.
        if (mContentView == null) {
            return;
        }
        ((AppBarLayout) mContentView.findViewById(R.id.app_bar)).setExpanded(true);
        for (Fragment page : getChildFragmentManager().getFragments()) {
            // Pages without a view, or whose view lacks recycler_data, are skipped.
            RecyclerView list = page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recycler_data);
            if (list != null) {
                list.scrollToPosition(0);
            }
        }
    }
}
