/*
 * Click handler that flips the fragment's notifyEnabled flag and sets the icon to the checked or
 * unchecked drawable matching the new value, so the icon follows the flag on every click.
 */
package app.ui.calendar;

import android.view.View;
import android.widget.ImageView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.CalendarFragment;

public final class AllDayToggleListener implements View.OnClickListener {
	public final CalendarFragment fragment;
	public final ImageView icon;
	public AllDayToggleListener(CalendarFragment fragment, ImageView icon) {
		this.fragment = fragment;
		this.icon = icon;
	}
	@Override
	public final void onClick(View v) {
		fragment.notifyEnabled = !fragment.notifyEnabled;
		icon.setImageResource(fragment.notifyEnabled ? R.drawable.ic_check_circle_black_24dp : R.drawable.ic_uncheck_circle_black_24dp);
	}
}
