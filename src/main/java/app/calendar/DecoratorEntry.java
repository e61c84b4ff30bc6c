// Part of the month-calendar stand-in (material-calendarview's DecoratorResult).
package app.calendar;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * A decorator with what it asked for, applied by the pages to the days it picks.
 */
public class DecoratorEntry {
    /**
     * The decorator that picks the days; result holds the look it set, which is applied to every
     * day it picks.
     */
    public final DayViewDecorator decorator;
    public final DayViewFacade result;

    public DecoratorEntry(DayViewDecorator decorator, DayViewFacade result) {
        this.decorator = decorator;
        this.result = result;
    }
}
