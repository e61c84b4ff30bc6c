/*
 * Shared DialogInterface click handler whose onClick changes no state; INSTANCE lets every caller
 * reuse the one object.
 */
package app.ui.calendar;

import android.content.DialogInterface;

import com.quadeTec.SensFit.discover.CalendarFragment;

public final class DoNothingClickListener implements DialogInterface.OnClickListener {

	public final static DoNothingClickListener INSTANCE = new DoNothingClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int i = CalendarFragment.ZERO_VALUE;
	}
}
