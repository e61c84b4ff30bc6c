/*
 * A card whose setIcon sets the image on its child view with id iv_icon.
 */
package com.quadeTec.SensFit.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;

import com.quadeTec.SensFit.R;

public class DailyView extends CardView {
    public DailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lookup is cast straight to ImageView, so the card must contain an ImageView with that id
     * before this is called.
     */
    public void setIcon(@DrawableRes int id) {
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(id);
    }
}
