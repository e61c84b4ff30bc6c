/*
 * Turns a horizontal swipe on the calendar grid into a month change. On finger down the x position
 * is stored; on finger up it is compared with the new x, and past 200 pixels the fragment
 * adapter's calendar moves one month and the grid is refreshed. The fragment is reached through
 * the grid's callback, which is cast to CalendarFragmentSwipeCallback, so any other callback type
 * throws ClassCastException. The header label is then rewritten from the adapter's calendar using
 * the fragment's month format.
 */
package app.ui.calendar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadeTec.SensFit.discover.CalendarFragment;
import com.quadeTec.SensFit.discover.CalendarFragmentSwipeCallback;
import com.quadeTec.SensFit.discover.CalendarGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历滑动监听
 */

public class CalendarSwipeListener implements View.OnTouchListener {

    /**
     * The grid whose cellWidth holds the ACTION_DOWN position until the finger lifts.
     */
    public final CalendarGridView gridView;

    public CalendarSwipeListener(CalendarGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下记录点击位置
                gridView.cellWidth = motionEvent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float curX = motionEvent.getX();
                // Positive when the finger moved left: down at 600 and up at 350 gives 250, which
                // is over 200, so the next month shows; a move of 200 pixels or less either way
                // does nothing.
                float anger = gridView.cellWidth - curX;
                if (anger > 200) {
                    CalendarGridView.GridCallback callback = gridView.callback;
                    if (null != callback) {
                        // 切换到下一个月
                        CalendarFragment fragment = ((CalendarFragmentSwipeCallback) callback).fragment;
                        TextView tvDate = fragment.tvDate;
                        SimpleDateFormat dateFormat = fragment.monthFormat;
                        CalendarAdapter adapter = fragment.calendarAdapter;
                        // Calendar.add carries into the year, so December plus one gives January
                        // of the next year; refresh must run before the label is read so the grid
                        // matches it.
                        adapter.calendar.add(Calendar.MONTH, 1);
                        adapter.refresh();
                        long timeInMillis = adapter.calendar.getTimeInMillis();
                        tvDate.setText(dateFormat.format(new Date(timeInMillis)));
                    }
                } else if (anger < -200) {
                    CalendarGridView.GridCallback callback = gridView.callback;
                    if (null != callback) {
                        // 切换到上一个月
                        CalendarFragment fragment = ((CalendarFragmentSwipeCallback) callback).fragment;
                        TextView tvDate = fragment.tvDate;
                        SimpleDateFormat dateFormat = fragment.monthFormat;
                        CalendarAdapter adapter = fragment.calendarAdapter;
                        adapter.calendar.add(Calendar.MONTH, -1);
                        adapter.refresh();
                        long timeInMillis = adapter.calendar.getTimeInMillis();
                        tvDate.setText(dateFormat.format(new Date(timeInMillis)));
                    }
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the grid's own touch handling still
        // runs.
        return false;
    }
}
