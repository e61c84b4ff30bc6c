/*
 * Forwards a tap on an EffectImageAdapter item to that adapter's listener as the item's position,
 * and does nothing when no listener is set; unlike CoverClickListener, it changes no highlight.
 */
package app.dial.custom;

import android.view.View;

public final class CoverItemClickListener implements View.OnClickListener {
    public final EffectImageAdapter owner;
    public final int position;
    @Override
    public final void onClick(View v) {
        SelectionCallback listener = owner.listener;
        if (listener != null) {
            listener.onSelect(position);
        }
    }

    public CoverItemClickListener(EffectImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
