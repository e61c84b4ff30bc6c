/*
 * Checks the time-format row of the features screen from start to end. A firmware version is
 * stored first and the row must then be visible. The row is tapped, the second value is picked in
 * the dialog's number picker and OK is pressed. The test then expects three results: the choice
 * stored as preference 1, the row's label changed from "12-hour" to "24-hour", and one
 * ACTION_SET_DISPLAY broadcast among those the application sent.
 */
package com.quadeTec.SensFit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

// The 12/24 h time format of the features screen: picked in its dialog, saved and sent.
@RunWith(RobolectricTestRunner.class)
public class FeaturesFragmentTest {

    @Test
    public void pickedTimeFormatIsSavedAndSent() {
        // The firmware version is saved before the fragment is shown, so the screen reads it while
        // it builds its rows; the first assertion depends on this value making the time-format row
        // visible.
        UserData.saveSetting("firmware_version", "31020000001");
        FeaturesFragment features = FragmentHost.show(FeaturesFragment.newInstance());
        assertEquals(View.VISIBLE, features.rl_timeFormat.getVisibility());
        // With no display_time_format stored, the label starts at "12-hour", so the change to
        // 24-hour later is a real change.
        assertEquals("12-hour", features.tv_timeFormat.getText().toString());

        features.rl_timeFormat.performClick();
        // The click only posts the dialog; idling the main looper lets it appear before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberpicker)).setValue(1);
        dialog.findViewById(R.id.tv_ok).performClick();
        // Idling again lets whatever OK posted run, so the saved preference, the label and the
        // broadcast are all in place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, UserData.getPreference("display_time_format", 0));
        assertEquals("24-hour", features.tv_timeFormat.getText().toString());
        // getBroadcastIntents lists every broadcast the application sent in this test, so the
        // check only asks that one of them has the display action.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.quadeTec.SensFit.ACTION_SET_DISPLAY".equals(i.getAction())));
    }
}
