/*
 * Hosts the health screen: a ViewPager of four child pages with a row of tab icons above it, in
 * the order heart rate, blood pressure, temperature and continuous heart rate at indexes 0 to 3.
 * Once the views are bound, initView builds the pages and the adapter, and the icons switch pages
 * through OnClick. updateUI runs at the end of initView and again on each resume. It uses the
 * stored firmware version and the device flags to decide whether the tab row shows and whether the
 * continuous page takes over.
 */
package com.quadeTec.SensFit.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.health.continuous.ContinuousHRFragment;
import com.quadeTec.SensFit.localdata.UserData;

import app.main.FragmentListAdapter;
import app.base.BaseFragment;
import app.ble.DeviceFeatures;

import java.util.ArrayList;

public class HealthFragment extends BaseFragment{

    public static final int INITIAL_STATE = 0;

    @BindView(R.id.iv_hr)
    public ImageView ivHR;
    @BindView(R.id.iv_bp)
    public ImageView ivBP;
    @BindView(R.id.iv_tmp)
    public ImageView ivTmp;
    @BindView(R.id.sp_health_pager)
    public ViewPager pager;
    @BindView(R.id.ll_segment)
    public LinearLayout segment;
    @BindView(R.id.rl_hr)
    public RelativeLayout rlHR;
    @BindView(R.id.rl_bp)
    public RelativeLayout rlBP;
    @BindView(R.id.rl_tmp)
    public RelativeLayout rlTmp;
    public BloodPressureFragment bloodPressureFragment = null;
    public HeartRateFragment heartRateFragment = null;
    public ContinuousHRFragment continuousHRFragment = null;
    public TemperatureFragment temperatureFragment = null;
    public ArrayList<BaseFragment> fragments;
    public FragmentListAdapter pagerAdapter;

    @OnClick
    public void OnClick(View v) {
        // Each branch marks only the tapped icon as selected and moves the pager to that icon's
        // page. A view with any other id changes nothing.
        if (v.getId() == R.id.iv_hr) {
            ivHR.setImageResource(R.mipmap.icon_hr_selected);
            ivBP.setImageResource(R.mipmap.icon_bp);
            ivTmp.setImageResource(R.mipmap.icon_temp);
            switchPage(0);
        } else if (v.getId() == R.id.iv_bp) {
            ivHR.setImageResource(R.mipmap.icon_hr);
            ivBP.setImageResource(R.mipmap.icon_bp_selected);
            ivTmp.setImageResource(R.mipmap.icon_temp);
            switchPage(1);
        }
        else if (v.getId() == R.id.iv_tmp) {
            ivHR.setImageResource(R.mipmap.icon_hr);
            ivBP.setImageResource(R.mipmap.icon_bp);
            ivTmp.setImageResource(R.mipmap.icon_temp_selected);
            switchPage(2);
        }
    }


    public final void switchPage(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        heartRateFragment = new HeartRateFragment();
        bloodPressureFragment = new BloodPressureFragment();
        continuousHRFragment = new ContinuousHRFragment();
        temperatureFragment = new TemperatureFragment();
        // The order of these adds fixes each page's pager index, which OnClick and updateUI rely
        // on.
        fragments.add(heartRateFragment);
        fragments.add(bloodPressureFragment);
        fragments.add(temperatureFragment);
        fragments.add(continuousHRFragment);
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments, null);
        pager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all four pages alive at once, so continuousHRFragment can be updated
        // while another page is showing.
        pager.setOffscreenPageLimit(4);

        ivHR.setImageResource(R.mipmap.icon_hr_selected);
        ivBP.setImageResource(R.mipmap.icon_bp);
        // The updateUI call below can still override this start page, either by hiding the tabs or
        // by jumping to the continuous page.
        switchPage(INITIAL_STATE);
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_health;
    }

    @Override
    public int statusBarColor() {
        // statusBarDark returns true under the same condition, so both status-bar settings change
        // together.
        return DeviceFeatures.hasContinuous() ? R.color.continuous_start : R.color.gray_background;
    }

    @Override
    public boolean statusBarDark() {
        return DeviceFeatures.hasContinuous() ? true : false;
    }

    @SuppressLint("ResourceType")
    @Override
    public void updateUI() {
        // updateUI also runs from onResume, so it returns early while the views are unbound or the
        // fragment is detached from its activity.
        if (segment == null || getActivity() == null || pager == null) {
            return;
        }

        SharedPreferences sharedPreferences =
                MyApplication.instance.getSharedPreferences("tst", Context.MODE_PRIVATE);
        String tst = sharedPreferences.getString("firmware_version", "");
        // Only the first character of the stored version is used: a hex digit 1 to F becomes its
        // value times 16, so a leading 4 gives 0x40. An empty value, or any other first character,
        // leaves 0.
        int version = 0;
        if(tst != null && !tst.isEmpty()) {
            switch (tst.substring(0, 1).toUpperCase()) {
                case "1": version = 0x10;   break;
                case "2": version = 0x20;   break;
                case "3": version = 0x30;   break;
                case "4": version = 0x40;   break;
                case "5": version = 0x50;   break;
                case "6": version = 0x60;   break;
                case "7": version = 0x70;   break;
                case "8": version = 0x80;   break;
                case "9": version = 0x90;   break;
                case "A": version = 0xA0;   break;
                case "B": version = 0xB0;   break;
                case "C": version = 0xC0;   break;
                case "D": version = 0xD0;   break;
                case "E": version = 0xE0;   break;
                case "F": version = 0xF0;   break;
            }
        }

        String targetName = UserData.getTargetName();
        // A target name containing "Habit" forces both flags to false, so those devices always
        // fall back to the firmware-version test below.
        boolean TST1 = DeviceFeatures.getFlag("has_valid_flag") && !targetName.contains("Habit");
        boolean hasBP = DeviceFeatures.getFlag("has_bloodpressure") && !targetName.contains("Habit");
        // 没有有效标记位时按固件版本号判断
        if ((TST1 ? hasBP : version > 0x30)) {
            // For example, with no valid flag and a leading 4, 0x40 > 0x30 shows the tabs. With a
            // leading 3 the tabs hide, and the pager returns to heart rate so no hidden tab stays
            // selected.
            segment.setVisibility(View.VISIBLE);
        } else {
            segment.setVisibility(View.GONE);
            switchPage(INITIAL_STATE);
        }

        // A device with continuous support overrides the choice above: the tab row hides and the
        // pager goes straight to page 3.
        boolean hasCont = DeviceFeatures.hasContinuous();
        if (hasCont) {
            continuousHRFragment.updateUI();

            segment.setVisibility(View.GONE);
            switchPage(3);
        } else {
            // Without continuous support no tab leads to page 3, so a pager left there is moved
            // back to heart rate.
            if (pager.getCurrentItem() == 3) {
                pager.setCurrentItem(INITIAL_STATE);
            }
        }
        // The temperature tab stays hidden whatever the flags say, though its page is still in the
        // adapter at index 2.
        rlTmp.setVisibility(View.GONE);
    }
}
