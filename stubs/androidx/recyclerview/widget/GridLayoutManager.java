// Stand-in for androidx.recyclerview.widget.GridLayoutManager (also the support library's android.support.v7.widget.GridLayoutManager).
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * spanCount items a line, top to bottom; RecyclerView does the laying out.
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Span counts below one are accepted, unlike the real class.
        this.spanCount = spanCount;
    }
}
