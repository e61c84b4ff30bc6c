// Stand-in for androidx.recyclerview.widget.RecyclerView (also the support library's android.support.v7.widget.RecyclerView).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Makes one ViewHolder per item of its adapter, binds it and lays the item views out in lines
 * (one item a line, or spanCount items a line for a grid) along the layout manager's orientation.
 * The list scrolls along that orientation when dragged; clicks go to the item views.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Gives the items; notify* makes the list bind them again. */
    public static abstract class Adapter<VH extends ViewHolder> {
        public RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebinds every item at once, with no change animations; in the library, notify calls only
         * mark items as changed, and binding happens at the next layout.
         */
        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindItems();
            }
        }

        /**
         * Rebinds the whole list, unlike the library, which updates just the inserted position and
         * can animate it in.
         */
        public void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    /** One item's view. */
    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Says how the items are laid out: orientation, and items a line. */
    public static abstract class LayoutManager {
        public int orientation = VERTICAL;
        public int spanCount = 1;
    }

    public Adapter adapter;
    public LayoutManager layout;
    public ArrayList<ViewHolder> holders = new ArrayList<>();
    // where each item view goes, worked out in onMeasure
    public int[] lefts = new int[0];
    public int[] tops = new int[0];
    public int contentLength;
    public int pendingPosition = -1;
    public int touchSlop;
    public float downX;
    public float downY;
    public float lastPos;
    public boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.recyclerView = this;
            bindItems();
        }
    }

    /** Binds every item: the holders made before are bound again, new ones made for the rest. */
    @SuppressWarnings("unchecked")
    public void bindItems() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            removeView(holder.itemView);
        }
        // One holder is kept per item and none are recycled, so every item has a live view; the
        // library makes holders only for items on screen and reuses them as they scroll off.
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                // viewType is always 0 because this stub's Adapter has no getItemViewType; the
                // library passes getItemViewType(position).
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                if (holder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                }
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
        requestLayout();
        invalidate();
    }

    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    public boolean isVertical() {
        // With no layout manager, items still lay out vertically, one per line; the library lays
        // out nothing until a LayoutManager is set.
        return layout == null || layout.orientation == VERTICAL;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items default to full width in either orientation; the library's LinearLayoutManager
        // defaults to WRAP_CONTENT both ways.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Items go in lines of spanCount; each takes an equal share of the cross size and as much of
     * the scroll direction as it asks for. The list is as big as its spec lets it be; across, a
     * wrap_content list (AT_MOST) takes the size of its items.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items added to the adapter's list without a notify call show at the next layout.
        if (adapter != null && adapter.getItemCount() != holders.size()) {
            // The library shows such adapter changes only after a notify call.
            bindItems();
        }
        boolean vertical = isVertical();
        int span = layout == null ? 1 : Math.max(1, layout.spanCount);
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        boolean crossFree = crossMode != MeasureSpec.EXACTLY;
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / span;
        int cellSpec = crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(cell, crossMode);
        int alongSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = holders.size();
        int maxCell = 0;
        for (int n = 0; n < count; n++) {
            View child = holders.get(n).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(alongSpec, lp.topMargin + lp.bottomMargin, lp.height));
                maxCell = Math.max(maxCell, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            } else {
                child.measure(getChildMeasureSpec(alongSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(cellSpec, lp.topMargin + lp.bottomMargin, lp.height));
                maxCell = Math.max(maxCell, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        if (crossFree) {
            cell = maxCell;
        }
        lefts = new int[count];
        tops = new int[count];
        int lineStart = vertical ? getPaddingTop() : getPaddingLeft();
        int lineSize = 0;
        for (int n = 0; n < count; n++) {
            View child = holders.get(n).itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int col = n % span;
            if (col == 0 && n > 0) {
                lineStart += lineSize;
                lineSize = 0;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (vertical) {
                lefts[n] = getPaddingLeft() + col * cell + lp.leftMargin;
                tops[n] = lineStart + lp.topMargin;
                lineSize = Math.max(lineSize, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                lefts[n] = lineStart + lp.leftMargin;
                tops[n] = getPaddingTop() + col * cell + lp.topMargin;
                lineSize = Math.max(lineSize, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        contentLength = lineStart + lineSize + (vertical ? getPaddingBottom() : getPaddingRight());
        int contentCross = cell * span + crossPadding;
        setMeasuredDimension(resolveSize(vertical ? contentCross : contentLength, widthMeasureSpec),
                resolveSize(vertical ? contentLength : contentCross, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int n = 0; n < holders.size(); n++) {
            View child = holders.get(n).itemView;
            if (child.getVisibility() != GONE && n < lefts.length) {
                child.layout(lefts[n], tops[n], lefts[n] + child.getMeasuredWidth(), tops[n] + child.getMeasuredHeight());
            }
        }
        if (pendingPosition >= 0 && pendingPosition < lefts.length) {
            View child = holders.get(pendingPosition).itemView;
            scrollToOffset(isVertical() ? child.getTop() - getPaddingTop() : child.getLeft() - getPaddingLeft());
        } else {
            scrollToOffset(isVertical() ? getScrollY() : getScrollX());
        }
        pendingPosition = -1;
    }

    /** Scrolls to the offset, kept within the content. */
    public void scrollToOffset(int offset) {
        int max = Math.max(0, contentLength - (isVertical() ? getHeight() : getWidth()));
        offset = Math.max(0, Math.min(max, offset));
        if (isVertical()) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return isVertical() && (direction < 0 ? getScrollY() > 0 : getScrollY() < contentLength - getHeight());
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !isVertical() && (direction < 0 ? getScrollX() > 0 : getScrollX() < contentLength - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastPos = isVertical() ? ev.getY() : ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float along = isVertical() ? ev.getY() - downY : ev.getX() - downX;
                float across = isVertical() ? ev.getX() - downX : ev.getY() - downY;
                if (!dragging && Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across)) {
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
        float pos = isVertical() ? ev.getY() : ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(pos - (isVertical() ? downY : downX)) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    scrollToOffset((int) ((isVertical() ? getScrollY() : getScrollX()) + lastPos - pos));
                }
                lastPos = pos;
                break;
            // Scrolling stops when the finger lifts, unlike the library, which flings on with the
            // release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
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
