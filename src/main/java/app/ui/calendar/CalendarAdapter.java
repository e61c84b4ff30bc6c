/*
 * Builds a month grid for a GridView: seven weekday header cells, then whole Sunday-first weeks
 * covering the month held in calendar, padded with days from the neighbouring months. refresh
 * rebuilds the day list, attaches device calendar events to each day when READ_CALENDAR allows,
 * marks today's cell as selectedDay and notifies the view, so callers change calendar and then
 * call refresh. getView draws the headers, day numbers, event dots and the highlighted cell from
 * days, selectedDay and selectedPosition.
 */
package app.ui.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历的 adapter
 * 包含星期和当月的所有日期
 */

public class CalendarAdapter extends BaseAdapter {

    /**
     * The cell for today's date, found by refresh; getView compares cells with it by reference,
     * not by date.
     */
    public CalendarDay selectedDay;
    /**
     * Index into days rather than into the grid, since getView adds 7 for the header row; -1 turns
     * the highlight off.
     */
    public int selectedPosition = 0;
    /**
     * Replaced as a whole on each refresh; its length is always a multiple of 7 because the
     * leading and trailing padding complete the first and last weeks.
     */
    public List<CalendarDay> days;
    /**
     * The month to show; refresh only works on a clone of it, so this object is moved only by
     * callers.
     */
    public Calendar calendar;
    public Context context;

    /**
     * 初始化调用
     */
    public CalendarAdapter(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
        refresh();
    }

    /**
     * Produces three runs of cells: previous-month days flagged -1, the month's own days flagged
     * 0, and next-month days flagged -1.
     */
    public void refresh() {
        List<CalendarDay> days = new ArrayList<>();

        Calendar copy = (Calendar) calendar.clone();
        // Day 1 at 00:00:00; milliseconds keep whatever value the calendar already had.
        copy.set(Calendar.DAY_OF_MONTH, 1);
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);

        int dayCount = copy.getActualMaximum(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is one more than the number
        // of leading cells needed.
        int startWeek = copy.get(Calendar.DAY_OF_WEEK);

        Calendar startMonthDay = (Calendar) copy.clone();
        // Steps back to the Sunday on or before the 1st: a month starting on Wednesday (4) moves
        // back 3 days, and one starting on Sunday (1) does not move.
        startMonthDay.add(Calendar.DATE, -startWeek + 1);

        // Adds startWeek - 1 previous-month cells, so a Wednesday start gives the Sunday, Monday
        // and Tuesday of the prior month.
        for (int i = 1; i < startWeek; i++) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.year = startMonthDay.get(Calendar.YEAR);
            calendarDay.month = startMonthDay.get(Calendar.MONTH);
            calendarDay.weekday = startMonthDay.get(Calendar.DAY_OF_WEEK);
            calendarDay.day = startMonthDay.get(Calendar.DAY_OF_MONTH);
            calendarDay.monthFlag = -1;
            days.add(calendarDay);
            startMonthDay.add(Calendar.DATE, 1);
        }

        for (int i = 0; i < dayCount; i++) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.year = copy.get(Calendar.YEAR);
            calendarDay.month = copy.get(Calendar.MONTH);
            calendarDay.weekday = copy.get(Calendar.DAY_OF_WEEK);
            calendarDay.day = copy.get(Calendar.DAY_OF_MONTH);
            calendarDay.monthFlag = 0;
            // Adding to DAY_OF_WEEK moves the date forward one day like DATE; after the loop copy
            // sits on the 1st of the next month, where the trailing loop continues.
            copy.add(Calendar.DAY_OF_WEEK, 1);
            days.add(calendarDay);
        }

        int weekDayInMonth = days.get(days.size() - 1).weekday;
        // Fills up to Saturday: a last day on Thursday (5) adds Friday and Saturday, and one on
        // Saturday (7) adds none.
        for (int i = weekDayInMonth; i < 7; i++) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.year = copy.get(Calendar.YEAR);
            calendarDay.month = copy.get(Calendar.MONTH);
            calendarDay.weekday = copy.get(Calendar.DAY_OF_WEEK);
            calendarDay.day = copy.get(Calendar.DAY_OF_MONTH);
            calendarDay.monthFlag = -1;
            days.add(calendarDay);
            copy.add(Calendar.DATE, 1);
        }

        // 处理日历数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                this.loadEvents(days);
            }
        } else {
            this.loadEvents(days);
        }

        // Assigned after events are attached, so getView reads the finished cells.
        this.days = days;

        // Compares year, month and day with now; if today is not in the grid, selectedDay keeps
        // its previous object, which matches no new cell.
        Calendar selected = Calendar.getInstance();
        for (int i = 0; i < this.days.size(); i++) {
            CalendarDay today = this.days.get(i);
            if (today.year == selected.get(Calendar.YEAR) && today.month == selected.get(Calendar.MONTH) && today.day == selected.get(Calendar.DATE)) {
                this.selectedDay = today;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Queries events from the first grid day onward, then adds each event to every cell it covers,
     * clipping the times to that day; it returns the list as queried.
     */
    public final List<CalendarEvent> loadEvents(List<CalendarDay> days) {
        List<CalendarEvent> events = new ArrayList<>();
        if (days.isEmpty()) {
            return events;
        }

        // Parsed in the default time zone, so the day bounds are local midnight and 23:59:59.
        SimpleDateFormat datetimeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            CalendarDay startDay = days.get(0);
            CalendarDay lastDay = days.get(days.size() - 1);
            // CalendarDay.month is zero-based, hence month + 1 in the text.
            Date startDate = datetimeFmt.parse(String.format(Locale.CHINA,
                    "%04d-%02d-%02d 00:00:00", startDay.year, startDay.month + 1, startDay.day));
            Date endDate = datetimeFmt.parse(String.format(Locale.CHINA,
                    "%04d-%02d-%02d 23:59:59", lastDay.year, lastDay.month + 1, lastDay.day));
            long startTime = startDate.getTime();
            long endTime = endDate.getTime();
            // 初始化数据
            events = CalendarAccountHelper.queryEvents(context, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure for one day is swallowed, so the other days still get their events.
        for (int i = 0; i < days.size(); i++) {
            try {
                Date dayStart = datetimeFmt.parse(String.format(Locale.CHINA, "%04d-%02d-%02d 00:00:00",
                        days.get(i).year, days.get(i).month + 1, days.get(i).day));
                Date dayEnd = datetimeFmt.parse(String.format(Locale.CHINA, "%04d-%02d-%02d 23:59:59",
                        days.get(i).year, days.get(i).month + 1, days.get(i).day));
                long dayStartTime = dayStart.getTime();
                long dayEndTime = dayEnd.getTime();
                for (int k = 0; k < events.size(); k++) {
                    // 处理事件当天的问题
                    if (events.get(k).dayMillis == dayStartTime) {
                        if (events.get(k).endTime > dayEndTime) {
                            CalendarEvent calendarEvent = events.get(k).copy();
                            calendarEvent.endTime = dayEndTime;
                            days.get(i).addEvent(calendarEvent);
                        } else {
                            days.get(i).addEvent(events.get(k));
                        }
                    } else if (events.get(k).startTime < dayStartTime && events.get(k).endTime >= dayStartTime) {
                        CalendarEvent event2 = events.get(k).copy();
                        event2.startTime = dayStartTime;
                        event2.endTime = Math.min(events.get(k).endTime, dayEndTime);
                        days.get(i).addEvent(event2);
                    }
                }
            } catch (Exception e) {
            }
        }

        return events;
    }

    @Override
    public int getCount() {
        // The seven weekday header cells come before the day cells.
        return days.size() + 7;
    }

    @Override
    public Object getItem(int i) {
        // Header positions have no item; grid position i maps to days[i - 7].
        return i < 7 ? null : days.get(i - 7);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled views are reused as given, and each branch below sets the text colour and
            // background again.
            view = LayoutInflater.from(context).inflate(R.layout.item_calendar, null, false);
        }
        TextView textView = view.findViewById(R.id.tv_calendar_date);
        View v_tag_dot = view.findViewById(R.id.v_dot);
        // Positions 0 to 6 are the Sunday to Saturday labels, matching the Sunday-first grid.
        if (position < 7) {
            textView.setTextColor(context.getResources().getColor(R.color.text_blue));
            textView.setBackgroundResource(R.drawable.ic_menstrual_peroid_bg_t);
            v_tag_dot.setVisibility(View.GONE);

            switch (position) {
                case 0:
                    textView.setText(R.string.sun1);
                    break;
                case 1:
                    textView.setText(R.string.mon1);
                    break;
                case 2:
                    textView.setText(R.string.tus1);
                    break;
                case 3:
                    textView.setText(R.string.wed1);
                    break;
                case 4:
                    textView.setText(R.string.thu1);
                    break;
                case 5:
                    textView.setText(R.string.fri1);
                    break;
                case 6:
                    textView.setText(R.string.sat1);
                    break;
            }
            return view;
        }
        CalendarDay calendarDay = days.get(position - 7);
        textView.setText("" + calendarDay.day);
        // Days from the neighbouring months are grey.
        if (calendarDay.monthFlag == -1) {
            textView.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The orange circle appears only when the cell at selectedPosition is also selectedDay;
        // otherwise that position gets a plain background and no dot.
        if (selectedPosition != -1 && position == selectedPosition + 7) {
            if (calendarDay == selectedDay) {
                textView.setBackgroundResource(R.drawable.orange_circle);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                v_tag_dot.setBackgroundResource(R.drawable.ic_white_dot);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.ic_blue_space_24dp);
                v_tag_dot.setVisibility(View.GONE);
            }
        } else {
            textView.setBackgroundResource(R.drawable.ic_menstrual_peroid_bg_t);
            // Other cells show a dot when they have events, and blue text when they are today's
            // cell.
            if (calendarDay.events != null && !calendarDay.events.isEmpty()) {
                v_tag_dot.setVisibility(View.VISIBLE);
                v_tag_dot.setBackgroundResource(R.drawable.ic_menstrual_peroid_bg);
            } else {
                v_tag_dot.setVisibility(View.GONE);
            }
            if (calendarDay == selectedDay) {
                textView.setTextColor(context.getResources().getColor(R.color.text_blue));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        return view;
    }
}
