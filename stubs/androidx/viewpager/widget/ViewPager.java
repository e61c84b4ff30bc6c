// Stand-in for androidx.viewpager.widget.ViewPager (also the support library's android.support.v4.view.ViewPager).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows one page of its adapter at a time, side by side with the pages kept around it. The page
 * changes on setCurrentItem and when a horizontal swipe goes over a quarter of the width.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** A page the adapter made and its position. */
    public static class ItemInfo {
        public Object object;
        public int position;
    }

    public PagerAdapter adapter;
    public int curItem;
    public int offscreenPageLimit = 1;
    public ArrayList<ItemInfo> items = new ArrayList<>();
    public ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    public OnPageChangeListener onPageChangeListener;
    public int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging;
    // until the first layout, pages are made in onMeasure
    public boolean firstLayout = true;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The pages of the old adapter go; the new one's are made from page 0. */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.pager = null;
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.pager = this;
            if (firstLayout) {
                requestLayout();
            } else {
                populate();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        if (firstLayout) {
            requestLayout();
        } else {
            populate();
            // Jumps straight to the page; the library's setCurrentItem animates the scroll once
            // the pager has been laid out.
            scrollTo(curItem * getWidth(), 0);
        }
        // onPageSelected is the only callback ever sent here; the library also reports
        // onPageScrolled and onPageScrollStateChanged during scrolls.
        if (changed) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /** Pages kept on each side of the current one. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(limit, 1);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** Makes the pages from curItem - limit to curItem + limit and lets the others go. */
    public void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int start = Math.max(0, curItem - offscreenPageLimit);
        int end = Math.min(count - 1, curItem + offscreenPageLimit);
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        adapter.finishUpdate(this);
    }

    /** Called by the adapter's notifyDataSetChanged: pages move or go as getItemPosition says. */
    public void dataSetChanged() {
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int position = adapter.getItemPosition(ii.object);
            if (position == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            } else if (position != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = position;
            }
        }
        adapter.finishUpdate(this);
        curItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
        populate();
        requestLayout();
    }

    public ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    public ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        populate();
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Page p stands p widths to the right; the pager scrolls to the current one. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            int left = (ii == null ? curItem : ii.position) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(curItem * width, 0);
        }
        firstLayout = false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (adapter == null) {
            return false;
        }
        return direction < 0 ? curItem > 0 : curItem < adapter.getCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A child that can scroll horizontally is never given the drag first, unlike the
                // library, which leaves such drags to the child.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int width = getWidth();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * width;
                    scrollTo((int) Math.max(0, Math.min(max, curItem * width - dx)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    int target = curItem;
                    // The page is chosen only by drag distance past a quarter of the width, and
                    // the pager snaps to it without animation; the library also turns pages on a
                    // fast fling and animates the settle.
                    if (dx < -width / 4f) {
                        target++;
                    } else if (dx > width / 4f) {
                        target--;
                    }
                    setCurrentItem(target);
                    scrollTo(curItem * width, 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollTo(curItem * width, 0);
                break;
        }
        return true;
    }

    public void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
