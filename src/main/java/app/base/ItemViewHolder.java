/*
 * Plain RecyclerView holder for a row view; it adds nothing to the base class.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder  extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);

    }
}
