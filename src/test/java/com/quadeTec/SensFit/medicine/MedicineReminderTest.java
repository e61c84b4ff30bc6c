/*
 * Drives the medicine reminders through their screens. openList opens MedicineAcitivty from
 * TestActivity's row, addMedicine fills and confirms the item dialog of AddMedicineActivity, and
 * addReminder runs a full add round trip. That round trip starts the edit screen for a result,
 * confirms it with onCheckOK and hands the result back through receiveResult. The tests check the
 * new reminder's start date and the saved list. They also check the ACTION_SET_MEDICINE_ALARM
 * bytes and that a reminder added after an edit keeps the other reminders.
 */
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

    // the list screen as the test screen's row opens it
    static MedicineAcitivty openList() {
        // The list screen is reached through the same intent the test screen's row starts, not
        // built directly, so its extras match the real path.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.alarm_clock_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(test).getNextStartedActivity();
        return Robolectric.buildActivity(MedicineAcitivty.class, open).setup().get();
    }

    // one medicine typed into the edit screen's item dialog and confirmed
    static void addMedicine(AddMedicineActivity edit, String name, String quality) {
        // Passing null is enough because the handler does not need the view it is called with; it
        // opens the item dialog read below.
        edit.onAddRemindItem(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_quality)).setText(quality);
        // the dialog's last row holds its OK button
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.tv_name).getParent().getParent();
        // The OK button is found by position: the name field's grandparent is the dialog root,
        // whose last child is the button row, whose last child is OK; moving the name field to
        // another nesting level breaks this lookup.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    @Test
    public void addedReminderIsSavedAndSent() {
        MedicineAcitivty list = openList();

        list.tv_right.performClick();
        // tv_right starts the edit screen for a result; the intent it used is kept so the result
        // can be matched to that start.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddMedicineActivity edit = Robolectric.buildActivity(AddMedicineActivity.class, add).setup().get();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1; today is formatted as yyyy-MM-dd, for
        // example 2 becomes "02".
        String today = String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        // A new reminder's date shows today, and the message argument prints the actual text if
        // the check fails.
        assertTrue(edit.tv_date.getText().toString(), edit.tv_date.getText().toString().contains(today));
        addMedicine(edit, "Aspirin", "2");
        edit.onCheckOK(null);
        // receiveResult hands the edit screen's result intent back to the list for the start made
        // with add, as onActivityResult would receive it.
        shadowOf(list).receiveResult(add, 123, shadowOf(edit).getResultIntent());
        assertEquals(1, list.list.size());
        list.recyclerView.measure(0, 0);
        // The RecyclerView creates its item views only when laid out, so it is measured and laid
        // out before child 0 is read.
        list.recyclerView.layout(0, 0, 320, 480);
        TextView start = list.recyclerView.getChildAt(0).findViewById(R.id.tv_medicine_time);
        assertTrue(start.getText().toString(), start.getText().toString().startsWith(today));

        list.onSaveMedicine(null);
        // onSaveMedicine writes the list into the "medicine" shared preferences under "list"; the
        // medicine's name is expected to appear there.
        assertTrue(list.getSharedPreferences("medicine", 0).getString("list", "").contains("Aspirin"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent alarm = sent.stream().filter(i -> "com.quadeTec.SensFit.ACTION_SET_MEDICINE_ALARM".equals(i.getAction()))
                .findFirst().get();
        // The alarm broadcast carries the encoded reminders in the "bytes" extra.
        byte[] bytes = alarm.getByteArrayExtra("bytes");
        // one reminder; its one medicine, two of them, is named last
        assertEquals(1, bytes[0]);
        assertEquals(1, bytes[2 + 7]);
        assertEquals(2, bytes[2 + 8]);
        // Seven bytes are read because "Aspirin" has seven characters; they are decoded with the
        // platform's default charset.
        assertEquals("Aspirin", new String(bytes, 2 + 10, 7));
    }

    // a reminder with one medicine added through the list screen's add button
    static void addReminder(MedicineAcitivty list, String medicine) {
        list.tv_right.performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddMedicineActivity edit = Robolectric.buildActivity(AddMedicineActivity.class, add).setup().get();
        addMedicine(edit, medicine, "1");
        edit.onCheckOK(null);
        // The list takes the result just as it did in the first test, so each call adds one
        // reminder.
        shadowOf(list).receiveResult(add, 123, shadowOf(edit).getResultIntent());
    }

    @Test
    public void reminderAddedAfterAnEditKeepsTheOthers() {
        MedicineAcitivty list = openList();
        addReminder(list, "Aspirin");
        addReminder(list, "Ibuprofen");
        // the first reminder is opened and saved as it is: it moves to the end of the list
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 320, 480);
        // Child 0 is the Aspirin reminder, the first added; tapping it opens the edit screen for
        // that reminder.
        list.recyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        AddMedicineActivity edit = Robolectric.buildActivity(AddMedicineActivity.class, open).setup().get();
        // The reminder is confirmed without changes, so only its position in the list changes.
        edit.onCheckOK(null);
        shadowOf(list).receiveResult(open, 123, shadowOf(edit).getResultIntent());

        // The test checks that adding a reminder after that edit keeps the other reminders.
        addReminder(list, "Zinc");
        list.onSaveMedicine(null);
        String saved = list.getSharedPreferences("medicine", 0).getString("list", "");
        // All three names must be in the saved list; the saved text is printed if the check fails.
        assertTrue(saved, saved.contains("Aspirin") && saved.contains("Ibuprofen") && saved.contains("Zinc"));
    }
}
