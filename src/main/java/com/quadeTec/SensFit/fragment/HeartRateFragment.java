/*
 * Shows the latest heart-rate reading and a newest-first history for the stored device address,
 * and runs a manual heart-rate test from a checkbox. init sets up the views, starts two background
 * loads from the LitePal database and registers a broadcast receiver, which onDestroy unregisters.
 * Checking the box broadcasts a start request, shows the animated ring and runs a 50-second
 * progress animation. Unchecking broadcasts a stop and cancels the animation. Helper classes reach
 * the fragment's state through static accessors, and onClick refuses to start while
 * BloodPressureFragment.isTesting is set.
 */
package com.quadeTec.SensFit.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.quadeTec.SensFit.view.HeartbeatView;

import app.common.base.fragment.BaseFragment;
import app.common.base.fragment.HeartRateReceiver;
import app.common.base.fragment.ProgressUpdateListener;
import app.common.base.fragment.RingStartRunnable;
import app.common.base.fragment.RingStopRunnable;
import app.common.base.fragment.ShowRecordRunnable;
import com.quadeTec.SensFit.localdata.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class HeartRateFragment extends BaseFragment {

    public static final String TAG = "HeartRateFragment";
    /**
     * These view fields are filled by HeartRateFragment$$ViewBinder and set to null by its unbind,
     * so they are only usable between bind and unbind.
     */
    public TextView tvTime;
    public ImageView ivSync;
    public CircleProgressBar circleProgressBarLarge;
    public CircleProgressBar progressBarSmall;
    public ImageView ivCount;
    public TextView tvCount;
    public TextView tvCountDes;
    public TextView tvLevel;
    public ImageView ivHeartStatus;
    public TextView tvHeartStatus;
    public ImageView ivHeartQuality;
    public TextView tvHeartQuality;
    public LinearLayout llBottom;
    public LinearLayout llWanring;
    public LinearLayout llCircleInfo;
    public ImageView ivBottomFlag;
    public TextView tvBottomDes;
    public FrameLayout frame;
    public LinearLayout llDes;
    /**
     * Reached through the checkbox listener installed by the binder. The CheckBox has already
     * toggled, so isChecked() gives the new state.
     */
    public void onClick(View v) {
        Log.i(TAG, "isChecked = " + cbTest.isChecked());
        Log.i(TAG, "BloodPressureFragment.isBPTesting = " + BloodPressureFragment.isTesting);
        // While a blood-pressure test is running, the click is undone by unchecking the box, which
        // keeps the two tests apart.
        if(BloodPressureFragment.isTesting){
            cbTest.setChecked(false);
            return;
        }
        if (cbTest.isChecked()) {
            // With no connected device the user is sent to the search screen and the box is reset,
            // so isTesting stays false.
            if (!activity.isConnected()) {
                switchFragment(SearchFragment.newInstance());
                cbTest.setChecked(false);
                return;
            }else {
                isTesting = true;
            }
            ringView.setVisibility(View.VISIBLE);
            ringView.post(new RingStartRunnable(this));
            // The same action string is used for both start and stop. A receiver can tell them
            // apart only by the boolean extra.
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
            intent.putExtra("heart_rate_test", true);
            getContext().sendBroadcast(intent);
            llCircleInfo.setVisibility(View.GONE);
            // Disabling blocks a second toggle while the test runs. The RingStopRunnable posted 3
            // × 1000 = 3000 ms later on handler is the next scheduled step.
            cbTest.setEnabled(false);
            handler.postDelayed(new RingStopRunnable(this), 1000*3);
            startProgress();
        } else {
            isTesting = false;
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
            intent.putExtra("heart_rate_test", false);
            getContext().sendBroadcast(intent);
            llCircleInfo.setVisibility(View.VISIBLE);
            ringView.setVisibility(View.GONE);
            ringView.stopRing();
            // progressAnimator is null until the first test starts, which is why it is checked
            // before cancelling.
            if (null != progressAnimator && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
        }
    }

    public CheckBox cbTest;
    public RecyclerView recyclerView;
    public HeartbeatView ringView;

    public List<HeartRateModel> records;
    public RecordAdapter adapter;

    //check if is testing now
    public static boolean isTesting;

    /**
     * Static, so the value is shared by all instances and outlives any one of them. The setter
     * returns the stored value.
     */
    public static long lastUpdateTime;
    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static long setLastUpdateTime(long lastUpdateTime) {
        HeartRateFragment.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    /**
     * These static accessors take the fragment explicitly, so helper classes in another package
     * can read or change its records, adapter, animator and address.
     */
    public static List<HeartRateModel> getRecords(HeartRateFragment fragment) {
        return fragment.records;
    }

    public static void resetListView(HeartRateFragment fragment) {
        fragment.resetListView2();
    }

    public static ValueAnimator getProgressAnimator(HeartRateFragment fragment) {
        return fragment.progressAnimator;
    }

    public static RecordAdapter getAdapter(HeartRateFragment fragment) {
        return fragment.adapter;
    }

    public static String getAddress(HeartRateFragment fragment) {
        return fragment.address;
    }

    public static String setAddress(HeartRateFragment fragment, String address) {
        fragment.address = address;
        return address;
    }

    public HeartRateFragment() {
    }

    public static HeartRateFragment newInstance() {
        Log.i(TAG, "newInstance()");
        return new HeartRateFragment();
    }

    /**
     * Both load tasks overwrite this from UserData on their worker threads, so it holds the
     * address used by whichever query ran last.
     */
    public String address = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heart_rate_2;
    }

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment. The delayed RingStopRunnable runs there.
     */
    public Handler handler = new Handler();
    @Override
    public void init() {
        Log.i(TAG, "init()");
        // Reset on each init because the static flag could still be true from an earlier instance.
        isTesting  = false;
        // Must exist before initView creates the adapter, because the adapter reads this list.
        // LoadRecordsTask later refills this same instance.
        records = new ArrayList<>();
        initView();
        new LoadLastRecordTask().execute();
        new LoadRecordsTask().execute();
        // Registered after the views and adapter are ready. onDestroy unregisters the same
        // receiver object.
        getContext().registerReceiver(receiver, createIntentFilter());
    }

    public final void initView() {
        Log.i(TAG, "initView()");

        cbTest.setVisibility(View.VISIBLE);
        llDes.setVisibility(View.GONE);
        ivSync.setVisibility(View.GONE);
        // Both bars use max 50000, the same range startProgress animates over, so one unit equals
        // one millisecond of the test; for example, 25000 is half a circle.
        progressBarSmall.setMax(50000);
        circleProgressBarLarge.setMax(50000);

        SpannableString spannableString = new SpannableString("0");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13,true); //dp
        spannableString.setSpan(sizeSpan, 1, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.heart_beat_view_heart_rate_color));
        spannableString.setSpan(colorSpan, 1, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCount.setText(spannableString);

        tvCountDes.setText(getString(R.string.BPM));
        ivCount.setImageResource(R.drawable.heart);
        ivHeartStatus.setImageResource(R.drawable.regular);
        ivHeartQuality.setImageResource(R.drawable.hurt);
        llBottom.setVisibility(View.GONE);
        llWanring.setVisibility(View.GONE);
        ivBottomFlag.setImageResource(R.drawable.running);
        tvBottomDes.setText(getString(R.string.health_app));


        progressBarSmall.setProgress(0);
        circleProgressBarLarge.setProgress(0);

        // Vertical and not reversed, so item 0, the newest record from LoadRecordsTask, is drawn
        // at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        // Cancelling stops further progress updates once the fragment is going away.
        if (null != progressAnimator && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        // Refreshed on every resume so the header date stays current when the screen is shown
        // again.
        tvTime.setText(dateFormat.format(new Date()));
    }

    /**
     * Field initialisers run before init, so the receiver already exists when registerReceiver is
     * called.
     */
    public BroadcastReceiver receiver = new HeartRateReceiver(this);

    /**
     * Only broadcasts carrying one of these four actions reach the registered receiver.
     */
    public static IntentFilter createIntentFilter() {
        Log.i(TAG, "setIntentFilter()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        filter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        filter.addAction("com.quadeTec.SensFit.ACTION_HEART_RATE_CHANGED");
        filter.addAction("com.quadeTec.SensFit.ACTION_CLEAR_DATA");
        return filter;
    }

    public ValueAnimator progressAnimator;
    /**
     * Each call creates a new animator and overwrites the field, so only the latest one can be
     * cancelled on uncheck or destroy. The value runs linearly from 0 to 50000 over 50000 ms with
     * no repeat; after 10 s it is about 10000, a fifth of the bars' max.
     */
    public final void startProgress(){
        Log.i(TAG, "initProgress()");
    	progressAnimator = ValueAnimator.ofInt(0, 50000);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
    	progressAnimator.setRepeatCount(0);
    	progressAnimator.setInterpolator(new LinearInterpolator());
    	progressAnimator.setDuration(50000L);
    	progressAnimator.start();
    }

    /**
     * Reloads both the list and the latest reading. The two tasks run independently, so their
     * results may arrive in either order.
     */
    public final void resetListView2() {
        Log.i(TAG, "resetListView()");
        new LoadRecordsTask().execute();
        new LoadLastRecordTask().execute();
    }

    //get last record from the database
    public class LoadLastRecordTask extends AsyncTask<Void, Void, HeartRateModel> {
        @Override
        public HeartRateModel doInBackground(Void... voids) {
            // Reads the saved device address with an empty-string default, so with nothing stored
            // the query matches rows whose address is empty.
            address = (String) UserData.get(getContext(), "data_address", "");
            // findLast returns the last matching row by id, or null when there is no match.
            return DataSupport.where("address=?", address).findLast(HeartRateModel.class);
        }

        @Override
        public void onPostExecute(HeartRateModel record) {
           try {
               if (record != null) {
                   tvCount.setText(String.valueOf(record.getHeartRate()));
               } else {
                   // This placeholder is shown when no record exists for the address.
                   tvCount.setText("-/-");
               }
           }catch (NullPointerException e){
               // Reached when a late result arrives after unbind has nulled tvCount.
               e.printStackTrace();
           }
        }
    }

    //get history records from the database
    public class LoadRecordsTask extends AsyncTask<Void, Void, List<HeartRateModel>> {
        @Override
        public List<HeartRateModel> doInBackground(Void... voids) {
            address = (String) UserData.get(getContext(), "data_address", "");
            // Ordered by id descending so the newest record comes first in the top-down list.
            return DataSupport.where("address=?", address).order("id DESC").find(HeartRateModel.class);
        }

        @Override
        public void onPostExecute(List<HeartRateModel> records) {
            try {
                // The list is refilled in place rather than replaced, because the adapter reads
                // the fragment's records field directly.
                HeartRateFragment.getRecords(HeartRateFragment.this).clear();
                HeartRateFragment.getRecords(HeartRateFragment.this).addAll(records);
                HeartRateFragment.getAdapter(HeartRateFragment.this).notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    public class SaveRecordTask extends AsyncTask<Integer, Void, HeartRateModel> {
        @Override
        public HeartRateModel doInBackground(Integer... values) {
            String address = (String) UserData.get(getContext(), "data_address", "");
            // Only the first argument is used, as the heart rate to store. Calling execute with no
            // values makes this index fail.
            int hr = values[0];
            HeartRateModel record = new HeartRateModel();
            record.setHeartRate(hr);
            // The timestamp has second precision in the default locale, and this string is what a
            // history row displays.
            record.setReceive_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            record.setAddress(address);
            record.save();
            return record;
        }
        @Override
        public void onPostExecute(HeartRateModel result) {
           try {
               // ShowRecordRunnable receives this task and the saved record, and is handed to the
               // activity's UI thread.
               activity.runOnUiThread(new ShowRecordRunnable(this, result));
           }catch (NullPointerException e){
               e.printStackTrace();
           }
        }
    }

    public class RecordAdapter extends RecyclerView.Adapter<HeartViewHolder>{
        @Override
        public HeartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_heart, parent, false);
            return new HeartViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HeartViewHolder holder, int position) {
            // position comes from RecyclerView, within the count that getItemCount reported.
            HeartRateModel record = records.get(position);
            holder.tvTime.setText(record.getReceive_time());
            holder.tvNum.setText(String.valueOf(record.getHeartRate()));
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list and the list size otherwise; for example, 3
            // records give 3 rows.
            return null == records || records.size() <= 0 ? 0 : records.size();
        }
    }

    static class HeartViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvNum;

        public HeartViewHolder(View view) {
            super(view);
            // Fills tvTime and tvNum from the row view through the HeartViewHolder binder.
            ButterKnife.bind(this, view);
        }
    }


}
