/*
 * Shows body battery by day in a pager of BodyBatteryFragment pages, and refreshes the page the
 * adapter last reported. initView builds the adapter and opens the last page. SportFragment calls
 * refreshBattery on tab changes and updates; it can broadcast a battery request, then reloads the
 * current page's chart.
 */
package com.quadeTec.SensFit.sport.battery;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;

import app.base.BaseFragment;
import app.ble.RealTimeReporter;
import sport.charts.FaceModelPagerAdapter;

public class BodyBatteryDayFragment extends BaseFragment {
    @BindView(R.id.view_pager) public ViewPager viewPager;

    public FaceModelPagerAdapter adapter;

    public void refreshBattery(boolean sync) {
        if (sync) {
            // The broadcast is sent even before the adapter exists; the null check below only
            // guards the chart refresh.
            MyApplication.instance.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_GET_HUMNMAN_BATTERY"));
            Log.d("BodyBatteryDayFragment", " get humman battery");
        }
        if (adapter == null) return;
        BodyBatteryFragment current = (BodyBatteryFragment) adapter.lastFragment;
        if (current != null && current.bodyView != null && current.getContext() != null) {
            // only page 364 receives real-time battery updates
            if (current.position == 364) {
                if (RealTimeReporter.instance == null) {
                    RealTimeReporter.instance = new RealTimeReporter();
                }
                // The shared reporter is created on first need, and its single listener is
                // replaced by this page.
                RealTimeReporter.instance.batteryListener = current;
            }
            if (current.batteryView != null && current.calendar != null) {
                // Reloads the chart for the page's own calendar date.
                current.batteryView.setDatas(current.loadBatteryData(current.calendar, 15));
            }
        }
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_body_battery_day;
    }

    @Override
    public void initView() {
        adapter = new FaceModelPagerAdapter(getChildFragmentManager(), new FaceModelPagerAdapter.PageFragmentFactory() {
            @Override
            public Fragment createFragment(int classesID, int position) {
                return new BodyBatteryFragment(position);
            }
        });
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // Opens on the last page.
        viewPager.setCurrentItem(adapter.getPageCount()-1);
    }

    @Override
    public int statusBarColor() {
        return R.color.gray_background;
    }

    @Override
    public boolean statusBarDark() {
        return true;
    }
}
