/*
 * A ViewPager whose paging can be switched off: while swipeEnabled is false, each of the four
 * overrides returns false without calling the superclass, so the pager reports no scrolling and
 * neither intercepts nor consumes touch events.
 */
package app.calendar;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public LockableViewPager(final Context context) {
        super(context);
    }
        @Override
    public boolean canScrollHorizontally(final int direction) {
        return this.swipeEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(final int direction) {
        return this.swipeEnabled && super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }
}
