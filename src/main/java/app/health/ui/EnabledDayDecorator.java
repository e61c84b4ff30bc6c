package app.health.ui;

import app.calendar.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.calendar.CalendarState;

/** 
 * Disables the days selected by comparing them with the stored limit day.
 */
public class EnabledDayDecorator implements DayViewDecorator {
    public EnabledDayDecorator(DecoratorBase decoratorBase) {
    }

    @Override
    public boolean shouldDecorate(CalendarDay firstDate) {
        // Decorates the days after the stored limit day.
        return CalendarState.limitDay.date.isBefore(firstDate.date);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        // Matching days become unselectable and are flagged as decorated.
        facade.daysDisabled = true;
        facade.isDecorated = true;
    }
}
