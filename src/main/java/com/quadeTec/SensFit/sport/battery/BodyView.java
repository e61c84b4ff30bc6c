/*
 * Shows a body image filled from the bottom up to a height chosen from a percentage band.
 */
package com.quadeTec.SensFit.sport.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BodyView extends RelativeLayout {
    public ImageView bodyImage;
    public Bitmap bodyBitmap = null;

    public BodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs both bodyImage and bodyBitmap set, as BodyBatteryFragment.onResume does; without
     * bodyImage it does nothing.
     */
    public void setPercent(int percent) {
        if (null == bodyImage) {
            return;
        }
        bodyImage.setVisibility(VISIBLE);
        // Bands of ten pick fixed fill levels: 0 to 19 gives 14, 70 to 89 gives 95, and 90 to 109
        // gives 100. Values outside these bands pass through unchanged.
        switch (percent / 10 ) {
            case 0:
            case 1:
                percent = 14;
                break;
            case 2:
                percent = 28;
                break;
            case 3:
                percent = 42;
                break;
            case 4:
                percent = 56;
                break;
            case 5:
                percent = 70;
                break;
            case 6:
                percent = 88;
                break;
            case 7:
            case 8:
                percent = 95;
                break;
            case 9:
            case 10:
                percent = 100;
        }
        // Keeps the bottom rows: for a 400-pixel-tall bitmap, 45 maps to 56 and rows 176 to 399
        // are kept.
        int height = (int) (bodyBitmap.getHeight() * percent / 100f);
        Bitmap bitmap = Bitmap.createBitmap(this.bodyBitmap, 0, bodyBitmap.getHeight() - height, bodyBitmap.getWidth(), height);
        bodyImage.setImageBitmap(bitmap);
    }
}
