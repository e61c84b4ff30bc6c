package app.ui.calendar;

import java.util.Comparator;

public final class EventTimeComparator implements Comparator<CalendarEvent> {
	public final static EventTimeComparator INSTANCE = new EventTimeComparator();
	// Latest event first
	@Override
	public final int compare(CalendarEvent left, CalendarEvent right) {
		// Swapping arguments gives descending order of start time.
		return Long.compare(right.startTime, left.startTime);
	}
}
