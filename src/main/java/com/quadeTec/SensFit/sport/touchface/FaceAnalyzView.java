/*
 * Draws a face-touch count chart and turns horizontal swipes on it into date navigation.
 * dispatchTouchEvent records the drag distance in scrollOffset, and onDraw adds it to the x
 * coordinates so the chart follows the finger. On release, a drag past 100 pixels moves the linked
 * history activity's calendar and dateOffset by one day, week or month and asks the activity to
 * update its range. faceModels is drawn in list order, one column per entry, and historyActivity
 * must be set before a swipe ends.
 */
package com.quadeTec.SensFit.sport.touchface;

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
import java.util.Calendar;
import java.util.List;

public class FaceAnalyzView extends View {
    public int levelCount = 20;//y轴等级

    /**
     * Shared between touch handling and drawing; scrollOffset is reset on every press and release,
     * so the shift lasts only while dragging.
     */
    public float touchDownX = 0;
    public float scrollOffset = 0;

    public FaceAnalyzView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setWillNotDraw(false);
        faceModels = new ArrayList<>();
    }

    public TouchFaceHistoryActivity historyActivity;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d("TAG,","dispatchTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.v("TAG", "Activity_dis: ACTION_DOWN0 x: " + event.getX());
                touchDownX = event.getX();
                scrollOffset = 0;

            }
            break;
            case MotionEvent.ACTION_MOVE: {
                scrollOffset = event.getX() - touchDownX;
            }
            break;
            // A drag of 100 pixels or less either way changes no dates; the chart just snaps back.
            case MotionEvent.ACTION_UP: {
                Log.v("TAG", "Activity_dis: ACTION_UP1 x: " + getX());

                // a swipe to the right goes back in time, to the left forward (never past today)
                if (scrollOffset > 100) {
                    // dateOffset counts steps away from the starting range. After two backward
                    // swipes, the first forward swipe brings it to -1 and the second to 0, and a
                    // third forward swipe is then refused.
                    historyActivity.dateOffset--;

                    // timeType 0 moves by a day, 1 by a week, and any other value by a month.
                    switch (historyActivity.timeType) {
                        case 0: {
                            historyActivity.calendar.add(Calendar.DAY_OF_YEAR, -1);
                        }
                        break;
                        case 1: {
                            historyActivity.calendar.add(Calendar.DAY_OF_YEAR, -7);
                        }
                        break;
                        default: {
                            historyActivity.calendar.add(Calendar.MONTH, -1);
                        }
                        break;
                    }
                    historyActivity.updateRange(historyActivity.calendar, historyActivity.timeType);
                } else if (scrollOffset < -100 && historyActivity.dateOffset != 0) {
                    historyActivity.dateOffset++;
                    switch (historyActivity.timeType) {
                        case 0: {
                            historyActivity.calendar.add(Calendar.DAY_OF_YEAR, 1);
                        }
                        break;
                        case 1: {
                            historyActivity.calendar.add(Calendar.DAY_OF_YEAR, 7);
                        }
                        break;
                        default: {
                            historyActivity.calendar.add(Calendar.MONTH, 1);
                        }
                        break;
                    }
                    historyActivity.updateRange(historyActivity.calendar, historyActivity.timeType);

                }
                scrollOffset = 0;
            }
            break;
        }
        // Redraws on every event, so the chart shifts during the drag and snaps back after
        // release.
        invalidate();
        // Returning true keeps the whole gesture, moves and release included, coming to this view.
        return true;
    }
    public List<FaceModel> faceModels;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(faceModels == null || faceModels.isEmpty()){
           return;
        }

        int width = getWidth();
        float height = getHeight();
        // gap uses integer division: 1000 px wide with 3 entries gives 333 px per column.
        // levelHeight splits the height into levelCount steps, so 400 px and 20 levels give 20 px
        // per count.
        float gap = width/faceModels.size();
        float levelHeight = height/levelCount;

        Paint normalPaint = new Paint();
        normalPaint.setColor(getResources().getColor(R.color.face_draw));
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setStrokeWidth(2.4f);

        Paint pathPaint = new Paint();
        pathPaint.setColor(getResources().getColor(R.color.face_draw));
        pathPaint.setStyle(Paint.Style.STROKE); //不填充
        pathPaint.setStrokeWidth(2.4f);  //线的宽度
        Path path = new Path();

        pathPaint.setAntiAlias(true);

        Paint listBgPaint = new Paint();
        listBgPaint.setColor(getResources().getColor(R.color.face_draw));
        listBgPaint.setStyle(Paint.Style.STROKE);
        listBgPaint.setStrokeWidth(1); //线的宽度

        // This line sits at half of levelCount levels, the vertical middle; both grid lines follow
        // the drag only at their left end.
        canvas.drawLine(scrollOffset,levelCount/2*levelHeight,width - 5,levelCount/2*levelHeight,listBgPaint);
        canvas.drawLine(scrollOffset,0,width - 5,0,listBgPaint);

        // pre holds the previous entry's count so each segment can start where the last one ended.
        int pre = 0;
        for (int i = 0; i < faceModels.size(); i++) {

            // A baseline dot is drawn for every entry, 5 px above the bottom edge.
            canvas.drawCircle(i*gap+5 + scrollOffset, height-5,5,normalPaint);
            if(i == 0){
                path.moveTo(scrollOffset + 5,getHeight());
                path.lineTo(scrollOffset + 5,height-5 - faceModels.get(i).getCount()*levelHeight);
            } else if(pre == 0 && faceModels.get(i).getCount() == 0){
            } else {
                // A line joins the previous count to this one, at y = height − count ×
                // levelHeight; count 3 with 400 px and 20 levels lands at 340. Runs of zeros draw
                // no segment, only baseline dots.
                path.moveTo((i - 1)* gap + 5 + scrollOffset,getHeight()-pre*levelHeight);
                path.lineTo(i*gap+5 + scrollOffset,getHeight()-faceModels.get(i).getCount()*levelHeight);
            }
            pre = faceModels.get(i).getCount();
            if(faceModels.get(i).getCount() != 0) {
                canvas.drawCircle(i*gap + 5 + scrollOffset,height - faceModels.get(i).getCount()*levelHeight,5,normalPaint);
            }
            if (i < faceModels.size() - 1){
                // Dashes link neighbouring baseline dots, from 12.5 px past one column's x to 5 px
                // before the next column.
                canvas.drawLine(i*gap+12.5f+scrollOffset, height-5, (i+1)*gap-5+scrollOffset, height-5,normalPaint);
            }
        }
        canvas.drawPath(path,pathPaint);
    }


}
