/*
 * Lists medicine reminders, keeps them in the "medicine" shared preferences and sends them out as
 * bytes in a broadcast. init loads the saved JSON array into list. onAddRemind opens
 * AddMedicineActivity with the smallest free id, and onActivityResult merges what comes back: code
 * 123 replaces or appends the returned model, and code 120 removes the entry with the returned id.
 * onSaveMedicine stores the list, packs it into bytes, broadcasts the set-alarm action and shows a
 * spinner. A MedicineReceiver is registered for the change action between onResume and onPause.
 */
package com.quadeTec.SensFit.medicine;

import com.quadeTec.SensFit.R;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ble.BleManager;

import app.common.ui.activity.BaseActivity;
import app.shared.core.medicine.AddClickListener;
import app.shared.core.medicine.Medicine;
import app.shared.core.medicine.MedicineListAdapter;
import app.shared.core.medicine.MedicineReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicineAcitivty extends BaseActivity {

    public RecyclerView recyclerView;
    public ImageView iv_left;
    public TextView tv_title;
    public TextView tv_left;
    public TextView tv_right;

    /**
     * The spinner shown by the most recent save; a new save dismisses it first.
     */
    public ProgressDialog saveProgress;

    /**
     * The reminders in display order; the adapter, the save and the result handling all use this
     * same list.
     */
    public ArrayList<Medicine> list = new ArrayList<>();
    public RecyclerView.Adapter listAdapter= new MedicineListAdapter(this);
    public BroadcastReceiver receiver = new MedicineReceiver(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicine;
    }

    public void OnClick(View view) {
        finish();
    }

    @Override
    public void init() {

        iv_left.setImageResource(R.drawable.back);
        tv_left.setText(getString(R.string.back));
        tv_left.setTextColor(getResources().getColor(R.color.navigation_title));;
        tv_title.setText("吃药提醒");
        tv_right.setText(R.string.add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
        // The right header text acts as the add button.
        tv_right.setOnClickListener(new AddClickListener(this));


        try {
            SharedPreferences preferences = getSharedPreferences("medicine", MODE_PRIVATE);
            String remind = preferences.getString("list", null);
            // When nothing has been saved yet, the list starts empty.
            if(remind != null) {
                JSONArray array = new JSONArray(remind);
                // Each array element becomes one Medicine; if any element fails to parse, the
                // catch stops the loop and keeps the entries added so far.
                for(int loop = 0; loop < array.length(); loop++) {
                    list.add(new Medicine(array.getJSONObject(loop)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAddRemind(View view) {
        Intent intent = new Intent(this, AddMedicineActivity.class);
        int id = 0;

        // smallest id not yet taken by any entry in the list
        for(int loop = 0; loop < list.size(); loop++) {
            // On a match the id grows and the scan starts again from index 0, because loop is set
            // to -1 before the increment; for example, ids 0, 2, 1 move id from 0 to 1 to 2 to 3,
            // and the final scan finds no 3.
            if(list.get(loop).getId() == id) { id++; loop = -1; }
        }
        intent.putExtra("id", id);
        // Results are told apart by result code in onActivityResult, not by this request code.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so these result codes must arrive with an Intent, as
        // AddMedicineActivity supplies.
        if(resultCode == 123) {
            String remind = data.getStringExtra("model");
            if (remind != null) {
                try {
                    // If parsing throws, the catch below drops the result and the list stays
                    // unchanged.
                    Medicine model = new Medicine(new JSONObject(remind));
                    // Removing the entry with the same id makes an edit replace it; the returned
                    // model is appended at the end, so an edited reminder moves to the bottom.
                    for (int loop = 0; loop < list.size(); loop++) {
                        if (list.get(loop).getId() == model.getId()) {
                            list.remove(loop);
                            break;
                        }
                    }
                    list.add(model);
                    listAdapter.notifyDataSetChanged();
                } catch (Exception ignore) {
                }
            }
        } else if(resultCode == 120) {
            // The fallback -1 is an id onAddRemind never hands out, so a missing extra removes no
            // entry it created.
            int id = data.getIntExtra("id", -1);
            for (int loop = 0; loop < list.size(); loop++) {
                if (list.get(loop).getId() == id) {
                    list.remove(loop);
                    listAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void onSaveMedicine(View v) {
        SharedPreferences preferences = getSharedPreferences("medicine", MODE_PRIVATE);
        // The list is saved before the empty check, so an empty list is still written.
        // ArrayList.toString joins each Medicine's toString, which must be a JSON object for init
        // to parse the array back.
        preferences.edit().putString("list", list.toString()).apply();
        if(list == null || list.size() == 0) return;
        // Only the low 16 bits of the count reach the header; for example, 3 entries give {3, 0}
        // and 300 gives {0x2C, 0x01}.
        int num = list.size();
        // entry count as two little-endian bytes, followed by each entry's bytes
        byte[] bytes = new byte[] {(byte)(num & 0xFF), (byte)(num >> 8)};
        for(int loop = 0; loop < num; loop++) {
            // Each entry receives its position in the list, and the result of concatBytes replaces
            // bytes each time.
            bytes = BleManager.concatBytes(bytes, list.get(loop).toBytes(loop));
        }

        Intent setAlarm = new Intent("com.quadeTec.SensFit.ACTION_SET_MEDICINE_ALARM");
        setAlarm.putExtra("bytes", bytes);
        sendBroadcast(setAlarm);

        // Any earlier spinner is dismissed before a new one is created, so this activity keeps at
        // most one on screen.
        if(saveProgress != null) saveProgress.dismiss();
        saveProgress = new ProgressDialog(this);
        saveProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        saveProgress.setMessage("正在保存入设备");
        saveProgress.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the two must stay balanced, because
        // unregistering a receiver that is not registered throws.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intent = new IntentFilter("com.quadeTec.SensFit.ACTION_SET_MEDICINE_CHANGE");
        registerReceiver(receiver, intent);
    }

    /**
     * Holder with no state of its own; it only wraps the item view.
     */
    public class MedicineItemHolder extends RecyclerView.ViewHolder {
        public MedicineItemHolder(View view) {
            super(view);
        }
    }
}
