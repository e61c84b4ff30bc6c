/*
 * Click handler for the no-reminder choice. It swaps the two check views' backgrounds, shows
 * un_notify in the fragment's reminder text and clears the stored reminder.
 */
package app.ui.calendar;

import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

public final class NotifyNoneListener implements View.OnClickListener {

	public final View noneCheck;
	public final View otherCheck;

	public final AddCalendarEventFragment fragment;
	public NotifyNoneListener(AddCalendarEventFragment fragment, View noneCheck, View otherCheck) {
		this.fragment = fragment;
		this.noneCheck = noneCheck;
		this.otherCheck = otherCheck;
	}

	@Override
	public final void onClick(View v) {
		noneCheck.setBackground(fragment.getResources().getDrawable(R.drawable.ic_uncheck_circle_black_24dp));
		otherCheck.setBackground(fragment.getResources().getDrawable(R.drawable.ic_gray_circle));
		fragment.tvNotifyTime.setText(R.string.un_notify);
		// -1 marks no reminder; NotifyMinutesListener never stores less than 1, so the two cannot
		// collide.
		fragment.notifyMinutes = -1;
		fragment.notifyOption = 0;
	}
}
