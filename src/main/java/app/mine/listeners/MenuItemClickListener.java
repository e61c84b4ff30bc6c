/*
 * Click handler for one row of the mine menu. It reads the row's "method" string and passes it to
 * callMethod on the menu callback's outer. When menuHolder is null nothing happens; otherwise it
 * must be a MineFragment.MenuCallback.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.MineFragment;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MineMenuAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        String name = (String) adapter.items.get(position).get("method");
        MineMenuAdapter.MineMenuItemBase callback = adapter.menuHolder;
        if(callback != null)
            ((MineFragment.MenuCallback)callback).outer.callMethod(name);
    }

    public MenuItemClickListener(MineMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
