// Stand-in for material-calendarview's MaterialCalendarView: a month calendar with day selection and decorators.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.calendar.CalendarDay;
import app.calendar.CalendarMode;
import app.calendar.DayView;
import app.calendar.LockableViewPager;
import app.calendar.MonthPagerAdapter;
import app.calendar.OnDateSelectedListener;

import java.util.List;

/**
 * A title with arrows over a pager of month pages; a tap selects one day.
 */
public class MaterialCalendarView extends LinearLayout {
    public OnDateSelectedListener listener;
    public OnMonthChangedListener monthListener;
    public final TextView title;
    public final TextView buttonPast;
    public final TextView buttonFuture;
    public final LockableViewPager pager;
    public final MonthPagerAdapter adapter;
    // the page the title and monthListener were last told about
    public int shownPosition = -1;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int rowHeight = (int) (DayView.ROW_HEIGHT * getResources().getDisplayMetrics().density);

        LinearLayout topBar = new LinearLayout(context);
        buttonPast = newArrow("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        buttonFuture = newArrow(">");
        topBar.addView(buttonPast, new LayoutParams(rowHeight, LayoutParams.MATCH_PARENT));
        topBar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        topBar.addView(buttonFuture, new LayoutParams(rowHeight, LayoutParams.MATCH_PARENT));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        pager = new LockableViewPager(context);
        adapter = new MonthPagerAdapter(this);
        adapter.visibleWeeks = CalendarMode.MONTHS.weekCount;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageListener(this));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * (CalendarMode.MONTHS.weekCount + 1)));
        buttonPast.setOnClickListener(new ArrowClickListener(this, -1));
        buttonFuture.setOnClickListener(new ArrowClickListener(this, 1));
        setCurrentDate(CalendarDay.today());
    }

    public final TextView newArrow(String text) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextColor(Color.BLACK);
        arrow.setTextSize(18);
        return arrow;
    }

    public CharSequence getCalendarContentDescription() {
        return "Calendar";
    }

    /**
     * Shows the month of the day.
     */
    public void setCurrentDate(CalendarDay day) {
        pager.setCurrentItem(adapter.positionOf(day));
        onPageShown(pager.getCurrentItem());
    }


    public void setSelectedDate(CalendarDay day) {
        adapter.clearSelection();
        if (day != null) {
            adapter.setDateSelected(day, true);
        }
    }

    /**
     * The last selected day, or null.
     */
    public CalendarDay getSelectedDate() {
        List<CalendarDay> dates = adapter.getSelectedDates();
        return dates.isEmpty() ? null : dates.get(dates.size() - 1);
    }

    public void addDecorator(DayViewDecorator decorator) {
        adapter.decorators.add(decorator);
        adapter.updateDecorators();
    }

    /**
     * A tap on an enabled day makes it the only selected one.
     */
    public void onDateClicked(CalendarDay day) {
        // Only single selection exists here: the stub has no selection modes, so every tap
        // replaces the selection.
        setSelectedDate(day);
        if (listener != null) {
            listener.onDateSelected(this, day, true);
        }
    }

    public void onPageShown(int position) {
        if (position == shownPosition) {
            return;
        }
        shownPosition = position;
        title.setText(adapter.getPageTitle(position));
        if (monthListener != null) {
            monthListener.onMonthChanged(this, adapter.getDate(position));
        }
    }

    /**
     * Keeps the title on the page in front.
     */
    public static class PageListener implements ViewPager.OnPageChangeListener {
        public final MaterialCalendarView calendarView;

        public PageListener(MaterialCalendarView calendarView) {
            this.calendarView = calendarView;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            calendarView.onPageShown(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Moves the pager one month back or forward.
     */
    public static class ArrowClickListener implements View.OnClickListener {
        public final MaterialCalendarView calendarView;
        public final int step;

        public ArrowClickListener(MaterialCalendarView calendarView, int step) {
            this.calendarView = calendarView;
            this.step = step;
        }

        @Override
        public void onClick(View v) {
            // The arrows are never disabled here, whereas the library disables them at the first
            // and last month; ViewPager clamps an item outside the pages to the nearest one.
            calendarView.pager.setCurrentItem(calendarView.pager.getCurrentItem() + step);
        }
    }
}
