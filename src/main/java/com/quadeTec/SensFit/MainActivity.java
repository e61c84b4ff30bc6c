package com.quadeTec.SensFit;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadeTec.SensFit.activity.FindPhoneActivity;
import com.quadeTec.SensFit.base.UnScrollViewPager;
import com.quadeTec.SensFit.discover.DiscoverFragment;
import com.quadeTec.SensFit.health.HealthFragment;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;
import com.quadeTec.SensFit.mine.PhotoActivity;
import com.quadeTec.SensFit.sport.SportFragment;

import app.base.AppVersionChecker;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.main.DismissAndExitListener;
import app.main.FragmentListAdapter;
import app.main.PrivacyAcceptListener;
import app.main.PrivacyPolicyClickListener;
import app.ble.FindPhoneNotifier;
import app.weather.WeatherRefresher;

import java.util.ArrayList;

/**
 * The main screen: four tabs (sport, health, discover, me) in one pager, and an overlay container
 * that shows one fragment above the tabs until it is hidden again.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set in initView and cleared in onDestroy only while it still points at that activity. An
     * older instance being destroyed therefore cannot wipe a newer one.
     */
    public static MainActivity instance;

    public UnScrollViewPager viewPager;
    public FrameLayout fragmentContainer;
    public TextView[] tabs;
    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    public FragmentListAdapter pagerAdapter;
    public SportFragment sportFragment;
    public HealthFragment healthFragment;
    public DiscoverFragment discoverFragment;
    public MineFragment mineFragment;
    public BaseFragment containerFragment;
    public int selectedIndex = -1;

    /**
     * A finished sync refreshes the tab in front, so it shows the records the band just sent.
     */
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // At -1 no tab has been selected yet, so there is nothing to refresh.
            if (selectedIndex >= 0) fragments.get(selectedIndex).updateUI();
        }
    };

    /**
     * The band looks for the phone while the app is in front: the find-phone screen opens.
     */
    public BroadcastReceiver findPhoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(MainActivity.this, FindPhoneActivity.class));
        }
    };

    public static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Set first, so code reached from the fragments and the calls below already finds this
        // activity.
        instance = this;
        viewPager = findViewById(R.id.vp_main);
        fragmentContainer = findViewById(R.id.fl_fragment_container);
        tabs = new TextView[]{findViewById(R.id.tv_tab_sport), findViewById(R.id.tv_tab_health),
                findViewById(R.id.tv_tab_discover), findViewById(R.id.tv_tab_mine)};

        sportFragment = new SportFragment();
        healthFragment = new HealthFragment();
        discoverFragment = new DiscoverFragment();
        mineFragment = new MineFragment();
        // The order here is the tab order of the bar below the pager.
        fragments.add(sportFragment);
        fragments.add(healthFragment);
        fragments.add(discoverFragment);
        fragments.add(mineFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
        // All four tabs stay created, so switching back keeps each tab's state.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // The loop index is copied into a final local so each click lambda keeps its own tab.
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        // Selecting the first tab sets selectedIndex before any receiver or overlay can use it.
        selectTab(0);

        // Both receivers are registered here and unregistered in onDestroy; the two must stay
        // paired.
        registerReceiver(syncReceiver, new IntentFilter("com.quadeTec.SensFit.ACTION_SYNC_END"));
        registerReceiver(findPhoneReceiver, new IntentFilter("com.quadeTec.SensFit.ACTION_LAUNCH_FIND_PHONE_ACTIVITY"));
        // The store page is read once per start; a newer version shows the update dialog.
        new AppVersionChecker(this, AppVersionChecker.Platform.GOOGLE);
        // Posted rather than run, so the refresh starts on the main thread after initView returns.
        new Handler(Looper.getMainLooper()).post(WeatherRefresher.INSTANCE);

        // The policy is asked for until its current version has been accepted.
        if (!"3.0".equals(UserData.getPreference("privacy_policy_version", ""))) {
            showPrivacyDialog();
        }
    }

    /**
     * Moves the pager to the tab and takes the status bar colour and darkness from it.
     */
    public void selectTab(int index) {
        // The previous tab goes back to the normal colour. This is skipped on the first call,
        // while selectedIndex is still -1.
        if (selectedIndex >= 0) tabs[selectedIndex].setTextColor(getResources().getColor(R.color.tabbar_normal));
        tabs[index].setTextColor(getResources().getColor(R.color.tabbar_selected));
        selectedIndex = index;
        viewPager.setCurrentItem(index);
        BaseFragment fragment = fragments.get(index);
        setStatusBarColor(getResources().getColor(fragment.statusBarColor()));
        setLightStatusBar(fragment.statusBarDark());
        // updateUI runs on every selection, including a tap on the tab already in front.
        fragment.updateUI();
    }

    public void showPrivacyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        // Not cancelable, so back or a tap outside cannot close it. Only the agree and disagree
        // buttons do.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        view.findViewById(R.id.btn_privacy_agree).setOnClickListener(new PrivacyAcceptListener(this, dialog));
        view.findViewById(R.id.btn_privacy_disagree).setOnClickListener(new DismissAndExitListener(this, dialog));
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
        dialog.show();
    }

    public void showFragmentContainer(BaseFragment fragment) {
        containerFragment = fragment;
        // replace leaves only this fragment in the container. commit is asynchronous, so the
        // fragment is attached once pending transactions run.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    public void hideFragmentContainer() {
        // The container is hidden first. Then the overlay fragment is removed, and
        // containerFragment is cleared so back goes to the activity again.
        fragmentContainer.setVisibility(View.GONE);
        if (containerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(containerFragment).commit();
            containerFragment = null;
        }
        // The tab under the overlay may show what the overlay changed.
        fragments.get(selectedIndex).updateUI();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open overlay first and leaves the activity only when none is shown.
        if (containerFragment != null) {
            hideFragmentContainer();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denied or empty result does nothing for any request
        // code.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) return;
        switch (requestCode) {
            case 1:
                // The camera remote was asked for before the camera was allowed.
                startActivity(new Intent(this, PhotoActivity.class));
                break;
            case 123:
                // The weather tab loads nothing until location is allowed.
                if (discoverFragment.weatherFragment != null && discoverFragment.weatherFragment.isAdded())
                    discoverFragment.weatherFragment.loadWeather();
                break;
            case 1336:
                // Calendar access lets the month grid read the events again.
                if (discoverFragment.calendarFragment != null && discoverFragment.calendarFragment.calendarAdapter != null)
                    discoverFragment.calendarFragment.backToToday();
                break;
            default:
                // 20 (storage after the privacy policy) and 111 (saving the QR picture) need
                // nothing more: the user repeats the action once allowed.
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared again in onPause, so the flag holds only while this screen is resumed.
        FindPhoneNotifier.inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        FindPhoneNotifier.inForeground = false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in initView. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(syncReceiver);
        unregisterReceiver(findPhoneReceiver);
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
