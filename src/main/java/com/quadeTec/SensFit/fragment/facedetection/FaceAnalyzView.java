/*
 * Draws a swipeable line chart of FaceModel counts. setData stores the series and a vertical
 * scale, and onDraw spaces the points evenly across the width and joins them with a path. While a
 * finger drags, the touch handling shifts the whole drawing sideways. On release after a drag of
 * more than 100 pixels either way, it asks the attached FaceDetectionHistory for the previous or
 * next period, so setHistory must be called before the user can swipe.
 */
package com.quadeTec.SensFit.fragment.facedetection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.FaceModel;

import java.util.ArrayList;
import java.util.List;

public class FaceAnalyzView extends View {
    /**
     * Count that maps to the full view height; setData never lets it fall below 20.
     */
    public int MAX = 20 ;
    public float downX = 0;
    /**
     * Horizontal drag distance since ACTION_DOWN; onDraw adds it to the x coordinates so the chart
     * follows the finger, and release resets it to 0.
     */
    public float offsetX = 0;
    public List<FaceModel> list ;
    public FaceDetectionHistory history;

    public FaceAnalyzView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clearing willNotDraw keeps onDraw being called for this view.
        setWillNotDraw(false);
        list = new ArrayList<>();
    }

    public void setHistory(FaceDetectionHistory history) {
        this.history = history;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d("TAG,","dispatchTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                Log.v("TAG", "Activity_dis: ACTION_DOWN0 x: " + event.getX());
                downX = event.getX();
                offsetX = 0;
                break;
            case MotionEvent.ACTION_MOVE://移动
                offsetX = event.getX() - downX;
                break;
            case MotionEvent.ACTION_UP://抬起
                Log.v("TAG", "Activity_dis: ACTION_UP1 x: " + getX());
                // A right drag goes back a period and a left drag goes forward, e.g. down at x 300
                // and up at x 450 gives offset 150 and calls showPreviousPeriod; history must
                // already be set.
                if (offsetX>100) {
                    history.showPreviousPeriod();
                }else if (offsetX<-100){
                    history.showNextPeriod();
                }
                offsetX = 0;
                break;
        }
        invalidate();
        return true;
    }

    public void setData(List<FaceModel> list, int max){
        this.list = list;
        // Scale floor, e.g. max 8 gives MAX 20 while max 35 gives 35, so a point reaches full
        // height only when the largest count exceeds 20.
        if (max > 20){
            MAX = max;
        }else {
            MAX = 20;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list == null || list.isEmpty()){
            return;
        }
        int width = getWidth();
        float height = getHeight();
        // The division is done in integers before the float conversion, e.g. width 1000 with 7
        // items gives itemWidth 142.
        float itemWidth = width/list.size();
        // Pixels per count unit; a count equal to MAX reaches the top edge.
        float  eachHeight = height/MAX;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.face_draw));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2.4f);
        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.face_draw));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(2.4f);
        Path path = new Path();
        paint2.setAntiAlias(true);


        //-----  reference lines
        Paint paintTag = new Paint();
        paintTag.setColor(getResources().getColor(R.color.face_draw));
        paintTag.setStyle(Paint.Style.STROKE);//设置空心
        paintTag.setStrokeWidth(1.0f);
        // One line at half the height (for an even MAX) and one along the top edge; only their
        // left ends move with the drag offset.
        canvas.drawLine(0 + offsetX,eachHeight * (MAX /2) - 0,
                width - 5,eachHeight * (MAX /2) ,paintTag);
        canvas.drawLine(0 + offsetX,
                0 , width - 5,
                0,paintTag);

        int tempCount = 0;

        //-----circle and chart line
        for(int i = 0 ; i < list.size(); i++){
            // Every item gets a baseline dot 5 px above the bottom, whatever its count.
            canvas.drawCircle(itemWidth * i + 5 + offsetX,
                    height - 5,
                    5, paint);


            if (i == 0){
                // The first item's segment is a vertical stroke from the bottom edge up to its
                // value.
                path.moveTo(5 + offsetX,height);
                path.lineTo(5 + offsetX,
                        height - 5 - list.get(i).getCount() * eachHeight);
            }else {

                // tempCount holds the previous item's count; a segment is skipped only when both
                // neighbours are 0, so runs of zeros show as baseline dots alone.
                if (tempCount != 0 || list.get(i).getCount() != 0) {
                    path.moveTo((i - 1) * itemWidth + 5 + offsetX,
                            height
                                    - tempCount * eachHeight);
                    path.lineTo(itemWidth * i + 5 + offsetX,
                            height
                                    - list.get(i).getCount() * eachHeight);
                }
            }

            tempCount = list.get(i).getCount();
            // Value dots are drawn only for non-zero counts, since a zero would overlap the
            // baseline dot.
            if (list.get(i).getCount() != 0) {
                canvas.drawCircle(itemWidth * i + 5 + offsetX,
                        height - list.get(i).getCount() * eachHeight,
                        5, paint);
            }
            if (i < (list.size() - 1)) {
                // Short dashes link neighbouring baseline dots, with none after the last item.
                canvas.drawLine(itemWidth * i + 12.5f + offsetX,
                        height - 5,
                        itemWidth * (i + 1) - 5 + offsetX,
                        height - 5,
                        paint);
            }
        }
        // All segments are stroked at once with the anti-aliased outline paint.
        canvas.drawPath(path,paint2);

    }


}
