/*
 * Handles a tap on one cover: it tells the adapter's selection callback the position, then moves
 * the highlight by clearing the previous selectedView's background and marking this item's stroke
 * view as the new selectedView.
 */
package app.dial.custom;

import android.view.View;

import com.quadeTec.SensFit.R;

public final class CoverClickListener implements View.OnClickListener {
    public final CoverAdapter adapter;
    public final int position;
    public final View itemView;
    @Override
    public final void onClick(View v) {
        SelectionCallback listener = adapter.selectionListener;
        if (listener != null) {
            listener.onSelect(position);
        }
        View previous = adapter.selectedView;
        if (previous != null) {
            previous.setBackgroundColor(0);
        }
        adapter.selectedView = itemView;
        itemView.setBackgroundResource(R.drawable.image_mask_corner);
    }

    public CoverClickListener(CoverAdapter adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }
}
