// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (also the support library's android.support.v7.widget.LinearLayoutManager).
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * One item a line, top to bottom or left to right; RecyclerView does the laying out.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    // Items are never laid out reversed here; reverseLayout is false wherever it is passed.
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /**
     * Unlike the real class, this accepts any orientation without throwing.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
