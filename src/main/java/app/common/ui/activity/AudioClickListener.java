package app.common.ui.activity;

import android.view.View;

import com.quadeTec.SensFit.activity.TestActivity;
import com.quadeTec.SensFit.activity.TestActivity$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on the medicine, oxygen, weather or audio row, as bound by TestActivity's binder: goes to TestActivity.OnClick.
 */
public class AudioClickListener extends DebouncedClickListener {
    public TestActivity$$ViewBinder.TestBinding binding;
    public TestActivity target;

    public AudioClickListener(TestActivity$$ViewBinder.TestBinding binding, TestActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // TestActivity.OnClick gets the tapped view and tells the four rows apart by it.
        target.OnClick(v);
    }
}
