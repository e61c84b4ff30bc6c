/*
 * Sends share-button clicks that the DebouncedClickListener base delivers on to
 * ShareFragment.onClick.
 */
package app.shared.core.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.ShareFragment;
import com.quadeTec.SensFit.fragment.ShareFragment$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on any share button, as bound by ShareFragment's binder: goes to ShareFragment.onClick.
 */
public class NativeShareClickListener extends DebouncedClickListener {
    public ShareFragment$$ViewBinder.ShareBinding binding;
    public ShareFragment target;

    public NativeShareClickListener(ShareFragment$$ViewBinder.ShareBinding binding, ShareFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The clicked view is passed on, so the fragment's onClick can tell the share buttons
        // apart.
        target.onClick(v);
    }
}
