/*
 * A checkable TextView that draws a selected or unselected icon at its right edge, inset by the
 * padding dimension and centred vertically. setChecked stores the state and invalidates the view,
 * so onDraw repaints with the matching bitmap. toggle is empty, so only setChecked changes the
 * state.
 */
package com.quadeTec.SensFit.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

@SuppressLint("AppCompatCustomView")
public class AlertTextView extends TextView implements Checkable {
    public boolean checked = false;

    public AlertTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, the view could skip onDraw and the icon would never appear.
        setWillNotDraw(false);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding);
        Bitmap bitmap;
        if (checked) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.selected_icon);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected_icon);
        }
        // Centres the icon vertically: a view 100 px high with a 40 px bitmap gives top 30.
        float top = (getHeight() - bitmap.getHeight()) / 2f;
        // The right edge of the bitmap sits padding pixels inside the view's right edge.
        canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth() - padding, top, null);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }
}
