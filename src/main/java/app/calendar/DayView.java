// Part of the month-calendar stand-in (material-calendarview's month page, CalendarPagerView).
package app.calendar;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.format.DateFormatter;
import app.calendar.format.DayFormatter;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One month page: a row of week day labels over visibleWeeks rows of seven days, Sunday first.
 */
public class DayView extends LinearLayout {
    // height of a row in dp
    public static final int ROW_HEIGHT = 40;

    /**
     * Taps on enabled days go to this calendar through DayClickListener; the page itself keeps no
     * record of them.
     */
    public final MaterialCalendarView calendarView;
    /**
     * First day of the month the page shows.
     */
    public CalendarDay firstViewDay;
    /**
     * Null means no bound. Both bounds are inclusive, because updateDays enables a day unless
     * minDate is after it or maxDate is before it.
     */
    public CalendarDay minDate = null;
    public CalendarDay maxDate = null;
    /**
     * Read only by refresh, so a change shows only after refresh rebuilds the rows.
     */
    public int visibleWeeks = CalendarMode.MONTHS.weekCount;
    public boolean showOtherDates = true;
    public DayFormatter dayFormatter = DayFormatter.DEFAULT;
    public DateFormatter headerFormatter = DateFormatter.DEFAULT;
    public DateFormatter contentFormatter = DateFormatter.DEFAULT;
    public int selectionColor = Color.parseColor("#3F8CFF");
    public Integer headerTextAppearance = null;
    public Integer weekDayTextAppearance = null;
    /**
     * Matched with contains, so CalendarDay equality decides whether a day is selected.
     */
    public Collection<CalendarDay> selectedDates = new ArrayList<>();
    public List<DecoratorEntry> decorators = new ArrayList<>();
    /**
     * Seven week-day labels, then visibleWeeks times seven cells in row order, each cell tagged
     * with its CalendarDay.
     */
    public List<TextView> labels = new ArrayList<>();
    public List<TextView> cells = new ArrayList<>();

    public DayView(MaterialCalendarView calendarView, CalendarDay firstViewDay) {
        super(calendarView.getContext());
        this.calendarView = calendarView;
        this.firstViewDay = firstViewDay;
        setOrientation(VERTICAL);
        refresh();
    }

    /**
     * Sunday on or before the first of the month.
     */
    public final LocalDate firstShownDate() {
        LocalDate first = firstViewDay.date;
        // getValue runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0. For
        // example, a month that starts on a Wednesday (3) goes back three days to the Sunday
        // before.
        return first.minusDays(first.getDayOfWeek().getValue() % 7);
    }

    /**
     * Builds the rows again, e.g. after visibleWeeks or the date range changed.
     */
    public void refresh() {
        // Without clearing first, every refresh would stack another header and set of rows under
        // the old ones.
        removeAllViews();
        labels.clear();
        cells.clear();
        LocalDate start = firstShownDate();
        // Converts dp to pixels, for example 40 dp at density 2.0 gives 80 px.
        int rowHeight = (int) (ROW_HEIGHT * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView label = newCell();
            label.setTextColor(Color.GRAY);
            labels.add(label);
            // A width of 0 with weight 1 splits each row into seven equal columns.
            header.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        for (int week = 0; week < visibleWeeks; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                TextView cell = newCell();
                // Day offset from the first Sunday, for example week 1, column 3 gives start plus
                // 10 days.
                cell.setTag(CalendarDay.wrap(start.plusDays(week * 7 + i)));
                cell.setOnClickListener(new DayClickListener(this));
                cells.add(cell);
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        // Cells are created without text, so updateDays must run to fill them.
        updateDays();
    }

    public final TextView newCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        return cell;
    }

    /**
     * Sets text, state, selection and decorations of every label and day.
     */
    public void updateDays() {
        LocalDate start = firstShownDate();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = labels.get(i);
            label.setText(headerFormatter.format(start.plusDays(i)));
            label.setContentDescription(contentFormatter.format(start.plusDays(i)));
            if (headerTextAppearance != null) {
                label.setTextAppearance(headerTextAppearance);
            }
        }
        for (TextView cell : cells) {
            CalendarDay day = (CalendarDay) cell.getTag();
            if (weekDayTextAppearance != null) {
                cell.setTextAppearance(weekDayTextAppearance);
            }
            // Only the month value is compared; days before and after the month count as outside
            // it and are never enabled.
            boolean inMonth = day.date.getMonthValue() == firstViewDay.date.getMonthValue();
            boolean enabled = inMonth && (minDate == null || !minDate.isAfter(day))
                    && (maxDate == null || !maxDate.isBefore(day));
            DayViewFacade facade = new DayViewFacade();
            for (DecoratorEntry entry : decorators) {
                if (entry.decorator.shouldDecorate(day)) {
                    // If any matching decorator disables a day, the day is disabled. Spans from
                    // all matching decorators build up in list order.
                    facade.daysDisabled |= entry.result.daysDisabled;
                    facade.spans.addAll(entry.result.spans);
                }
            }
            enabled &= !facade.daysDisabled;
            SpannableString text = new SpannableString(dayFormatter.format(day));
            for (DayViewFacade.Span span : facade.spans) {
                // Every span covers the whole day text.
                text.setSpan(span.span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            cell.setEnabled(enabled);
            // INVISIBLE rather than GONE keeps the empty cell's space, so the seven columns stay
            // aligned.
            cell.setVisibility(inMonth || showOtherDates ? View.VISIBLE : View.INVISIBLE);
            // A selected day that is disabled is drawn as unselected.
            if (enabled && selectedDates.contains(day)) {
                cell.setBackgroundColor(selectionColor);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the adapter adds pages see-through
        setAlpha(1);
    }

    /**
     * Each setter redraws through updateDays without rebuilding rows; changes to visibleWeeks, the
     * dates or the bounds need refresh.
     */
    public void setShowOtherDates(boolean showOtherDates) {
        this.showOtherDates = showOtherDates;
        updateDays();
    }

    public void setDayFormatter(DayFormatter dayFormatter) {
        this.dayFormatter = dayFormatter;
        updateDays();
    }

    public void setHeaderFormatter(DateFormatter headerFormatter) {
        this.headerFormatter = headerFormatter;
        updateDays();
    }

    public void setContentFormatter(DateFormatter contentFormatter) {
        this.contentFormatter = contentFormatter;
        updateDays();
    }

    public void setSelectionColor(int color) {
        this.selectionColor = color;
        updateDays();
    }

    public void setHeaderTextAppearance(int resId) {
        this.headerTextAppearance = resId;
        updateDays();
    }

    public void setWeekDayTextAppearance(int resId) {
        this.weekDayTextAppearance = resId;
        updateDays();
    }

    public void setSelectedDates(Collection<CalendarDay> dates) {
        // The collection is kept as given, so later changes to it show on the next updateDays.
        this.selectedDates = dates;
        updateDays();
    }

    public void setDecorators(List<DecoratorEntry> results) {
        // Null becomes an empty list, so the loop in updateDays needs no null check.
        this.decorators = results == null ? new ArrayList<DecoratorEntry>() : results;
        updateDays();
    }

    /**
     * Hands a tap on an enabled day to the calendar.
     */
    public static class DayClickListener implements View.OnClickListener {
        public final DayView page;

        public DayClickListener(DayView page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            // Guards against taps on days outside the month, outside the range, or disabled by a
            // decorator.
            if (v.isEnabled()) {
                // The tag is the CalendarDay that refresh stored on the cell.
                page.calendarView.onDateClicked((CalendarDay) v.getTag());
            }
        }
    }
}
