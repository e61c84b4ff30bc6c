/*
 * Draws the time-axis labels under a chart for a day, week or month view. setTimeStyle fills
 * labels and the parallel labelPositions array, sets showAmPm and requests a redraw. onDraw splits
 * the width into 24, 7 or 6 slots for styles 0, 1 and 2 and places each label at its slot. The
 * constructor applies style 0, so day labels exist before the first draw.
 */
package com.quadeTec.SensFit.sport.touchface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FaceShowTimeView extends View {
    public FaceShowTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setWillNotDraw(false);

        setTimeStyle(0);

    }

    /**
     * Takes effect only in 12-hour format; AM is then drawn at the left edge and PM at the middle,
     * on the bottom line.
     */
    public boolean showAmPm = true;
    // 0: day, 1: week, 2: month
    public int timeStyle = 0;
    /**
     * labels and labelPositions must stay the same length, because onDraw indexes both with the
     * same i.
     */
    public List<String> labels = new ArrayList<>();
    public int[] labelPositions;

    public void setTimeStyle(int timeStyle){
        this.timeStyle = timeStyle;
        // A style other than 0, 1 or 2 leaves labels empty, and onDraw then draws no labels.
        labels.clear();
        switch (timeStyle){
            case 0:
                if(DateFormat.is24HourFormat(getContext())){
                    labels.add("00:00");
                    labels.add("06:00");
                    labels.add("12:00");
                    labels.add("18:00");
                    labels.add("23:00");
                }else {
                    labels.add("12:00");
                    labels.add("06:00");
                    labels.add("12:00");
                    labels.add("06:00");
                    labels.add("11:00");
                }
                // These are slot indexes out of 24, with the last label at 22. At 480 px wide the
                // labels start at x 0, 120, 240, 360 and 440.
                labelPositions = new int[]{0,6,12,18,22};
                showAmPm = true;
                break;
            case 1:
                labels.add(getContext().getString(R.string.sun));
                labels.add(getContext().getString(R.string.mon));
                labels.add(getContext().getString(R.string.tus));
                labels.add(getContext().getString(R.string.wed));
                labels.add(getContext().getString(R.string.thu));
                labels.add(getContext().getString(R.string.fri));
                labels.add(getContext().getString(R.string.sat));
                labelPositions = new int[]{0,1,2,3,4,5,6};
                showAmPm = false;
                break;
            case 2:
                // The ranges follow the current month, not any displayed one: 30 or 31 days give
                // 24-29, and a 28- or 29-day month gives 24-28.
                Calendar calendar = Calendar.getInstance();
                int days = calendar.getActualMaximum(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                labels.add("1-5");
                labels.add("6-11");
                labels.add("12-17");
                labels.add("18-23");

                if(days >= 30){
                    labels.add("24-29");
                }else{
                    labels.add("24-28");
                }
                // The sixth label is drawn separately, right-aligned; the loop in onDraw stops
                // before it.
                labels.add(getContext().getString(R.string.month_end));
                labelPositions = new int[]{0,1,2,3,4,5};
                showAmPm = false;
                break;

        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.black));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
        Paint paint2;
        if(showAmPm && !DateFormat.is24HourFormat(getContext())){
            canvas.drawText("AM",0,getHeight(),paint);
            canvas.drawText("PM",width/2,getHeight(),paint);
        }
        switch (timeStyle){
            case 0:{
                float interval = width/24f;
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i),interval*labelPositions[i],getHeight()/2,paint);
                }
                break;
            }
            case 1:{
                float interval = width/7f;
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i),interval*labelPositions[i],getHeight()/2,paint);
                }
                break;
            }
            case 2:{
                float interval = width/6f;
                // At 600 px wide the five range labels start at x 0, 100, 200, 300 and 400.
                for (int i = 0; i < labels.size()-1; i++) {
                    canvas.drawText(labels.get(i),interval*labelPositions[i],getHeight()/2,paint);
                }

                // the month-end label is right-aligned to the view's edge
                paint2 = new Paint();
                paint2.setColor(getResources().getColor(R.color.black));
                paint2.setStyle(Paint.Style.FILL);
                paint2.setTextSize(20);
                paint2.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(labels.get(5),getWidth(),getHeight()/2,paint2);

                break;
            }
        }
    }

}
