/*
 * Hosts the continuous heart-rate screen: a ViewPager of ContinuousDayFragment pages from a
 * FaceModelPagerAdapter, with day, week and month tabs and a date label. initView builds the day
 * adapter, jumps to the last page, shows today's date and listens for page changes to update the
 * label. When a tab switches the mode, OnClick builds a new adapter with the matching period.
 * rangeMode is shared by OnClick and the page listener, so the label's date arithmetic follows the
 * active tab. updateUI asks the adapter's last page to load its data.
 */
package com.quadeTec.SensFit.health.continuous;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import app.base.BaseFragment;
import sport.charts.FaceModelPagerAdapter;

import java.util.Calendar;
import java.util.Locale;

public class ContinuousHRFragment extends BaseFragment {
    @BindView(R.id.vp_pager) public ViewPager viewPager;
    @BindView(R.id.tv_date) public TextView tvDate;

    @BindView(R.id.tv_day) public TextView      tvDay;
    @BindView(R.id.tv_week) public TextView     tvWeek;
    @BindView(R.id.tv_month) public TextView    tvMonth;
    @BindView(R.id.v_day_line) public View      vDayLine;
    @BindView(R.id.v_week_line) public View     vWeekLine;
    @BindView(R.id.v_month_line) public View    vMonthLine;


    public FaceModelPagerAdapter pagerAdapter;
    /**
     * 0 means day, 1 week and 2 month. The value is also copied into pagerAdapter.period, and
     * onPageSelected reads it to pick the date step.
     */
    public int rangeMode = 0;

    /**
     * The factory ignores period, so every mode fills the pager with ContinuousDayFragment pages
     * built from the page index.
     */
    public FaceModelPagerAdapter.PageFragmentFactory fragmentFactory = new FaceModelPagerAdapter.PageFragmentFactory() {
        @Override
        public Fragment createFragment(int period, int position) {
            return new ContinuousDayFragment(position);
        }
    };

    @Override
    public int getViewID() {
        return R.layout.fragment_continuous;
    }

    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month})
    public void OnClick(View view) {
        int id = view.getId();
        // Each tab hides the previous underline and shows its own. The adapter is rebuilt only
        // when the mode changes, so tapping the active tab keeps the current page.
        if (id == R.id.tv_day) {
            if (selectedTab != null) {
                selectedTab.setVisibility(View.GONE);
            }
            selectedTab = vDayLine;
            selectedTab.setVisibility(View.VISIBLE);
            if (rangeMode != 0) {
                rangeMode = 0;
                // The period is set on the new adapter before it reaches the pager. The pager then
                // jumps to getCount() - 1, which onPageSelected treats as the current period.
                pagerAdapter = new FaceModelPagerAdapter(getChildFragmentManager(), fragmentFactory);
                // Switching tabs keeps 3 pages on each side, while the first setup in initView
                // keeps 1.
                viewPager.setOffscreenPageLimit(3);

                pagerAdapter.period = rangeMode;
                pagerAdapter.notifyDataSetChanged();

                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            }
        } else if (id == R.id.tv_week) {
            if (selectedTab != null) {
                selectedTab.setVisibility(View.GONE);
            }

            selectedTab = vWeekLine;
            selectedTab.setVisibility(View.VISIBLE);
            if (rangeMode != 1) {
                rangeMode = 1;
                pagerAdapter = new FaceModelPagerAdapter(getChildFragmentManager(), fragmentFactory);
                pagerAdapter.period = rangeMode;
                pagerAdapter.notifyDataSetChanged();

                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            }
        } else if (id == R.id.tv_month) {
            if (selectedTab != null) {
                selectedTab.setVisibility(View.GONE);
            }

            selectedTab = vMonthLine;
            selectedTab.setVisibility(View.VISIBLE);
            if (rangeMode != 2) {
                rangeMode = 2;
                pagerAdapter = new FaceModelPagerAdapter(getChildFragmentManager(), fragmentFactory);
                pagerAdapter.period = rangeMode;
                pagerAdapter.notifyDataSetChanged();

                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Holds the underline that is now visible, so the next tap can hide it. A null check guards
     * this field in OnClick.
     */
    public View selectedTab;

    @Override
    public void initView() {
        // The first adapter keeps its default period, which matches rangeMode 0.
        pagerAdapter = new FaceModelPagerAdapter(getChildFragmentManager(), fragmentFactory);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);

        selectedTab = vDayLine;

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. The label reads year.month.day, for example
        // "2020.03.07".
        tvDate.setText(String.format(Locale.ENGLISH, "%04d.%02d.%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", position + "");
                // Reads the outer field on each page change, so the date follows tab switches made
                // after this listener was added.
                int rangeMode = ContinuousHRFragment.this.rangeMode;
                Calendar c = Calendar.getInstance();

                // the last page is the current day, week or month
                if (rangeMode == 0) {
                    // Page 364 is today, and each step back is one day earlier. For example, page
                    // 360 is four days ago.
                    c.add(Calendar.DAY_OF_MONTH, position - 364);
                    tvDate.setText(String.format(Locale.ENGLISH, "%04d.%02d.%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                } else if (rangeMode == 1) {
                    // Page 47 is the current week, and each step back is 7 days earlier. For
                    // example, page 45 is 14 days before today.
                    c.add(Calendar.DAY_OF_MONTH, (position - 47) * 7);
                    tvDate.setText(String.format(Locale.ENGLISH, "%04d.%02d.%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                } else if (rangeMode == 2) {
                    // The offset is position - 23, so page 23 is this month and page 20 is three
                    // months back. Only the year and month are shown.
                    c.add(Calendar.MONTH, position - 11 - 12);
                    tvDate.setText(String.format(Locale.ENGLISH, "%04d.%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Shows the day underline at start, matching the initial rangeMode of 0.
        selectedTab = vDayLine;
        selectedTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateUI() {
        // The adapter's lastFragment is cast to ContinuousDayFragment. loadData does nothing if
        // that page has already created its loader.
        if (pagerAdapter != null && pagerAdapter.lastFragment != null) {
            ContinuousDayFragment fragment = (ContinuousDayFragment) pagerAdapter.lastFragment;
            fragment.loadData();
        }
    }
}
