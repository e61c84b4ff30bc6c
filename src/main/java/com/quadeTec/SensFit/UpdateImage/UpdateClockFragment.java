package com.quadeTec.SensFit.updateimage;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.app.MyApplication;

import app.main.core.fragment.BaseFragment;
import lib.app.core.clock.ClockPageChangeListener;
import lib.app.core.clock.ClockPagerAdapter;
import lib.app.core.clock.DeviceHolder;
import lib.app.core.clock.DeviceInfoReceiver;
import lib.app.core.clock.asset.AssetConfig;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.ArrayList;

public class UpdateClockFragment
  extends BaseFragment
{
  public AssetConfig sizeHelper;
  public FragmentStatePagerAdapter pagerAdapter;
  public ViewPager pager;
  /**
   * Holds the pages in pager order: index 0 is the online page and index 1 is the custom page when
   * it is added; the adapter built in init is given this fragment.
   */
  public ArrayList<BaseFragment> fragments = new ArrayList<>();
  public TextView online;
  public TextView custom;
  public BroadcastReceiver receiver = new DeviceInfoReceiver(this);
  public int pageIndex;
  public int unitIndex;
  public int lockIndex;
  
  public void OnClick(View view)
  {
    // Quick repeated taps are dropped before any view is changed.
    if (clickGuard.isFastClick()) {
      return;
    }
    switch (view.getId())
    {
    default: 
      break;
    case R.id.ll_back: 
      goBack();
      break;
    case R.id.tv_user_define: 
      // The selected tab turns white and the other gray, and the pager index follows the order of
      // pages in fragments: online is 0, custom is 1.
      this.online.setTextColor(getResources().getColor(R.color.gray));
      this.custom.setTextColor(getResources().getColor(R.color.white));
      this.pager.setCurrentItem(1);
      break;
    case R.id.tv_online: 
      this.custom.setTextColor(getResources().getColor(R.color.gray));
      this.online.setTextColor(getResources().getColor(R.color.white));
      this.pager.setCurrentItem(0);
    }
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.clock_fragment;
  }
  
  @Override
  public void init()
  {
    int width = DeviceHolder.device.getWidth();
    int height = DeviceHolder.device.getHeight();
    this.sizeHelper = new AssetConfig(getContext(), width, height);
    OnlineImageFragment onlineFragment = new OnlineImageFragment();
    CustomDetailFragment customFragment = new CustomDetailFragment();
    // Both pages get their image and preview specs plus the shared screen spec; customFragment is
    // configured even when it is not added.
    onlineFragment.setData(this.sizeHelper.getOnlineImageSpec(), this.sizeHelper.getOnlinePreviewSpec(), this.sizeHelper.getScreenSpec());
    customFragment.setData(this.sizeHelper.getCustomImageSpec(), this.sizeHelper.getCustomPreviewSpec(), this.sizeHelper.getScreenSpec());
    this.fragments.add(onlineFragment);
    // 240x240 screens get no custom image page
    if ((width == 240) && (height == 240)) {
      // View.GONE (8) hides the custom tab, so a 240 by 240 device gets a list with only the
      // online page.
      this.custom.setVisibility(8);
    } else {
      this.fragments.add(customFragment);
    }
    // The online tab keeps its layout color as the selected tab; only the custom tab starts gray.
    this.custom.setTextColor(getResources().getColor(R.color.gray));
    this.pagerAdapter = new ClockPagerAdapter(this, getChildFragmentManager());
    this.pager.setAdapter(this.pagerAdapter);
    this.pager.setOnPageChangeListener(new ClockPageChangeListener(this));
  }
  
  @Override
  public void onDestroy()
  {
    // Each time this fragment is destroyed, the stored lock_weather flag is written as false.
    UserData.put(MyApplication.getContext(), "lock_weather", false);
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // The receiver is registered in onResume, so each pause undoes exactly one resume.
    getContext().unregisterReceiver(this.receiver);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    IntentFilter filter = new IntentFilter("com.quadeTec.SensFit.ACTION_DEVICE_INFO");
    getContext().registerReceiver(this.receiver, filter);
  }
}
