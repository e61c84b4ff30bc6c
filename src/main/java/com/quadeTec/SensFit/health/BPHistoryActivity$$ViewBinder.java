/*
 * Copies the views of the blood pressure history layout into the activity's public fields and
 * sends clicks on four of those views to the activity's OnClick. bind only casts the target and
 * builds a BPHistoryUnbinder, and that constructor does every lookup and sets every listener in
 * one pass. The lookups are ButterKnife required lookups, which fail when an id is absent from the
 * layout. Each listener is a DebouncedClickListener, so every click reaches OnClick through
 * onDebouncedClick rather than directly.
 */
package com.quadeTec.SensFit.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class BPHistoryActivity$$ViewBinder<T extends BPHistoryActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        BPHistoryActivity activity = (BPHistoryActivity) target;
        // Creating the unbinder is the binding step, because its constructor does all the work;
        // source is handed through to every finder lookup.
        return new BPHistoryUnbinder<>(activity, finder, source);
    }

    public static class  BPHistoryUnbinder<T extends BPHistoryActivity> implements Unbinder {

        public BPHistoryUnbinder(final T target, Finder finder, Object source) {
            target.listView = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
            View view;
            // v_date is kept as iv_calendar and is also made clickable, so it is fetched once as a
            // plain View and cast afterwards; the cast holds only while the layout declares it as
            // an ImageView.
            view = finder.findRequiredView(source, R.id.v_date, "field 'iv_calendar' and method 'OnClick'");
            target.iv_calendar = ((ImageView) view);
            // All four listeners forward to the same OnClick, which tells the views apart by their
            // id.
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
            target.commit = finder.findRequiredViewAsType(source, R.id.ll_del_commit, "field 'commit'", LinearLayout.class);
            target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
            target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
            // v_back, tv_positive and tv_negative are not stored in fields; the local view
            // variable is reused only to attach their listeners.
            view =finder.findRequiredView(source, R.id.v_back, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
            view =finder.findRequiredView(source, R.id.tv_positive, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
            view =finder.findRequiredView(source, R.id.tv_negative, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
        }
    }
}
