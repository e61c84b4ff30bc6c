/*
 * Draws the time axis under the statistics chart as text labels spaced across the view's width.
 * setTimeStyle picks hours of a day, days of a week or day ranges of a month. It then refills
 * labels and the matching pos array and asks for a redraw. onDraw places label i at pos[i] times a
 * step equal to the width divided by 24, 7 or 6. For each style, labels and pos must have the same
 * length.
 */
package com.quadeTec.SensFit.fragment.facedetection;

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
    /**
     * The add methods only append to this list, so setTimeStyle clears it first.
     */
    public List<String> labels;
    public boolean showAmPm = true;
    public int timeStyle = 0;
    // 各标签所在的刻度位置
    public int[] pos;

    public FaceShowTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this call the view may skip onDraw, and no labels would appear.
        setWillNotDraw(false);
        labels = new ArrayList<>();
        setTimeStyle(0);
    }

    public final void addHourLabels() {
        // In 12-hour format the hour labels repeat, so onDraw's AM and PM markers tell the two
        // halves of the day apart.
        if (android.text.format.DateFormat.is24HourFormat(getContext())) {
            labels.add("00:00");
            labels.add("06:00");
            labels.add("12:00");
            labels.add("18:00");
            labels.add("23:00");
        } else {
            labels.add("12:00");
            labels.add("06:00");
            labels.add("12:00");
            labels.add("06:00");
            labels.add("11:00");
        }
        // Slots on a scale of 24 steps. Slot 12 falls at the middle of the width.
        pos = new int[] {0, 6, 12, 18, 22};
        showAmPm = true;
    }

    public final void addDayOfMonthLabels() {
        Calendar c = Calendar.getInstance();
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        labels.add("1-5");
        labels.add("6-11");
        labels.add("12-17");
        labels.add("18-23");
        // Uses the current date's month. Months of 30 or 31 days get 24-29, shorter months 24-28.
        if (maxDay >= 30) {
            labels.add("24-29");
        } else {
            labels.add("24-28");
        }
        labels.add(getContext().getString(R.string.month_end));
        // Six slots, each a sixth of the width. onDraw draws the last label separately.
        pos = new int[] {0, 1, 2, 3, 4, 5};
    }

    public final void addWeekdayLabels() {
        labels.add(getContext().getString(R.string.sun));
        labels.add(getContext().getString(R.string.mon));
        labels.add(getContext().getString(R.string.tus));
        labels.add(getContext().getString(R.string.wed));
        labels.add(getContext().getString(R.string.thu));
        labels.add(getContext().getString(R.string.fri));
        labels.add(getContext().getString(R.string.sat));

        pos = new int[] {0, 1, 2, 3, 4, 5, 6};
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int barLength = this.getWidth();

        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.black));
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(20);
        // AM is drawn at the left edge and PM at the middle, on the bottom edge. This happens only
        // in the hour style and in 12-hour format.
        if (showAmPm && !DateFormat.is24HourFormat(getContext())) {

            canvas.drawText("AM", 0, this.getHeight(), p);
            canvas.drawText("PM", barLength/2, this.getHeight(), p);
        }
        if (timeStyle == 0) {
            // Example: a width of 480 gives a step of 20, so the label at slot 12 starts at x 240.
            // Text baselines sit at half the height.
            float step = barLength / (float)24;
            for (int i=0;i <labels.size(); i++) {
               canvas.drawText(labels.get(i), pos[i] * step, this.getHeight()/2, p);
            }
        } else if (timeStyle == 1) {
            float step = barLength / (float)7;
            for (int i=0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), pos[i] * step, this.getHeight()/2, p);
            }
        } else if (timeStyle == 2) {
            float step = barLength / (float)6;

            // Stops one label short because the last one is drawn right-aligned at the full width
            // below. labels.get(5) needs six labels, which the month style supplies.
            for (int i=0; i < labels.size()-1; i++) {
                canvas.drawText(labels.get(i), pos[i] * step, this.getHeight()/2, p);
            }
            // 最后一个标签右对齐
            p = new Paint();
            p.setColor(getResources().getColor(R.color.black));
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(20);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(labels.get(5), this.getWidth(), this.getHeight()/2, p);
        }
    }

    /**
     * Any style other than 0, 1 or 2 leaves labels empty and showAmPm unchanged.
     */
    public void setTimeStyle(int timeStyle) {
        this.timeStyle = timeStyle;
        labels.clear();
        if (timeStyle == 0) {
            addHourLabels();
        } else if (timeStyle == 1) {
            addWeekdayLabels();
            showAmPm = false;
        } else if (timeStyle == 2) {
            addDayOfMonthLabels();
            showAmPm = false;
        }
        // Asks for a redraw so the new labels appear.
        invalidate();
    }
}
