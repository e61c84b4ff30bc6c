/*
 * One grid cell's date, where month is zero-based as from Calendar.MONTH and events stays null
 * until addEvent first runs.
 */
package app.ui.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历日期
 */

public class CalendarDay {
    public int year;
    public int month;
    // 星期：1-7 对应周日到周六
    public int weekday;
    public int day;

    // -1代表不是当前month  0代表是当前month
    public int monthFlag;

    // 当天的事件
    public List<CalendarEvent> events;

    /**
     * 添加事件
     */
    public void addEvent(CalendarEvent event) {
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(event);
    }
}
