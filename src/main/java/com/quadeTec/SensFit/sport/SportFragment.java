/*
 * Hosts a four-page pager of sport screens (body battery, steps, sleep and touch face), switched
 * by a row of tab labels. initView builds the pages and the adapter, hides the tabs the device
 * lacks, and colors the tab for selectedIndex. A click goes through OnClick to selectTab, which
 * moves the pager and restyles the tab and the status bar. The pager index is written under
 * "index" on save and on destroy, and onRecoverBundle reads it back and sets restored.
 * statusBarColor, statusBarDark and updateUI all defer to whichever page is current.
 */
package com.quadeTec.SensFit.sport;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.battery.BodyBatteryDayFragment;
import com.quadeTec.SensFit.sport.sleep.SleepFragment;
import com.quadeTec.SensFit.sport.step.StepFragment;
import com.quadeTec.SensFit.sport.touchface.TouchFaceFragment;

import app.ble.DeviceFeatures;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.main.FragmentListAdapter;

import java.util.ArrayList;

public class SportFragment extends BaseFragment {
    @BindView(R.id.tv_step_count)
    public TextView tvStepCount;
    @BindView(R.id.tv_body_battery)
    public TextView tvBodyBattery;
    @BindView(R.id.tv_sleep)
    public TextView tvSleep;
    @BindView(R.id.tv_touch_face)
    public TextView tvTouchFace;

    @BindView(R.id.sp_sport_pager)
    public ViewPager viewPager;

    public StepFragment stepFragment;
    public BodyBatteryDayFragment bodyBatteryFragment;
    public TouchFaceFragment touchFaceFragment;
    public SleepFragment sleepFragment;
    /**
     * Order matters: a page's position in this list is the pager index used by OnClick and
     * selectTab, with 0 for battery, 1 for steps, 2 for sleep and 3 for touch face.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    public FragmentListAdapter pagerAdapter;

    /**
     * Holds the highlighted label so the next selection can turn it back to the normal color; it
     * stays null until a tab is first colored.
     */
    public TextView selectedTab;
    /**
     * Pager index to open on: 0 by default, or the value recovered from a saved bundle.
     */
    public int selectedIndex = 0;

    @Override
    public int getViewID() {
        return R.layout.fragment_sport;
    }

    /**
     * Only the battery tab passes true, which also sends the battery request broadcast. The other
     * tabs pass false, which still reloads the chart of the current day page but sends no new
     * request.
     */
    @OnClick
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_body_battery:
                selectTab(tvBodyBattery, 0);
                bodyBatteryFragment.refreshBattery(true);
                break;
            case R.id.tv_step_count:
                selectTab(tvStepCount, 1);
                bodyBatteryFragment.refreshBattery(false);
                stepFragment.updateUI();
                break;
            case R.id.tv_sleep:
                selectTab(tvSleep, 2);
                sleepFragment.updateUI();
                bodyBatteryFragment.refreshBattery(false);
                break;
            case R.id.tv_touch_face:
                selectTab(tvTouchFace, 3);
                bodyBatteryFragment.refreshBattery(false);
                break;
        }
    }

    /**
     * index must be 0 to 3, a valid position in fragments. The status bar takes that page's color
     * resource and dark flag, and is left alone when the fragment has no activity.
     */
    public final void selectTab(TextView text, int index) {
        Log.d("SportFragment", "onSelect() " + index);
        if (selectedTab != null) selectedTab.setTextColor(getResources().getColor(R.color.sport_menu_normal));
        text.setTextColor(getResources().getColor(R.color.sport_menu_selected));
        selectedTab = text;
        viewPager.setCurrentItem(index);
        Log.d("SportFragment", "onSelect() " + index + " ok");
        int statusBarColor = fragments.get(index).statusBarColor();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setStatusBarColor(getResources().getColor(statusBarColor));
            activity.setLightStatusBar(fragments.get(index).statusBarDark());
        }
    }

    @Override
    public void initView() {
        stepFragment = new StepFragment();
        bodyBatteryFragment = new BodyBatteryDayFragment();
        touchFaceFragment = new TouchFaceFragment();
        sleepFragment = new SleepFragment();

        fragments.add(bodyBatteryFragment);
        fragments.add(stepFragment);
        fragments.add(sleepFragment);
        fragments.add(touchFaceFragment);

        DeviceFeatures.hasHumanBattery();
        // A hidden tab uses GONE, but its page stays in the adapter, so the indices do not shift.
        tvBodyBattery.setVisibility(DeviceFeatures.hasHumanBattery() ? View.VISIBLE : View.GONE);
        tvTouchFace.setVisibility(DeviceFeatures.hasFaceDetection() ? View.VISIBLE : View.GONE);

        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(),
                fragments, null);

        viewPager.setAdapter(pagerAdapter);
        // without the battery page, start on the step page
        if (!DeviceFeatures.hasHumanBattery() && selectedIndex == 0) selectedIndex = 1;
        viewPager.setCurrentItem(selectedIndex);
        // Without a context, getResources cannot be used, so tab coloring is skipped; the pager
        // position has already been set by then.
        if (getContext() == null) return;
        if (selectedIndex == 1) {
            tvStepCount.setTextColor(getResources().getColor(R.color.sport_menu_selected));
            tvBodyBattery.setTextColor(getResources().getColor(R.color.sport_menu_normal));
            tvSleep.setTextColor(getResources().getColor(R.color.sport_menu_normal));
            selectedTab = tvStepCount;
        } else if (selectedIndex == 2) {
            tvSleep.setTextColor(getResources().getColor(R.color.sport_menu_selected));
            tvStepCount.setTextColor(getResources().getColor(R.color.sport_menu_normal));
            tvBodyBattery.setTextColor(getResources().getColor(R.color.sport_menu_normal));
            selectedTab = tvSleep;
        } else if (selectedIndex == 0) {
            tvBodyBattery.setTextColor(getResources().getColor(R.color.sport_menu_selected));
            tvStepCount.setTextColor(getResources().getColor(R.color.sport_menu_normal));
            tvSleep.setTextColor(getResources().getColor(R.color.sport_menu_normal));
            selectedTab = tvBodyBattery;
            // Only on a fresh start does this also run selectTab, which applies the battery page's
            // status bar. A restored index of 0 only recolors the tabs.
            if (!restored) selectTab(selectedTab, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Stores the current page under the same "index" key that onRecoverBundle reads, in the
        // arguments bundle when one exists.
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("index", viewPager.getCurrentItem());
        }
        super.onDestroy();
    }

    public boolean restored = false;

    @Override
    public void onRecoverBundle(Bundle savedInstanceState) {
        restored = true;
        // A bundle without "index" falls back to 1, the step page.
        selectedIndex = savedInstanceState.getInt("index", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public int statusBarColor() {
        // Before binding there is no pager to ask, so fixed defaults are returned.
        if (viewPager == null) return R.color.step_bg;
        return fragments.get(viewPager.getCurrentItem()).statusBarColor();
    }

    @Override
    public boolean statusBarDark() {
        if (viewPager == null) return true;
        return fragments.get(viewPager.getCurrentItem()).statusBarDark();
    }

    @Override
    public void updateUI() {
        if (viewPager == null) return;
        // Device features are checked again on each call, so tab visibility follows them after
        // initView.
        if (DeviceFeatures.hasHumanBattery()) {
            tvBodyBattery.setVisibility(View.VISIBLE);
            if (viewPager.getCurrentItem() == 0) {
                if (bodyBatteryFragment != null) {
                    bodyBatteryFragment.refreshBattery(true);
                }
            }
        } else {
            tvBodyBattery.setVisibility(View.GONE);
            if (viewPager.getCurrentItem() == 0) {
                // With the battery tab hidden, a pager left on page 0 is moved to the step page.
                viewPager.setCurrentItem(1);
            }
        }

        if (DeviceFeatures.hasFaceDetection()) {
            tvTouchFace.setVisibility(View.VISIBLE);
        } else {
            if (viewPager.getCurrentItem() == 3) {
                // Leaving the hidden face page goes to page 0.
                viewPager.setCurrentItem(0);
            }
            tvTouchFace.setVisibility(View.GONE);
        }

        if (viewPager.getCurrentItem() == 2) {
            sleepFragment.updateUI();
        }

        // The adapter is refreshed before the current page is told to update.
        pagerAdapter.refresh();
        fragments.get(viewPager.getCurrentItem()).updateUI();
    }
}
