/*
 * Edits one medicine reminder and returns it to the calling activity through the result. init
 * builds the Medicine either from the JSON in the "model" extra or as a new one with the "id"
 * extra and the current date and time, then shows its start time and repeat interval. The date,
 * repeat and item dialogs hand the picker, calendar or item to listener classes. onCheckOK returns
 * the model's string form with result code 123, and onCancel returns only the id with result code
 * 120; MedicineAcitivty handles both codes in onActivityResult.
 */
package com.quadeTec.SensFit.medicine;

import android.app.DatePickerDialog;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.quadeTec.SensFit.R;

import app.common.ui.activity.BaseActivity;
import app.shared.core.medicine.DateSetListener;
import app.shared.core.medicine.ItemSaveListener;
import app.shared.core.medicine.Medicine;
import app.shared.core.medicine.MedicineItem;
import app.shared.core.medicine.RemindItemAdapter;
import app.shared.core.medicine.RepeatSetListener;

import java.util.Calendar;

import org.json.JSONObject;

public class AddMedicineActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView tv_date;
    public TextView tv_repeat;
    public ImageView iv_left;
    public TextView tv_title;
    public TextView tv_left;

    public Medicine model;
    /**
     * Created together with the activity object, before init attaches it to the list.
     */
    public RecyclerView.Adapter itemAdapter = new RemindItemAdapter(this);

    // Static entry point that opens the item dialog of the given activity
    public static void openItemDialog(AddMedicineActivity activity, MedicineItem item) {
        activity.showItemDialog(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicine_add;
    }

    /**
     * Any click routed here closes the screen without setting a result.
     */
    public void OnClick(View view) {
        finish();
    }

    @Override
    public void init() {

        // iv_left, tv_left and tv_title below are set only by the view binder, so binding must
        // have run before init.
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        iv_left.setImageResource(R.drawable.back);
        tv_left.setText(getString(R.string.back));
        tv_left.setTextColor(getResources().getColor(R.color.navigation_title));
        tv_title.setText("添加提醒");

        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_repeat = (TextView)findViewById(R.id.tv_repeat);

        String remind = getIntent().getStringExtra("model");
        // With no model extra a new reminder is built, and its id defaults to 0 when the id extra
        // is absent.
        if(remind == null) {
            model = new Medicine();
            model.setId(getIntent().getIntExtra("id", 0));
            Calendar calendar = Calendar.getInstance();
            model.setYear(calendar.get(Calendar.YEAR));
            model.setMonth(calendar.get(Calendar.MONTH));
            model.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            model.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            model.setMinute(calendar.get(Calendar.MINUTE));
        } else
            try {
                // If the JSON does not parse, the exception is only printed.
                model = new Medicine(new JSONObject(remind));
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Calendar months start at 0, so one is added for the month printed.
        tv_date.setText(String.format("开始时间: %d-%02d-%02d %02d:%02d",
                model.getYear(), model.getMonth() + 1, model.getDay(), model.getHour(), model.getMinute()));
        // The stored repeat count is printed as a plain number.
        tv_repeat.setText(String.format("重复间隔: %d", model.getRepeat()));
    }

    public void onTimeStart(View v) {
        // The date picker opens on today's date, not on the model's start date; DateSetListener
        // receives this same Calendar.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog =
                new DatePickerDialog(this, new DateSetListener(this, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void onMedicRepeat(View view) {
        NumberPicker picker = new NumberPicker(this);
        // Index i shows the label i + 1, so picker indices 0 to 99 stand for intervals 1 to 100.
        String[] values = new String[100];
        for(int i = 0; i < values.length; i++) values[i] = "" + (i + 1) ;
        picker.setDisplayedValues(values);
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        // The repeat value is shifted down by one to select its index; for example, a repeat of 3
        // selects index 2, which is labelled "3".
        picker.setValue(model.getRepeat() - 1);
        // Blocks the inner edit field so the value can only be scrolled, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(picker);
        builder.setTitle("重复间隔");
        // RepeatSetListener gets the picker itself, so it can read the selected index when OK is
        // pressed.
        builder.setPositiveButton(R.string.ok, new RepeatSetListener(this, picker));
        builder.create().show();
    }

    public void onAddRemindItem(View view) {
        // Five items is the limit: when five are already present a toast is shown and no dialog
        // opens.
        if(model.getItems().size() >= 5) {
            Toast.makeText(this, "Medicine max 5",Toast.LENGTH_LONG).show();
            return;
        }
        showItemDialog(new MedicineItem());
    }

    public final void showItemDialog(final MedicineItem item) {
        // Inflated with no parent, because the dialog supplies the container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_medicine_item, null);
        TextView tv_name = dialogView.findViewById(R.id.tv_name);
        TextView tv_quality = dialogView.findViewById(R.id.tv_quality);
        // The fields are prefilled only for an item that has a name; quality is turned into text
        // by string concatenation.
        if(item.name != null) {
            tv_name.setText(item.name);
            tv_quality.setText(item.quality + "");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setTitle("吃药提醒");

        // The listener receives the item and both text views from this dialog; nothing in this
        // method writes to the item.
        builder.setPositiveButton(R.string.ok, new ItemSaveListener(this, item, tv_name, tv_quality));
        builder.create().show();
    }

    public void onCancel(View v) {
        Intent data = new Intent();
        data.putExtra("id", model.getId());
        // Code 120 with only the id makes MedicineAcitivty remove the entry with that id.
        setResult(120, data);
        finish();
    }
    public void onCheckOK(View v) {
        // An empty medicine list cannot be returned; a toast is shown and the screen stays open.
        if(model.list.size() == 0) {
            Toast.makeText(this, "药品不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        Intent data = new Intent();
        // The model is sent as its string form, and MedicineAcitivty parses it back with new
        // JSONObject, so toString must produce a JSON object.
        data.putExtra("model", model.toString());
        setResult(123, data);
        finish();
    }

    /**
     * Holder with no state of its own; it only wraps the item view.
     */
    public class RemindItemHolder extends RecyclerView.ViewHolder {
        public RemindItemHolder(View view) {
            super(view);

        }
    }
}
