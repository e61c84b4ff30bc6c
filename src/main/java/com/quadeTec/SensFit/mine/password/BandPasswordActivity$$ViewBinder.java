/*
 * Binds the password screen's views for ButterKnife. The binder casts the target to the activity
 * and builds an unbinder, whose constructor does all the work. It stores the container layout in
 * the activity's field. It also attaches a debounced click listener to each of the close, change
 * and back views. Each listener passes the clicked view to the activity's single OnClick handler,
 * which tells the three apart by id.
 */
package com.quadeTec.SensFit.mine.password;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class BandPasswordActivity$$ViewBinder<T extends BandPasswordActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws if target is not a BandPasswordActivity, so this binder only serves that
        // activity and its subclasses.
        BandPasswordActivity activity = (BandPasswordActivity) target;
        return new BandPasswordUnbinder<>(activity, finder, source);
    }

    public static class BandPasswordUnbinder<T extends BandPasswordActivity> implements Unbinder {
        public BandPasswordUnbinder(final T target, Finder finder, Object source) {
            // findRequiredViewAsType fails with the quoted description when the layout has no
            // rl_pwd, so the layout must contain it.
            target.rlPwdContainer = finder.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwdContainer'", RelativeLayout.class);
            // All three listeners call the same handler with the clicked view, so OnClick must
            // keep a case for each of these ids.
            finder.findRequiredView(source, R.id.rl_close_pwd, "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View listener) {
                    target.OnClick(listener);
                }
            });
            finder.findRequiredView(source, R.id.rl_change_pwd, "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View listener) {
                    target.OnClick(listener);
                }
            });
            finder.findRequiredView(source, R.id.v_back, "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View listener) {
                    target.OnClick(listener);
                }
            });
        }
    }
}
