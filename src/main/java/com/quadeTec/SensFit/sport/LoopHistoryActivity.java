/*
 * Base screen for history charts, with day, week and month tabs over a ViewPager. Subclasses
 * supply the page factory through createPagerFactory. initView opens on the day tab. OnClick moves
 * the underline indicator and calls the matching show method, which builds a fresh
 * FaceModelPagerAdapter, sets its period to the tab index and jumps to the last page. tabMode
 * records which tab is shown, so tapping that tab again does not rebuild the pager.
 */
package com.quadeTec.SensFit.sport;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import sport.charts.FaceModelPagerAdapter;
import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

public abstract class LoopHistoryActivity extends BaseActivity {
    @BindView(R.id.vp_pager)
    public ViewPager viewPager;

    /**
     * Underline view of the current tab; OnClick hides it before pointing it at the underline of
     * the tab just tapped.
     */
    public View selectedIndicator;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * 0 is the day tab, 1 week and 2 month; it stays -1 until initView runs, and each show method
     * returns early when it already matches.
     */
    public int tabMode = -1;

    public FaceModelPagerAdapter pagerAdapter;

    public abstract FaceModelPagerAdapter.PageFragmentFactory createPagerFactory();

    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.v_back})
    public void OnClick(View source) {
        // The indicator is switched even when the tapped tab is already shown; only the pager
        // rebuild is skipped, inside the show method.
        switch (source.getId()) {
            case R.id.tv_day:
                if (selectedIndicator != null) {
                    selectedIndicator.setVisibility(View.GONE);
                }
                // Looked up by id on each tap rather than bound; if the layout lacks this view,
                // findViewById returns null and the next line throws.
                selectedIndicator = findViewById(R.id.v_day_line);
                selectedIndicator.setVisibility(View.VISIBLE);
                showDayHistory();
                break;
            case R.id.tv_week:
                if (selectedIndicator != null) {
                    selectedIndicator.setVisibility(View.GONE);
                }
                selectedIndicator = findViewById(R.id.v_week_line);
                selectedIndicator.setVisibility(View.VISIBLE);
                showWeekHistory();
                break;
            case R.id.tv_month:
                if (selectedIndicator != null) {
                    selectedIndicator.setVisibility(View.GONE);
                }
                selectedIndicator = findViewById(R.id.v_month_line);
                selectedIndicator.setVisibility(View.VISIBLE);
                showMonthHistory();
                break;
            case R.id.v_back:
                finish();
                break;
        }
    }

    public void showDayHistory() {
        // Returning here keeps the current adapter and page position when the day tab is tapped
        // again.
        if (tabMode == 0) return;
        tabMode = 0;
        // Every switch creates a new adapter with a fresh factory from the subclass, and period
        // passes the tab index to it.
        pagerAdapter = new FaceModelPagerAdapter(getSupportFragmentManager(), createPagerFactory());
        pagerAdapter.period = tabMode;
        pagerAdapter.notifyDataSetChanged();
        // Keeps up to three pages on each side of the current one alive off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Starts at the last page, index getCount() - 1.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
    }

    public void showWeekHistory() {
        if (tabMode == 1) return;
        tabMode = 1;
        pagerAdapter = new FaceModelPagerAdapter(getSupportFragmentManager(), createPagerFactory());
        pagerAdapter.period = tabMode;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
    }

    public void showMonthHistory() {
        if (tabMode == 2) return;
        tabMode = 2;
        pagerAdapter = new FaceModelPagerAdapter(getSupportFragmentManager(), createPagerFactory());
        pagerAdapter.period = tabMode;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Setting tabMode to 0 marks the day tab as shown, so a later tap on it returns early in
        // showDayHistory; period is not assigned here and keeps the adapter's own initial value.
        tabMode = 0;
        pagerAdapter = new FaceModelPagerAdapter(getSupportFragmentManager(), createPagerFactory());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        // The day underline is shown directly and stored, so the first tab change can hide it.
        selectedIndicator = findViewById(R.id.v_day_line);
        selectedIndicator.setVisibility(View.VISIBLE);
    }
}
