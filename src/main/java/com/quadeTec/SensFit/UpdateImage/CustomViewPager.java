/*
 * A ViewPager whose swiping can be switched off. While scrollable is false, the default, both
 * touch handlers return false without running the ViewPager's own handling, so the user cannot
 * drag between pages. setScrollable(true) restores normal behavior.
 */
package com.quadeTec.SensFit.updateimage;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    public boolean scrollable = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attr) {
        super(context,attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable=scrollable;
    }
}
