/*
 * A long press on an event row asks for confirmation. OK runs CalendarEventDeleteListener with the
 * fragment and the pressed position, and Cancel, having no listener, only closes the dialog.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.CalendarFragment;

public final class EventDeleteLongClickListener implements AdapterView.OnItemLongClickListener {
	public final CalendarFragment fragment;
	public EventDeleteLongClickListener(CalendarFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		new AlertDialog.Builder(fragment.getContext())
				.setTitle(R.string.delete)
				.setPositiveButton(R.string.ok, new CalendarEventDeleteListener(fragment, position))
				.setNegativeButton(R.string.cancel, null)
				.create().show();
		// False reports the long click as not consumed, so other long-press handling such as a
		// context menu can still run.
		return false;
	}
}
