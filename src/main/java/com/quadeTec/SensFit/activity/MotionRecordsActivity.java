/*
 * Lists past tracking sessions, one row per session start time, and lets the user delete a
 * session. onCreate binds the views, styles the status bar, wires the list to a RecordAdapter, and
 * starts LoadRecordsTask. That task reads the stored location points in the background, reduces
 * them to distinct session times (newest first), and refills the adapter on the main thread. A
 * confirmed delete removes every point of one session through DeleteRecordTask, which then reruns
 * LoadRecordsTask. Outside handler classes reach the adapter, context and delete dialog through
 * the static accessors at the end.
 */
package com.quadeTec.SensFit.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.MotionModel;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.common.widget.dialog.ConfirmDialogBuilder;
import app.fitness.ui.handler.ToolbarBackListener;
import app.fitness.ui.handler.RecordItemClickListener;
import app.fitness.ui.handler.RecordItemLongClickListener;
import app.fitness.ui.handler.DeleteConfirmListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class MotionRecordsActivity extends AppCompatActivity {

    public TextView tvTitle;
    public ImageView ivLeft;
    public ListView lvRecords;

    public Context mContext;
    public Resources resources;
    public RecordAdapter adapter;

    public static final String TAG = "MotionRecordsActivity";

    /**
     * initView dereferences the bound views and the resources field, so it must run after
     * ButterKnife.bind and after resources is assigned in onCreate. The adapter created here is
     * the one that the load task fills later.
     */
    public final void initView() {
        Log.i(TAG, "initView()");
        tvTitle.setText(resources.getString(R.string.common_motion));
        tvTitle.setTextColor(getResources().getColor(R.color.common_button_on));

        ivLeft.setImageResource(R.drawable.back);
        ivLeft.setOnClickListener(new ToolbarBackListener(this));

        adapter = new RecordAdapter(getLayoutInflater(), mContext);
        adapter.clear();
        lvRecords.setAdapter(adapter);
        lvRecords.setOnItemClickListener(new RecordItemClickListener(this));
        lvRecords.setOnItemLongClickListener(new RecordItemLongClickListener(this));
    }

    /**
     * The time passed to the confirm listener is the session key that every point of that session
     * was stored under.
     */
    public final void showDeleteDialog(final long time) {
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(MotionRecordsActivity.this);
        builder.setMessage(this.getString(R.string.motion_records_hint));
        builder.setOnConfirmListener(new DeleteConfirmListener(MotionRecordsActivity.this, time));
        builder.show();
    }

    /**
     * Tints both the status bar and the navigation bar with one fixed colour.
     */
    public final void initStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#1C49BD"));
    }

    /**
     * Order matters here: the layout must be set before bind can find views, and mContext and
     * resources must be set before initView reads them. Loading starts last, once the adapter
     * exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_records);
        ButterKnife.bind(this);

        mContext = this.getApplicationContext();
        resources = getResources();

        // FLAG_TRANSLUCENT_STATUS is only available from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        initStatusBar();
        initView();

        new MotionRecordsActivity.LoadRecordsTask().execute();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags untouched.
     * The change takes effect only when the attributes are written back.
     */
    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The query runs off the main thread; onPostExecute then applies the result on the main
     * thread.
     */
    public class LoadRecordsTask extends AsyncTask<Void, Void, List<Long>> {
        @Override
        public List<Long> doInBackground(Void... params) {

            // Only the time column is read, because each row is one location fix saved with its
            // session's start time. A session with n fixes yields n rows with the same time.
            List<MotionModel> models = DataSupport
                    .select("time")
                    .order("time DESC")
                    .find(MotionModel.class);
            Log.d(TAG, "GetLocationTask() - size = " + models.size());

            List<Long> times = new ArrayList<>();
            for (MotionModel model : models) {
                times.add(model.getTime());
            }

            // drop times that occur only once
            List<Integer> indexes = new ArrayList<>();
            // Marks every time that appears just once, so sessions with a single fix are not
            // listed. Example: [5,5,3,2,2,2] marks index 2, the lone 3. frequency rescans the
            // whole list for each element.
            for (int i = 0; i < times.size(); i++) {
                if (Collections.frequency(times, times.get(i)) < 2) {
                    indexes.add(i);
                }
            }
            // Removing from the highest index down keeps the remaining marked indexes valid. The
            // int cast selects remove(int index) rather than remove(Object), which on a List<Long>
            // would look for an Integer and remove nothing.
            for (int i = indexes.size() - 1; i >= 0; i--) {
                times.remove((int)indexes.get(i));
            }

            // The set drops duplicates but loses order, hence the sort and reverse. Example:
            // [5,5,2,2,2] becomes {5,2}, then [2,5], then [5,2], newest first.
            HashSet<Long> set = new HashSet<>();
            set.addAll(times);
            times.clear();

            times.addAll(set);
            Collections.sort(times);
            Collections.reverse(times);

            return times;
        }

        @Override
        public void onPostExecute(List<Long> times) {
            getAdapter(MotionRecordsActivity.this).clear();

            for (long time : times) {
                getAdapter(MotionRecordsActivity.this).addTime(time);
            }

            getAdapter(MotionRecordsActivity.this).notifyDataSetInvalidated();
        }
    };

    /**
     * Only params[0] is used. Every row whose time equals that session key is deleted, and the
     * list is then reloaded from the database.
     */
    public class DeleteRecordTask extends AsyncTask<Long, Void, Void> {
        @Override
        public Void doInBackground(Long... params) {
            DataSupport.deleteAll(MotionModel.class, "time == " + String.valueOf(params[0]));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            new MotionRecordsActivity.LoadRecordsTask().execute();
        }
    }

    /**
     * Holds session start times in milliseconds, in display order. The item id is simply the
     * position.
     */
    public class RecordAdapter extends BaseAdapter {
        public class ViewHolder {
            public TextView tvTime;
        }
        public LayoutInflater inflater;
        /**
         * Formats with the device's default locale and time zone. It is used only from getView,
         * which runs on the main thread.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        public List<Long> times = new ArrayList<>();

        public RecordAdapter(LayoutInflater inflater, Context context) {
            this.inflater = inflater;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the current list.
         */
        public long getTime(int index) {
            return times.get(index);
        }

        public void clear() {
            times.clear();
        }

        public void addTime(long time) {
            times.add(time);
        }

        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, then shows the
            // time in yyyy-MM-dd HH:mm:ss form.
            View view;
            view = inflater.inflate(R.layout.motion_records_item, null);
            // Inflating with a null parent gives the row no layout params, so full-width,
            // content-height params are set here.
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RecordAdapter.ViewHolder holder = new RecordAdapter.ViewHolder();
            holder.tvTime = view.findViewById(R.id.tv_time);

            String str = dateFormat.format(new Date(times.get(position)));
            holder.tvTime.setText(str);

            return view;
        }
    }

    /**
     * These static accessors let the tasks and the handler classes reach the activity's context,
     * adapter and delete dialog.
     */
    public static Context getContext(MotionRecordsActivity activity) {
        return activity.mContext;
    }

    public static RecordAdapter getAdapter(MotionRecordsActivity activity) {
        return activity.adapter;
    }

    public static void showDeleteDialogFor(MotionRecordsActivity activity, long time) {
        activity.showDeleteDialog(time);
    }
}
