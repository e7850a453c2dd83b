/*
 * Hosts the score pages in a ViewPager, here a single FragmentScoreLiving. It records the selected
 * position, so scrollTop and refresh reach the page on screen, while changeScoreType and the
 * adapter's refreshUI reach every page. Calls made before initView, while the adapter is still
 * null, do nothing.
 */
package com.zendedex.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendedex.R;
import com.zendedex.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/** The score tab: its page lists the live matches of the score type MainActivity has chosen. */
public class FragmentTab2 extends BaseFragment {
    public ScorePagerAdapter mScorePagerAdapter;
    /**
     * Starts at 0, the first page, and follows every page selection.
     */
    public int mCurrentIndex = 0;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView(View view) {
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(new FragmentScoreLiving());
        // The child fragment manager makes the pages live inside this fragment's lifecycle rather
        // than the activity's.
        mScorePagerAdapter = new ScorePagerAdapter(getChildFragmentManager(), pages);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_score);
        viewPager.setAdapter(mScorePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
            }
        });
    }

    /**
     * Null until initView. The cast holds because initView adds only FragmentScoreLiving pages;
     * adding any other kind of page would make this cast and the loops below throw
     * ClassCastException.
     */
    private FragmentScoreLiving currentPage() {
        return mScorePagerAdapter == null ? null : (FragmentScoreLiving) mScorePagerAdapter.getFragments().get(mCurrentIndex);
    }

    public void scrollTop() {
        if (currentPage() != null) {
            currentPage().scrollTop();
        }
    }

    /** MainActivity.SCORE_TYPE changed: every page reloads. */
    public void changeScoreType() {
        // Pages that are not yet built ignore refresh and load the new type in their own initView.
        if (mScorePagerAdapter != null) {
            for (BaseFragment page : mScorePagerAdapter.getFragments()) {
                ((FragmentScoreLiving) page).refresh();
            }
        }
    }

    public void refresh() {
        if (currentPage() != null) {
            currentPage().refresh();
        }
    }

    public static class ScorePagerAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> fragments;

        public ScorePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public List<BaseFragment> getFragments() {
            return fragments;
        }

        /** Redraws every page (after the score settings changed). */
        public void refreshUI(Activity activity) {
            for (BaseFragment page : fragments) {
                ((FragmentScoreLiving) page).refreshUI();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances, so getFragments and the pager refer to the same page
            // objects.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
