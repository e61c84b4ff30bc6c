/*
 * Shows a dialog for choosing a background source when tapped, but only while the fragment is not
 * syncing, so the image cannot change mid-transfer.
 */
package app.dial.custom;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.R;

public final class ChangeBackgroundClickListener implements View.OnClickListener {
    public final CustomDetailFragment fragment;
    @Override
    public final void onClick(View v) {
        if (!fragment.syncing) {
            // 新建选择对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            // Item order is fixed: SourceChoiceListener treats index 0 as album and any other
            // index as camera.
            String [] sources = {fragment.getString(R.string.album), fragment.getString(R.string.camera)};
            builder.setItems(sources, new SourceChoiceListener(fragment));
            builder.create().show();
        }
    }

    public ChangeBackgroundClickListener(CustomDetailFragment fragment) {
        this.fragment = fragment;
    }
}
