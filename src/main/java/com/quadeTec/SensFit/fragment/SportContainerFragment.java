package com.quadeTec.SensFit.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quadeTec.SensFit.R;

import app.main.core.fragment.BaseFragment;

/**
 * The step pages of one period, swiped through with the newest last and shown first: 0 is the
 * days of the last year, 1 the last 48 weeks, 2 the last 24 months.
 */
public class SportContainerFragment extends BaseFragment {
    public static final String PERIOD = "period";
    /**
     * Indexed by period: 0 is days, 1 is weeks, 2 is months. Any other period throws in init and
     * getCount.
     */
    public static final int[] PAGE_COUNTS = {365, 48, 24};

    public ViewPager viewPager;
    public int period;

    public static SportContainerFragment newInstance(int period) {
        SportContainerFragment fragment = new SportContainerFragment();
        Bundle args = new Bundle();
        // The period goes through the arguments so it survives the system re-creating the
        // fragment.
        args.putInt(PERIOD, period);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_container;
    }

    @Override
    public void init() {
        // A missing argument gives period 0, the day pages.
        period = getArguments().getInt(PERIOD, 0);
        viewPager = rootView.findViewById(R.id.vp_sport);
        // The child manager is used because the pages are nested in this fragment.
        viewPager.setAdapter(new PagePagerAdapter(this, getChildFragmentManager()));
        // Opens on the last page, the newest one. For days that is position 364.
        viewPager.setCurrentItem(PAGE_COUNTS[period] - 1);
    }

    /**
     * One page a day, week or month, made when the pager comes to it.
     */
    public static class PagePagerAdapter extends FragmentStatePagerAdapter {
        public SportContainerFragment fragment;

        public PagePagerAdapter(SportContainerFragment fragment, FragmentManager fm) {
            super(fm);
            this.fragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (fragment.period) {
                case 1:
                    return SportWeekFragment.createWithPosition(position);
                case 2:
                    return SportMonthFragment.newInstance(position);
                default:
                    return SportDayFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNTS[fragment.period];
        }
    }
}
