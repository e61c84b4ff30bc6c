/*
 * A grid cell layout that ignores the sizes its parent offers and measures itself and its children
 * as a fixed square.
 */
package com.quadeTec.SensFit.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quadeTec.SensFit.R;

public class GridViewItem extends RelativeLayout {

    public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The side is 35 times R.dimen.one, so 3 px per unit gives 105 px; the same exact spec is
        // passed for width and height.
        int childWidSize = getResources().getDimensionPixelSize(R.dimen.one) * (32 + 3);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childWidSize, MeasureSpec.EXACTLY);
        super.onMeasure(childHeightSpec, childHeightSpec);
    }
}
