package app.ui.calendar;

import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

/**
 * Clears the reminder: minus one minutes with option 0 means no notification.
 */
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
		AddCalendarEventFragment b = fragment;
		View none = noneCheck;
		View other = otherCheck;
		// The none mark shows the unchecked icon and the other mark turns gray.
		none.setBackground(b.getResources().getDrawable(R.drawable.ic_uncheck_circle_black_24dp));
		other.setBackground(b.getResources().getDrawable(R.drawable.ic_gray_circle));
		b.tvNotifyTime.setText(R.string.un_notify);
		b.notifyMinutes = -1;
		b.notifyOption = 0;
	}
}
