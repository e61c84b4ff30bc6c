/*
 * Runs the restore screen's clear-data path from start to end. One StateModel and one
 * HeartRateModel are saved through LitePal, and the fragment is shown with FragmentHost. The test
 * taps the clear row and confirms the AlertDialog's positive button. Both tables must then be
 * empty and an ACTION_CLEAR_DATA broadcast must have been sent. Last, the back view must finish
 * the host activity, and FragmentHost.host is destroyed so the screen's teardown runs inside the
 * test.
 */
package com.quadeTec.SensFit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.quadeTec.SensFit.model.StateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Clearing the app's data from the restore screen: the stored records go and the screens hear
// of it; back closes the screen.
@RunWith(RobolectricTestRunner.class)
public class RestoreFragmentTest {

    @Test
    public void clearingAppDataDeletesTheRecords() {
        // Records of two different models are stored, so the test shows that clearing removes more
        // than one table, not only the first.
        StateModel state = new StateModel();
        state.setSteps(1234);
        state.save();
        HeartRateModel heart = new HeartRateModel();
        heart.setHeartRate(70);
        heart.save();

        RestoreFragment restore = FragmentHost.show(RestoreFragment.newInstance());
        // The title is compared with the restore string resource through the fragment's own
        // getString, so the check follows the active locale.
        assertEquals(restore.getString(R.string.restore), restore.tvTitle.getText().toString());
        restore.rl_clearApp.performClick();
        // Idling lets the confirmation dialog show before getLatestAlertDialog reads it; without
        // the positive click below, nothing would be deleted.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // findAll returning empty lists for both models shows the confirm step removed every
        // stored row, not only the ones of one type.
        assertEquals(0, DataSupport.findAll(StateModel.class).size());
        assertEquals(0, DataSupport.findAll(HeartRateModel.class).size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.quadeTec.SensFit.ACTION_CLEAR_DATA".equals(i.getAction())));

        // its receiver, registered when the screen was made, is let go as it closes
        restore.rootView.findViewById(R.id.ll_back).performClick();
        // isFinishing turns true once finish was called; the activity is still alive, which is why
        // the host is destroyed next.
        assertTrue(restore.getActivity().isFinishing());
        // Destroying the host controller drives the activity, and with it the fragment, through
        // its destroy steps, which the comment above links to unregistering the receiver.
        FragmentHost.host.destroy();
    }
}
