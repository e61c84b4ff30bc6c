/*
 * A row of seven day toggles that records which weekdays an alarm repeats on. Each tap on a day
 * row flips that day's flag in checkedDays and swaps the day's image between the selected and
 * unselected icons. getCheck gives callers the flags, indexed from 0 for Sunday through 6 for
 * Saturday.
 */
package com.quadeTec.SensFit.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.quadeTec.SensFit.R;

public class CustomRepeat extends LinearLayout {
    public ImageView monImage;
    public ImageView wedImage;
    public ImageView thuImage;
    public ImageView friImage;
    public ImageView satImage;
    public ImageView sunImage;
    public ImageView tueImage;

    /**
     * Indexed with Sunday at 0 and Saturday at 6, the same numbering as the day numbers in
     * AlarmActivity's repeat_time. All days start unchecked.
     */
    public boolean[] checkedDays = new boolean[7];

    /**
     * Each case flips one flag and then sets the image from the new value, so the icon always
     * matches the stored state. For example, two taps on Friday leave index 5 false with the
     * unselected icon.
     */
    @OnClick
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fri:
                checkedDays[5] = !checkedDays[5];
                friImage.setImageResource(checkedDays[5] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            case R.id.ll_mon:
                checkedDays[1] = !checkedDays[1];
                monImage.setImageResource(checkedDays[1] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            case R.id.ll_thu:
                checkedDays[4] = !checkedDays[4];
                thuImage.setImageResource(checkedDays[4] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            case R.id.ll_sat:
                checkedDays[6] = !checkedDays[6];
                satImage.setImageResource(checkedDays[6] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            case R.id.ll_sun:
                checkedDays[0] = !checkedDays[0];
                sunImage.setImageResource(checkedDays[0] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            case R.id.ll_tue:
                checkedDays[2] = !checkedDays[2];
                tueImage.setImageResource(checkedDays[2] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            case R.id.ll_wed:
                checkedDays[3] = !checkedDays[3];
                wedImage.setImageResource(checkedDays[3] ? R.mipmap.selected_icon : R.mipmap.unselected_icon);
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

    public CustomRepeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the field itself, not a copy, so callers see later toggles, and any writes they make
     * change this view's state.
     */
    public boolean[] getCheck() {
        return checkedDays;
    }
}
