/*
 * Screen for watch dials with two pager pages: an OnlineImageFragment and a CustomDetailFragment.
 * The two tab labels change color to follow the selected page. Broadcasts carrying dial data, or
 * asking for the next write, are passed to ImageUpdater.instance. Back is ignored while that
 * updater reports writing, and leaving the screen clears the OTA flag in UserData.
 */
package com.quadeTec.SensFit.dial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dfu.ImageUpdater;
import app.base.BaseActivity;
import app.dial.custom.CloseClickListener;
import app.dial.custom.CustomDetailFragment;
import app.dial.custom.LeftTabClickListener;
import app.dial.custom.OnlineImageFragment;
import app.dial.custom.RightTabClickListener;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.ArrayList;

public class DialActivity extends BaseActivity {
    public TextView userDefineTab;
    public TextView onlineTab;
    public ViewPager viewPager;

    /**
     * These hold color resource ids, not colors; each use resolves them through
     * getResources().getColor.
     */
    public int activeColor;
    public int inactiveColor;

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public OnlineImageFragment firstFragment;
    public CustomDetailFragment secondFragment;

    public FragmentStatePagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // Back does nothing while ImageUpdater.instance.writing is true, so the screen stays open
        // during a write.
        if(ImageUpdater.instance.writing) return ;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        UserData.setIsOtaing(false);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dial;
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.dial_dark));

        activeColor = R.color.dial_white;
        inactiveColor = R.color.dial_gray;

        userDefineTab = (TextView) findViewById(R.id.tv_user_define);
        onlineTab = (TextView) findViewById(R.id.tv_online);
        viewPager = (ViewPager) findViewById(R.id.dial_view_page);

        // The order of insertion sets the positions: page 0 is the online fragment and page 1 the
        // custom one.
        firstFragment = new OnlineImageFragment();
        secondFragment = new CustomDetailFragment();
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        // Only the user-define tab is set here; the online tab keeps its layout color until a page
        // is selected.
        userDefineTab.setTextColor(getResources().getColor(inactiveColor));

        // getItem returns the prebuilt instances from the list instead of creating new fragments.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageSelected(int arg0) {
                // Position 0 highlights the online tab; any other position highlights the
                // user-define tab.
                switch (arg0) {
                    case 0:
                        userDefineTab.setTextColor(getResources().getColor(inactiveColor));
                        onlineTab.setTextColor(getResources().getColor(activeColor));
                        break;
                    default:
                        onlineTab.setTextColor(getResources().getColor(inactiveColor));
                        userDefineTab.setTextColor(getResources().getColor(activeColor));
                        break;
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        findViewById(R.id.ll_back).setOnClickListener(new CloseClickListener(this));
        // The online tab takes the left-tab listener and the user-define tab the right one,
        // matching pages 0 and 1.
        findViewById(R.id.tv_online).setOnClickListener(new LeftTabClickListener(this));
        findViewById(R.id.tv_user_define).setOnClickListener(new RightTabClickListener(this));

        IntentFilter filter = new IntentFilter("com.quadeTec.SensFit.ACTION_DIAL_DATA");
        filter.addAction("com.quadeTec.SensFit.ACTION_DIAL_WRITE");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver; the filter
        // admits only the two actions below.
        ContextCompat.registerReceiver(this, dialReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public BroadcastReceiver dialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.quadeTec.SensFit.ACTION_DIAL_DATA":
                    // The raw bytes from the "dial_data" extra go unchanged to the updater's
                    // response handler.
                    byte[] data = intent.getByteArrayExtra("dial_data");
                    ImageUpdater.instance.handleResponse(data);
                    break;
                case "com.quadeTec.SensFit.ACTION_DIAL_WRITE":
                    // Each write broadcast moves the updater on by calling writeNext2.
                    ImageUpdater.instance.writeNext2();
                    break;
            }
        }
    };
}
