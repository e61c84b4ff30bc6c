package app.ui.calendar;

import java.util.Comparator;

public final class EventTimeComparator implements Comparator<CalendarEvent> {
	public final static EventTimeComparator INSTANCE = new EventTimeComparator();
	// Latest event first
	@Override
	public final int compare(CalendarEvent left, CalendarEvent right) {
		// Event time is date plus minute-of-day in ms, e.g. 90 minutes adds 5,400,000; swapping
		// arguments gives descending order.
		return Long.compare(right.date + right.minuteOfDay * 60000L, left.date + left.minuteOfDay * 60000L);
	}
}
