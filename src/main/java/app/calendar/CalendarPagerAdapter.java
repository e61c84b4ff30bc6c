/*
 * Base pager adapter for a paged calendar: a subclass supplies the data source that maps positions
 * to dates, builds each page view and finds a page's index, while this class holds the settings
 * and selection that every page shares. Pages join pageViews in instantiateItem and leave it in
 * destroyItem, so later changes to range, selection or decorators reach only live pages, and new
 * pages copy the current values when they are built. Every selection change ends in
 * removeDisabledDates, which drops dates outside the bounds, reports each drop to the view's
 * listener and pushes the list to the pages.
 */
package app.calendar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.calendar.format.DateFormatter;
import app.calendar.format.DayFormatter;
import app.calendar.format.TitleFormatter;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.threeten.bp.LocalDate;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CalendarPagerAdapter<V extends DayView> extends PagerAdapter {

    /**
     * Replaced on every setRange call; getCount, getPageTitle, positionOf and getDate all read
     * through it, so it must exist before the pager asks for a count.
     */
    public CalendarDataSource dataSource;

    public final MaterialCalendarView calendarView;

    /**
     * Fixed when the adapter is built; setRange measures its 200-year fallback bounds from this
     * day.
     */
    public final CalendarDay today;

    public TitleFormatter titleFormatter = TitleFormatter.DEFAULT;
    public Integer selectionColor = null;

    public Integer headerTextAppearance = null;
    public Integer weekDayAppearance = null;

    public int visibleWeeks = 4;

    /**
     * Live pages only: instantiateItem adds each page and destroyItem removes it.
     */
    public final ArrayDeque<V> pageViews;

    /**
     * Kept exactly as given and may be null, meaning no bound for selection pruning and
     * positionOf, while the data source receives the fallback dates instead.
     */
    public CalendarDay minDate = null;
    public CalendarDay maxDate = null;

    public boolean dirty;

    /**
     * Held in insertion order; outside callers get a read-only view through getSelectedDates.
     */
    public List<CalendarDay> selectedDates = new ArrayList<>();

    public DayFormatter dayFormatter = DayFormatter.DEFAULT;
    public DateFormatter headerFormatter = DateFormatter.DEFAULT;
    public DateFormatter contentFormatter = DateFormatter.DEFAULT;
    public List<DayViewDecorator> decorators = new ArrayList<>();
    /**
     * Null until updateDecorators runs, so pages built before then are given null.
     */
    public List<DecoratorEntry> decoratorResults = null;
    public boolean showOtherDates = true;

    public CalendarPagerAdapter(MaterialCalendarView calendarView) {
        this.calendarView = calendarView;
        this.today = CalendarDay.today();
        this.pageViews = new ArrayDeque<>();
        pageViews.iterator();
        // Builds the first data source, spanning today plus or minus 200 years, so getCount works
        // as soon as the adapter exists.
        setRange(null, null);
    }

    public abstract CalendarDataSource createDataSource(CalendarDay min,
                                                         CalendarDay max);

    public abstract boolean isPageView(Object o);

    public abstract V createPage(int offset);


    public abstract int getPageIndex(V view);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        @SuppressWarnings("unchecked")
        V view = (V) object;
        // Dropping the page here stops later range, selection and decorator pushes from reaching a
        // view that is no longer shown.
        pageViews.remove(view);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return dataSource.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager to destroy the page and build it again, which happens for
        // foreign objects, pages without a first day and pages the subclass cannot place.
        if (!isPageView(object)) {
            return POSITION_NONE;
        }
        @SuppressWarnings("unchecked")
        V view = (V) object;
        if (view.firstViewDay == null) {
            return POSITION_NONE;
        }
        final int index = getPageIndex(view);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CalendarDay day = dataSource.getItem(position);
        return titleFormatter.format(day);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = createPage(position);
        view.setContentDescription(calendarView.getCalendarContentDescription());
        // Each new page starts fully transparent.
        view.setAlpha(0);
        view.setShowOtherDates(showOtherDates);
        view.setDayFormatter(dayFormatter);
        view.setHeaderFormatter(headerFormatter);
        view.setContentFormatter(contentFormatter);
        if (selectionColor != null) {
            view.setSelectionColor(selectionColor);
        }
        if (headerTextAppearance != null) {
            view.setHeaderTextAppearance(headerTextAppearance);
        }
        if (weekDayAppearance != null) {
            view.setWeekDayTextAppearance(weekDayAppearance);
        }

        view.visibleWeeks = visibleWeeks;
        view.refresh();

        view.minDate = minDate;
        view.refresh();

        view.maxDate = maxDate;
        view.refresh();

        view.setSelectedDates(selectedDates);
        container.addView(view);
        // The page joins pageViews only after it has its settings and selection; decorator results
        // are set last.
        pageViews.add(view);
        view.setDecorators(decoratorResults);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void clearSelection() {
        // Clearing first leaves removeDisabledDates nothing to prune, so no listener call is made
        // for the cleared dates; it only pushes the empty list to the pages.
        selectedDates.clear();
        removeDisabledDates();
    }

    /**
     * Removes selected dates outside the minimum and maximum dates and refreshes the pages.
     */
    public final void removeDisabledDates() {
        // Walks by index because dates are removed in place; stepping i back keeps the next date
        // from being skipped. Example: with [Jan 5, Jan 10] and minDate Jan 8, Jan 5 goes at i =
        // 0, i becomes -1 then 0, and Jan 10 is checked.
        for (int i = 0; i < selectedDates.size(); i++) {
            CalendarDay date = selectedDates.get(i);
            // && binds tighter than ||, so this reads as below minDate or above maxDate, each side
            // skipped when its bound is null.
            if (minDate != null && minDate.isAfter(date) || maxDate != null && maxDate.isBefore(date)) {
                selectedDates.remove(i);
                OnDateSelectedListener listener = calendarView.listener;
                if (listener != null) {
                    listener.onDateSelected(calendarView, date, false);
                }
                //removed so go back by one
                i -= 1;
            }
        }


        for (V view : pageViews) {
            view.setSelectedDates(selectedDates);
        }
    }

    /**
     * Selects every date from firstDate through lastDate.
     *
     * @param firstDate first date
     * @param lastDate  last date
     */
    public void selectRange(CalendarDay firstDate, CalendarDay lastDate) {
        selectedDates.clear();
        // Inclusive on both ends: 30 March through 2 April adds four dates. If firstDate is after
        // lastDate the body never runs and the selection ends empty.
        for (LocalDate itr = LocalDate.of(firstDate.date.getYear(), firstDate.date.getMonthValue(), firstDate.date.getDayOfMonth());
             itr.isBefore(lastDate.date) || itr.equals(lastDate.date);
             itr = itr.plusDays(1L)) {
            selectedDates.add(CalendarDay.wrap(itr));
        }
        removeDisabledDates();
    }



    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            // contains compares by date through CalendarDay.equals, so a selected day is not added
            // twice; a day outside the bounds is added and then removed at once, with the listener
            // told it is unselected.
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
                removeDisabledDates();
            }
        } else {
            if (selectedDates.contains(day)) {
                selectedDates.remove(day);
                removeDisabledDates();
            }
        }
    }

    /**
     * Sets the earliest and latest dates of the calendar. A null bound is replaced by
     * a date 200 years before or after today when building the pages.
     *
     * @param min a CalendarDay representing the earliest date or null
     * @param max a CalendarDay representing the latest date or null
     */
    public void setRange(CalendarDay min, CalendarDay max) {
        this.minDate = min;
        this.maxDate = max;

        // Pages get the raw bounds, nulls included, not the fallback dates built below.
        for (V view : pageViews) {
            view.minDate = min;
            view.refresh();
            view.maxDate = max;
            view.refresh();
        }

        if (min == null) {
            LocalDate date = today.date;
            // The fallback keeps today's month and day: if today is 15 June of year Y, the minimum
            // becomes 15 June of year Y - 200.
            min = new CalendarDay(date.getYear() - 200, date.getMonthValue(), date.getDayOfMonth());
        }

        if (max == null) {
            LocalDate date = today.date;
            max = new CalendarDay(date.getYear() + 200, date.getMonthValue(), date.getDayOfMonth());
        }

        this.dataSource = createDataSource(min, max);
        // notifyDataSetChanged makes ViewPager recount pages and ask getItemPosition for each live
        // page; the selection is then pruned against the new bounds.
        notifyDataSetChanged();
        removeDisabledDates();
    }

    /**
     * Get the position of a date in the current range. It may be not right date,
     * It just mean date near the "date" belongs which page index.
     *
     * @param day a date to get position for
     * @return position in the adapter
     */
    public int positionOf(CalendarDay day) {
        if (day == null) {
            // With no date the middle page is chosen; dates past a set bound map to the first or
            // last page without asking the data source.
            return getCount() / 2;
        }

        if (minDate != null && day.isBefore(minDate)) {
            return 0;
        }

        if (maxDate != null && day.isAfter(maxDate)) {
            return getCount() - 1;
        }

        return dataSource.indexOf(day);
    }

      /**
     * @param pos the index of the day
     * @return the date at the given index
     */
    public CalendarDay getDate(int pos) {
        return dataSource.getItem(pos);
    }

    /**
     * @return the currently selected dates
     */
    public List<CalendarDay> getSelectedDates() {
        return Collections.unmodifiableList(selectedDates);
    }


    /**
     * Update decorators to refresh the view.
     */
    public void updateDecorators() {
        // A fresh list is built on each call; each decorator writes into its own new facade and is
        // kept only if it marked that facade decorated, then every live page gets the new list.
        decoratorResults = new ArrayList<>();
        for (DayViewDecorator decorator : decorators) {
            DayViewFacade state = new DayViewFacade();
            decorator.decorate(state);
            if (state.isDecorated) {
                decoratorResults.add(new DecoratorEntry(decorator, state));
            }
        }
        for (V view : pageViews) {
            view.setDecorators(decoratorResults);
        }
    }



}
