/*
 * Decorator that holds a colour and a set of days. The calendar asks shouldDecorate for each day,
 * and for days in the set, decorate adds a DotSpan in that colour to the day's spans.
 */
package app.health.ui;

import app.calendar.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

/** 
 * Marks the given days in the calendar with a dot.
 */
public class MarkedDaysDecorator implements DayViewDecorator {
        public int color;
        public HashSet<CalendarDay> dates;

        public MarkedDaysDecorator(int i, Collection<CalendarDay> collection) {
            this.color = i;
            // Copying into a HashSet drops duplicates and makes each shouldDecorate a lookup based
            // on CalendarDay's equals and hashCode.
            this.dates = new HashSet<>(collection);
        }

        @Override
        public boolean shouldDecorate(CalendarDay firstDate) {
            return this.dates.contains(firstDate);
        }

        @Override
        public void decorate(DayViewFacade facade) {
            DotSpan dotSpan = new DotSpan(5.0f, this.color);
            LinkedList<DayViewFacade.Span> spans = facade.spans;
            // When the facade has no span list, nothing is added and isDecorated is left
            // unchanged.
            if (spans != null) {
                spans.add(new DayViewFacade.Span(dotSpan));
                facade.isDecorated = true;
            }
        }
    }
