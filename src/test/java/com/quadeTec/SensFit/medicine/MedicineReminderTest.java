package com.quadeTec.SensFit.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

// The medicine reminder, reached from the test screen: a reminder with one medicine is added,
// shown with its start date, saved and sent to the band.
@RunWith(RobolectricTestRunner.class)
public class MedicineReminderTest {

    @Test
    public void addedReminderIsSavedAndSent() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.alarm_clock_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(test).getNextStartedActivity();
        MedicineAcitivty list = Robolectric.buildActivity(MedicineAcitivty.class, open).setup().get();

        list.tv_right.performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddMedicineActivity edit = Robolectric.buildActivity(AddMedicineActivity.class, add).setup().get();
        Calendar now = Calendar.getInstance();
        String today = String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        assertTrue(edit.tv_date.getText().toString(), edit.tv_date.getText().toString().contains(today));
        edit.onAddRemindItem(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_name)).setText("Aspirin");
        ((TextView) dialog.findViewById(R.id.tv_quality)).setText("2");
        // the dialog's last row holds its OK button
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.tv_name).getParent().getParent();
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        edit.onCheckOK(null);
        shadowOf(list).receiveResult(add, 123, shadowOf(edit).getResultIntent());
        assertEquals(1, list.list.size());
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 320, 480);
        TextView start = list.recyclerView.getChildAt(0).findViewById(R.id.tv_medicine_time);
        assertTrue(start.getText().toString(), start.getText().toString().startsWith(today));

        list.onSaveMedicine(null);
        assertTrue(list.getSharedPreferences("medicine", 0).getString("list", "").contains("Aspirin"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent alarm = sent.stream().filter(i -> "com.quadeTec.SensFit.ACTION_SET_MEDICINE_ALARM".equals(i.getAction()))
                .findFirst().get();
        byte[] bytes = alarm.getByteArrayExtra("bytes");
        // one reminder; its one medicine, two of them, is named last
        assertEquals(1, bytes[0]);
        assertEquals(1, bytes[2 + 7]);
        assertEquals(2, bytes[2 + 8]);
        assertEquals("Aspirin", new String(bytes, 2 + 10, 7));
    }
}
