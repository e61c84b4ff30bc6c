/*
 * Runs the blood pressure screen: a checkbox starts or stops a device test, a progress ring fills
 * over the test's 50-second span, and stored readings are listed newest first. Starting and
 * stopping is announced by sending a broadcast with a boolean extra. Readings come back through
 * the registered receiver as broadcasts carrying systolic and diastolic values; a background task
 * saves them with LitePal, tagged with the stored device address, and inserts them at the top of
 * the list. Sync-end and clear-data broadcasts reload both the history and the latest reading.
 * records is shared between the tasks and the adapter, and it is only changed in onPostExecute
 * callbacks, which run on the main thread.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.fragment.BaseFragment;
import com.quadeTec.SensFit.localdata.UserData;

import butterknife.ButterKnife;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.model.BloodPressureModel;
import com.quadeTec.SensFit.view.HeartbeatView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * 血压
 */

public class BloodPressureFragment extends BaseFragment {

    public static final String TAG = "BloodPressureFragment";
    public LinearLayout llDes;
    public LinearLayout llBottom;
    public LinearLayout llWanring;
    public ImageView ivSync;
    public CheckBox cbTest;
    public TextView tvTime;
    public HeartbeatView ringView;
    public CircleProgressBar progressBarSmall;
    public CircleProgressBar circleProgressBarLarge;
    public ImageView ivBottomFlag;
    public TextView tvBottomDes;
    public TextView tvCount;
    public TextView tvCountDes;
    public ImageView ivCount;
    public RecyclerView recyclerView;
    public LinearLayout llCircleInfo;
    /**
     * Set again by every background task from UserData key "data_address", defaulting to empty;
     * used both to filter queries and to tag new records.
     */
    public String address = "";

    /**
     * Adapter's backing list, ordered newest first: history loads by id DESC and each new save is
     * inserted at index 0.
     */
    public List<BloodPressureModel> records;

    public BloodPressureAdapter adapter;
    public ValueAnimator animator;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * Static, so every instance shares it; set true on test start and false on stop or in init.
     */
    public static boolean isTesting;
    public Handler handler = new Handler();
    public static long testStartTime;

    @Override
    public int getLayoutId() {
        return 2131427398;
    }

    public static BloodPressureFragment newInstance() {
        return new BloodPressureFragment();
    }

    @Override
    public void init() {
        // Reset here because a static value outlives any earlier instance of the fragment.
        isTesting = false;
        records = new ArrayList<>();
        // initView uses the bound view fields, so they must already be set when init runs.
        initView();
        new LoadHistoryTask().execute();
        new LoadLatestTask().execute();
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getContext().registerReceiver(this.receiver, createIntentFilter());
    }

    public final void initView() {
        llDes.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llWanring.setVisibility(View.GONE);
        cbTest.setVisibility(View.VISIBLE);
        ivSync.setVisibility(View.GONE);
        // Both maxima match the animator's 0 to 50000 range over 50000 ms, so progress grows by
        // 1000 per second; after 12.5 s the large bar shows 12500, one quarter.
        progressBarSmall.setMax(50000);
        circleProgressBarLarge.setMax(50000);
        tvCountDes.setText(getString(R.string.current_bp));
        ivCount.setImageResource(2131165299);
        ivBottomFlag.setImageResource(2131165341);
        tvBottomDes.setText(getString(2131624161));
        progressBarSmall.setProgress(0);
        circleProgressBarLarge.setProgress(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BloodPressureAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called after the checkbox has toggled: checked means start a test, unchecked means stop.
     */
    public void onClick(View v) {
        Log.d(TAG, "HeartRateFragment.isHRTesting = " + HeartRateFragment.testing);
        // A running heart rate test blocks this one, so the checkbox is unchecked again and
        // nothing is sent.
        if (HeartRateFragment.testing) {
            cbTest.setChecked(false);
            return;
        }
        if (cbTest.isChecked()) {
            // Without a connection the search screen opens instead and the checkbox is unchecked,
            // so no test begins.
            if (!activity.isConnected()) {
                showFragment(SearchFragment.newInstance());
                cbTest.setChecked(false);
                return;
            }
            isTesting = true;
            ringView.setVisibility(View.VISIBLE);
            // Queued with post so startRing runs after the current UI message, once the visibility
            // change above has been handled.
            ringView.post(new Runnable() {
                @Override
                public void run() {
                    ringView.startRing();
                }
            });
            // 创建广播用于引起系统的广播事件
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST");
            intent.putExtra("blood_pressure_test", true);
            getContext().sendBroadcast(intent);
            llCircleInfo.setVisibility(View.GONE);
            // The checkbox is disabled for 3000 ms so a test cannot be stopped right after it
            // starts; the delayed runnable enables it again.
            cbTest.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cbTest.setEnabled(true);
                }
            }, 3000L);
            // Each start builds a new animator, which replaces any earlier one held in the field.
            startAnimation();
        } else {
            isTesting = false;
            ringView.setVisibility(View.GONE);
            // 创建广播用于引起系统的广播事件
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST");
            intent.putExtra("blood_pressure_test", false);
            getContext().sendBroadcast(intent);
            llCircleInfo.setVisibility(View.VISIBLE);
            ringView.stopRing();
            // The animator is null until the first start, so both checks are needed before
            // cancelling.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        getContext().unregisterReceiver(this.receiver);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        // Refreshed on every resume so the shown date stays current if the day changes while the
        // screen is in the background.
        tvTime.setText(dateFormat.format(new Date()));
    }

    public final void startAnimation() {
        animator = ValueAnimator.ofInt(0, 50000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animator was built with ofInt, so the boxed value is an Integer.
                int result = (int) valueAnimator.getAnimatedValue();
                circleProgressBarLarge.setProgress(result);
            }
        });
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(50000L);
        animator.start();
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // 读取固件版本号成功
                case "com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION":
                    // Registered and received, but takes no action here.
                    break;
                case "com.quadeTec.SensFit.ACTION_SYNC_END":
                    // 同步数据结束重新读取
                    loadData();
                    break;
                case "com.quadeTec.SensFit.ACTION_BLOOD_PRESSURE_CHANGED":
                    // A missing extra reads as 0 and is saved as it is.
                    int systolic = intent.getIntExtra("blood_pressure_systolic", 0);
                    int diastolic = intent.getIntExtra("blood_pressure_diastolic", 0);
                    // Argument order matters: SaveRecordTask reads values[0] as systolic and
                    // values[1] as diastolic.
                    new SaveRecordTask().execute(systolic, diastolic);
                    break;
                case "com.quadeTec.SensFit.ACTION_CLEAR_DATA":
                    loadData();
                    break;
            }
        }
    };

    /**
     * The actions listed here must match the receiver's switch cases, or those broadcasts are
     * never delivered.
     */
    public static IntentFilter createIntentFilter() {
        Log.i(TAG, "setIntentFilter()");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_BLOOD_PRESSURE_CHANGED");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_CLEAR_DATA");
        return intentFilter;
    }

    /**
     * Runs both loads independently, so either one may finish first.
     */
    public final void loadData() {
        new LoadHistoryTask().execute();
        new LoadLatestTask().execute();
    }

    public class LoadHistoryTask extends AsyncTask<Void, Void, List<BloodPressureModel>> {

        @Override
        public List<BloodPressureModel> doInBackground(Void... voids) {
            // Reads the address again on each run, so the history follows the current device
            // address.
            address = (String) UserData.get(getContext(), "data_address", "");
            return DataSupport.where("address=?", address)
                    .order("id DESC").find(BloodPressureModel.class);
        }

        @Override
        public void onPostExecute(List<BloodPressureModel> result) {
            try {
                // Fills the existing list in place, so the adapter keeps the same list reference.
                records.clear();
                records.addAll(result);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public class LoadLatestTask extends AsyncTask<Void, Void, BloodPressureModel> {

        @Override
        public BloodPressureModel doInBackground(Void... voids) {
            address = (String) UserData.get(getContext(), "data_address", "");
            // findLast gives the newest matching row, or null when none exists; the null case is
            // handled in onPostExecute.
            return DataSupport.where("address=?", address).findLast(BloodPressureModel.class);
        }

        @Override
        public void onPostExecute(BloodPressureModel result) {
            try {
                if (result != null) {
                    // The display text comes from the model's toString.
                    tvCount.setText(String.valueOf(result.toString()));
                } else {
                    // Placeholder shown when no reading is stored for this address.
                    tvCount.setText("-/-");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public class SaveRecordTask extends AsyncTask<Integer, Void, BloodPressureModel> {

        @Override
        public BloodPressureModel doInBackground(Integer... values) {
            address = (String) UserData.get(getContext(), "data_address", "");
            BloodPressureModel model = new BloodPressureModel();
            // Integer values unbox here; a null element would throw NullPointerException on the
            // worker thread.
            model.setSystolicPressure(values[0]);
            model.setDiastolicPressure(values[1]);
            // Stores the full timestamp with seconds, separate from the date-only dateFormat used
            // in the header.
            model.setReceive_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            model.setAddress(address);
            // Saved before returning, so the row already exists in the database when it is added
            // to the list.
            model.save();
            return model;
        }

        @Override
        public void onPostExecute(final BloodPressureModel result) {
            try {
                // onPostExecute already runs on the main thread, so runOnUiThread runs this block
                // at once; inserting at 0 keeps the newest-first order.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        records.add(0, result);
                        adapter.notifyItemInserted(0);
                        recyclerView.scrollToPosition(0);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureViewHolder> {

        @Override
        public BloodPressureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131427417, parent, false);
            return new BloodPressureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BloodPressureViewHolder holder, int position) {
            // Positions map directly to records indexes, so index 0 is the newest reading.
            BloodPressureModel model = records.get(position);
            holder.tvTime.setText(model.getReceive_time());
            holder.tvNum.setText(String.valueOf(model.toString()));
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list and the size otherwise.
            return records == null || records.size() <= 0 ? 0 : records.size();
        }
    }

    static class BloodPressureViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvNum;

        public BloodPressureViewHolder(View v) {
            super(v);
            // Fills tvTime and tvNum from the row view through the holder's binder.
            ButterKnife.bind(this, v);
        }
    }
}
