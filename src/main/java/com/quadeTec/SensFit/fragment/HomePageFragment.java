/*
 * Hosts the home screen's page pager with a row of page-indicator images, a title and two icon
 * buttons. init runs once the views are bound. It registers a receiver for a firmware-version
 * broadcast, fills in the titles and the two pages (step and sleep), and builds the indicators. It
 * then checks the stored firmware version and attaches the adapter and page listener. Static
 * accessors let the helper classes, which are each given this fragment, read and change its state.
 * The receiver registered in init is unregistered in onDestroy.
 */
package com.quadeTec.SensFit.fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.core.fragment.BaseFragment;
import app.main.core.fragment.FirmwareVersionReceiver;
import app.main.core.fragment.HandleFirmwareRunnable;
import app.main.core.fragment.HomePagerAdapter;
import app.main.core.fragment.PageChangeListener;
import com.quadeTec.SensFit.localdata.UserData;
import app.main.core.widget.IndexUtil;

import com.quadeTec.SensFit.R;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {

	public static final String TAG = HomePageFragment.class.getSimpleName();

	// 视图声明
	public ViewPager viewPager;
	public LinearLayout llIndex;
	public TextView tvTitle;
	public ImageView ivLeft;
	public ImageView ivRight;

	// 界面本地变量
	public List<ImageView> index;
	/**
	 * Selected page position, which is passed to the ViewPager in init. initIndex2 resets it when
	 * it exceeds the page count.
	 */
	public int currentIndex;
	/**
	 * Holds four labels, while init adds only two pages. onClick still maps pager positions 2 and
	 * 3 to heart and blood pressure.
	 */
	public String[] titles;
	public FragmentStatePagerAdapter pagerAdapter; // 记录适配器对象
	public List<Fragment> fragments;
	public SportFragment sportFragment;
	public SleepFragment sleepFragment;

	/**
	 * Created with the fragment, registered in init and unregistered in onDestroy.
	 */
	public BroadcastReceiver receiver = new FirmwareVersionReceiver(this);

	public static Fragment newInstance() {
		Log.i(TAG, "newInstance()");
		HomePageFragment fragment = new HomePageFragment();
		return fragment;
	}

	/**
	 * The receiver only gets broadcasts whose action equals this string.
	 */
	public static IntentFilter createFirmwareFilter() {
		Log.i(TAG, "setIntentFilter()");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
		return intentFilter;
	}

	// 供外部辅助类访问的静态方法
	public static List getFragments(HomePageFragment fragment) {
		return fragment.fragments;
	}

	public static int getCurrentIndex(HomePageFragment fragment) {
		return fragment.currentIndex;
	}

	public static String[] getTitles(HomePageFragment fragment) {
		return fragment.titles;
	}

	public static List getIndex(HomePageFragment fragment) {
		return fragment.index;
	}

	public static FragmentStatePagerAdapter getPagerAdapter(HomePageFragment fragment) {
		return fragment.pagerAdapter;
	}

	public static void refreshIndex(HomePageFragment fragment) {
		fragment.initIndex2();
	}

	/**
	 * Returns the value it stored, so a caller can assign and use it in one expression.
	 */
	public static int setCurrentIndex(HomePageFragment fragment, int currentIndex) {
		fragment.currentIndex = currentIndex;
		return currentIndex;
	}

	public static void checkFirmwareVersion(HomePageFragment fragment, String firmwareVersion) {
		fragment.handleFirmwareVersion(firmwareVersion);
	}

	@Override
	public void init() {
		Log.i(TAG, "init()");
		getContext().registerReceiver(receiver, createFirmwareFilter());
		// Title order follows pager positions; tvTitle starts with titles[0] for page 0.
		titles = new String[]{getString(R.string.step), getString(R.string.sleep),
				getString(R.string.heart), getString(R.string.blood_pressure)};
		ivLeft.setImageResource(R.mipmap.top_btn_menu);
		tvTitle.setText(titles[0]);
		ivRight.setImageResource(R.mipmap.top_btn_share);
		fragments = new ArrayList<>();
		sportFragment = SportFragment.newInstance();
		sleepFragment = SleepFragment.newInstance();
		fragments.add(sportFragment); // 计步
		fragments.add(sleepFragment); // 睡眠
		// Must come after the pages are added, because the indicator count is fragments.size().
		initIndex2();
		// With no stored version the default "" is used, and handleFirmwareVersion returns at
		// once.
		handleFirmwareVersion((String) UserData.get(getContext(), "firmware_version", ""));
		pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter); // 设置Adapter，才能滚动
		// With two pages the limit is 2, so both pages stay created while the other is shown.
		viewPager.setOffscreenPageLimit(fragments.size()); // 设置缓存页面个数
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	public final void initIndex2() {
		Log.i(TAG, "initIndex()");
		// On a rerun, the old indicator list and views are cleared so they are not added twice.
		if (index != null) {
			index.clear();
			llIndex.removeAllViews();
		}
		index = IndexUtil.createIndex(getContext(), fragments.size(), 0, llIndex);

		// Example: with 2 pages, a currentIndex of 3 becomes 1, while a currentIndex of 2 equals
		// the size and is kept.
		if(currentIndex > fragments.size()) {
			currentIndex = 1;
		}
		IndexUtil.selectIndex(currentIndex, index);
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
		// Pairs with the registerReceiver call in init.
		getContext().unregisterReceiver(receiver);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home_page;
	}

	public void onClick(View v) {
		// Clicks are ignored unless the activity reports this fragment as the current one.
		if (!activity.getCurrentFragmentName().equals(HomePageFragment.class.getName())) return;
		switch (v.getId()) {
			case R.id.ivLeft:
				startFragment(SettingFragment.newInstance());
				break;
			case R.id.ivRight:
				// arr stays null for positions 2 and 3, or when the page fragment is null. For any
				// position other than 0 to 3, menuID stays "".
				int[] arr = null;
				String menuID = "";
				if (viewPager.getCurrentItem() == 0) { // 计步
					menuID = "sport";
					if (sportFragment != null) {
						arr= new int[1];
						arr[0] = sportFragment.getSteps();
					}
				} else if (viewPager.getCurrentItem() == 1) { // 睡眠
					menuID = "sleep";
					if (sleepFragment != null) {
						arr = new int[3];
						// The millisecond values are cast to int, so totals above
						// Integer.MAX_VALUE wrap around.
						arr[0] = (int) sleepFragment.getDeepSleepMillis();
						arr[1] = (int) sleepFragment.getLowSleepMillis();
						arr[2] = sleepFragment.getAwakeCount();
					}
				} else if (viewPager.getCurrentItem() == 2) { // 心率
					menuID = "heart";
				} else if (viewPager.getCurrentItem() == 3) { // 血压
					menuID = "blood_pressure";
				}
				startFragment(ShareFragment.newInstance(menuID, arr));
				break;
			default:
		}
	}

	public final void handleFirmwareVersion(String firmwareVersion) {
		Log.i(TAG, "chkHRandBPFragment()");
		// Null or empty input does nothing.
		if (TextUtils.isEmpty(firmwareVersion)) {
			return;
		}
		// Only a string of exactly 11 characters is acted on; for example, a 10-character version
		// is ignored. The runnable is posted with runOnUiThread so it runs on the UI thread
		// whatever thread calls this method.
		if (firmwareVersion.length() == 11) {
			activity.runOnUiThread(new HandleFirmwareRunnable(this, firmwareVersion));
		}
	}

}
