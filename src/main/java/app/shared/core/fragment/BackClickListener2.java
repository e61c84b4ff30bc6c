/*
 * Calls ShareFragment.goBack on each click, whatever view was clicked, without a debouncing base
 * class.
 */
package app.shared.core.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.ShareFragment;

/**
 * The share screen's back button.
 */
public class BackClickListener2 implements View.OnClickListener {
    public ShareFragment fragment;

    public BackClickListener2(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
