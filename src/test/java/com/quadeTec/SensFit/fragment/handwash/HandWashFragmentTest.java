/*
 * Checks the hand-wash schedule screen with the band address saved as data_address. Tapping the 8
 * AM cell and then Save must store 27 HandWashModel rows for that address. Row 8 must be on and
 * row 9 off. The command kept in the wash_reminde preference must have the expected start, and an
 * ACTION_SET_HAND_ALARM broadcast must have been sent.
 */
package com.quadeTec.SensFit.fragment.handwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.fragment.FragmentHost;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HandWashModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// The hand-wash reminder: an hour switched on in the schedule is saved for the band and sent.
@RunWith(RobolectricTestRunner.class)
public class HandWashFragmentTest {
    static final String ADDRESS = "C0:11:22:33:44:55";

    @Test
    public void scheduleIsSavedAndSent() {
        UserData.saveSetting("data_address", ADDRESS);
        HandWashFragment handWash = FragmentHost.show(new HandWashFragment());

        // Only the 8 AM cell is toggled; the main looper is idled after each tap so posted work
        // runs before the next step.
        handWash.tvAM_08.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        handWash.rootView.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Ordering by id ASC puts the rows in the order they were saved, so an index in the list
        // is the row's position in the schedule.
        List<HandWashModel> saved = DataSupport.where("address = ?", ADDRESS).order("id ASC").find(HandWashModel.class);
        assertEquals(27, saved.size());
        // The row at index 8 is the one the 8 AM cell switched on, and its neighbour at index 9
        // stays 0, so only the tapped hour changed.
        assertEquals(1, saved.get(8).getEnable());
        assertEquals(0, saved.get(9).getEnable());
        // f1 03 23, then hour 8 as the lowest bit of the second mask byte
        assertTrue(((String) UserData.getPreference("wash_reminde", "")).startsWith("f103230001"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.quadeTec.SensFit.ACTION_SET_HAND_ALARM".equals(i.getAction())));
    }
}
