/*
 * Binds the test screen's three title-bar views into TestActivity's fields and hooks four layout
 * rows to click listeners. TestBinding finds every view once, in its constructor, and keeps the
 * four row views in its own fields so that unbind can detach their listeners. unbind nulls the
 * activity fields and its own references, so a second unbind throws IllegalStateException.
 */
package com.quadeTec.SensFit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import app.common.ui.activity.AudioClickListener;

/**
 * 测试界面
 */

public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TestBinding<>(target,finder,source);
    }

    public static class TestBinding<T extends TestActivity> implements Unbinder{
        public T target;
        /**
         * Kept here rather than on the activity, so unbind can remove the listeners set in the
         * constructor.
         */
        public View medicineButton;
        public View oxygenButton;
        public View weatherButton;
        public View audioButton;

        public  TestBinding(T target,Finder finder,Object source){
            this.target = target;

            target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_left'", ImageView.class);
            target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'tv_left'", TextView.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tv_title'", TextView.class);

            // findRequiredView fails if the id is absent, and the quoted text names the handler in
            // that error. Each row gets its own AudioClickListener, built from this binding and
            // the target.
            this.medicineButton = finder.findRequiredView(source, R.id.alarm_clock_layout, "method 'OnClick'");
            medicineButton.setOnClickListener(new AudioClickListener(this,target));
            this.oxygenButton = finder.findRequiredView(source,R.id.oxygen_layout, "method 'OnClick'");
            oxygenButton.setOnClickListener(new AudioClickListener(this,target));
            this.weatherButton = finder.findRequiredView(source,R.id.weather_layout,"method 'OnClick'");
            weatherButton.setOnClickListener(new AudioClickListener(this,target));
            this.audioButton = finder.findRequiredView(source,R.id.audio_layout,"method 'OnClick'");
            audioButton.setOnClickListener(new AudioClickListener(this,target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) { throw new IllegalStateException("Bindings already cleared.");}

            target.iv_left = null;
            target.tv_left = null;
            target.tv_title = null;

            // Setting each listener to null before dropping the view reference means the views no
            // longer hold listeners built with this binding and the target.
            this.medicineButton.setOnClickListener(null);
            this.medicineButton = null;
            this.oxygenButton.setOnClickListener(null);
            this.oxygenButton = null;
            this.weatherButton.setOnClickListener(null);
            this.weatherButton = null;
            this.audioButton.setOnClickListener(null);
            this.audioButton = null;

            this.target = null;
        }

    }
}
