package app.health.ui;

/** 
 * 负责响应 MaterialCalendarView 被选择的时间
 */

public interface DateSelectListener {
    /**
     * Month is passed through from the calendar date unchanged.
     */
    void onDateSelected(int year, int month, int day);
}
