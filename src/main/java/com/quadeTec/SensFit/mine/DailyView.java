package com.quadeTec.SensFit.mine;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;

public class DailyView extends CardView {
    public DailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(@DrawableRes int id) {
        // Every call throws a NullPointerException.
        throw null;
    }
}
