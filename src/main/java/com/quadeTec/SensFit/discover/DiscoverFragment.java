/*
 * Hosts the calendar, weather and feature pages in a ViewPager and keeps three tab labels and
 * indicator bars in step with it. initView creates the child fragments in page order: 0 calendar,
 * 1 weather, 2 feature. OnClick maps each tab to that index. The current page is saved with the
 * state and restored into pageIndex, which initView uses for the first page.
 */
package com.quadeTec.SensFit.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import app.main.FragmentListAdapter;
import app.base.BaseFragment;

import java.util.ArrayList;

public class DiscoverFragment extends BaseFragment {
    @BindView
    public TextView tvFeature;
    @BindView
    public TextView tvWeather;
    @BindView
    public TextView tvCalendar;
    @BindView
    public ViewPager viewPager;
    @BindView
    public View vCalendar;
    @BindView
    public View vWeather;
    @BindView
    public View vFeature;
    public CalendarFragment calendarFragment;
    public WeatherFragment weatherFragment;
    public FeatureFragment featureFragment;
    public FragmentListAdapter pagerAdapter;

    /**
     * The highlighted tab; null until initView selects the calendar tab or a tab is tapped.
     */
    public TextView selectedTab;
    public int pageIndex = 0;

    @Override
    public int getViewID() {
        return R.layout.fragment_discover;
    }

    @Override
    public int statusBarColor() {
        return R.color.gray_background;
    }

    @Override
    public boolean statusBarDark() {
        return true;
    }

    @OnClick
    public void OnClick(View view) {
        // Tapping the tab already selected does nothing, so its page is not reloaded.
        if (selectedTab == view) return;
        if (selectedTab != null)
            selectedTab.setTextColor(getResources().getColor(R.color.tabbar_normal));
        selectedTab = (TextView) view;
        selectedTab.setTextColor(getResources().getColor(R.color.tabbar_selected));
        switch (view.getId()) {
            case R.id.tv_feature:
                viewPager.setCurrentItem(2);
                vWeather.setVisibility(View.GONE);
                vCalendar.setVisibility(View.GONE);
                vFeature.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_weather:
                viewPager.setCurrentItem(1);
                // Weather is reloaded on every switch to its tab.
                weatherFragment.loadWeather();
                vWeather.setVisibility(View.VISIBLE);
                vCalendar.setVisibility(View.GONE);
                vFeature.setVisibility(View.GONE);
                break;
            case R.id.tv_calendar:
                viewPager.setCurrentItem(0);
                // Needs the calendar page's initView to have run, since calendarAdapter is created
                // there.
                calendarFragment.calendarAdapter.refresh();
                vWeather.setVisibility(View.GONE);
                vCalendar.setVisibility(View.VISIBLE);
                vFeature.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initView() {
        weatherFragment = new WeatherFragment();
        calendarFragment = new CalendarFragment();
        featureFragment = new FeatureFragment();
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(calendarFragment);
        fragments.add(weatherFragment);
        fragments.add(featureFragment);
        // The list order fixes the page indices used in OnClick.
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pageIndex);
        // Only page 0 gets its tab highlighted and indicator shown here; for another restored page
        // no tab starts selected.
        if (pageIndex == 0) {
            vCalendar.setVisibility(View.VISIBLE);
            selectedTab = tvCalendar;
            selectedTab.setTextColor(getResources().getColor(R.color.tabbar_selected));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRecoverBundle(Bundle savedInstanceState) {
        // A missing key gives 1, the weather page.
        pageIndex = savedInstanceState.getInt("index", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }
}
