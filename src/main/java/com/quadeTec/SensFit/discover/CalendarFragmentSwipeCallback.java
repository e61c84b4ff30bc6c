package com.quadeTec.SensFit.discover;

/**
 * The grid's callback: it leads CalendarSwipeListener to the fragment whose month it turns.
 */
public class CalendarFragmentSwipeCallback extends CalendarGridView.GridCallback {
    public CalendarFragment fragment;

    /**
     * The fragment is kept here so the swipe handling can reach the fragment whose month it turns.
     */
    public CalendarFragmentSwipeCallback(CalendarFragment fragment) {
        this.fragment = fragment;
    }
}
