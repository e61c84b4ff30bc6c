/*
 * Mirrors the left-tab handler: a tap shows the second page, makes the user-defined tab active and
 * the online tab inactive, and is ignored while ImageUpdater reports a write in progress.
 */
package app.dial.custom;

import android.view.View;

import com.quadeTec.SensFit.dial.DialActivity;

import app.dfu.ImageUpdater;

public final class RightTabClickListener implements View.OnClickListener {
    public final DialActivity activity;
    @Override
    public final void onClick(View v) {
        if (!ImageUpdater.instance.writing) {
            activity.userDefineTab.setTextColor(activity.getResources().getColor(activity.activeColor));
            activity.onlineTab.setTextColor(activity.getResources().getColor(activity.inactiveColor));
            activity.viewPager.setCurrentItem(1);
        }
    }

    public RightTabClickListener(DialActivity activity) {
        this.activity = activity;
    }
}
