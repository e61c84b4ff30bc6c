/*
 * ViewPager whose swipe paging is off until setScrollable(true). While it is off, both touch hooks
 * return false without calling the ViewPager's handlers, so pages change only from code.
 */
package com.quadeTec.SensFit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UnScrollViewPager extends ViewPager {
    public boolean scrollEnabled = false;

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Short-circuit: the ViewPager's handler is not called at all while scrolling is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return scrollEnabled && super.onTouchEvent(arg0);
    }

    public void setScrollable(boolean scrollable) {
        scrollEnabled = scrollable;
    }
}
