// Stand-in for material-calendarview's DayViewFacade: what a decorator asks for the days it picks.
package com.prolificinteractive.materialcalendarview;

import java.util.LinkedList;

public class DayViewFacade {
    // set by a decorator that changed anything
    public boolean isDecorated;
    public boolean daysDisabled;
    public LinkedList<Span> spans = new LinkedList<>();

    /**
     * A span laid over the day label.
     */
    public static class Span {
        public final Object span;

        public Span(Object span) {
            this.span = span;
        }
    }
}
