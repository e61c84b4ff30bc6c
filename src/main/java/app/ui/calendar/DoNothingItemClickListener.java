/*
 * Shared list item click handler that reacts to nothing. INSTANCE lets any AdapterView use the one
 * object where an item listener is set.
 */
package app.ui.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.quadeTec.SensFit.discover.CalendarFragment;

public final class DoNothingItemClickListener implements AdapterView.OnItemClickListener {
	public final static DoNothingItemClickListener INSTANCE = new DoNothingItemClickListener();
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = CalendarFragment.ZERO_VALUE;
	}
}
