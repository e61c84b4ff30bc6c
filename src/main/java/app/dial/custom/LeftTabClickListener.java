/*
 * Switches the dial activity to its first page on tap, coloring the online tab active and the
 * user-defined tab inactive; taps are ignored while ImageUpdater reports a write in progress,
 * which keeps the user on the current page.
 */
package app.dial.custom;

import android.view.View;

import com.quadeTec.SensFit.dial.DialActivity;

import app.dfu.ImageUpdater;

public final class LeftTabClickListener implements View.OnClickListener {
    public final DialActivity activity;
    @Override
    public final void onClick(View v) {
        if (!ImageUpdater.instance.writing) {
            activity.onlineTab.setTextColor(activity.getResources().getColor(activity.activeColor));
            activity.userDefineTab.setTextColor(activity.getResources().getColor(activity.inactiveColor));
            activity.viewPager.setCurrentItem(0);
        }
    }

    public LeftTabClickListener(DialActivity activity) {
        this.activity = activity;
    }
}
