/*
 * Shows the stored alarms in a vertical list and caps them at three. init fills the navigation bar
 * and attaches an AlarmAdapter that reads the fragment's alarmList directly, and every onResume
 * reloads that list from LitePal and rebinds the adapter. onClick sends the back controls to
 * goBack and the add controls to AddAlarmActivity. The adapter turns each AlarmModel's hour,
 * minutes, repeat days and status into row text and switch state, with click, long-click and
 * switch listeners on each row.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.activity.AddAlarmActivity;
import com.quadeTec.SensFit.model.AlarmModel;

import com.afollestad.materialdialogs.MaterialDialog;
import d.l.a.f.AlarmDeleteConfirmListener;
import d.l.a.f.AlarmItemClickListener;
import d.l.a.f.AlarmRowClickListener;
import d.l.a.f.AlarmRowLongClickListener;
import d.l.a.f.AlarmSwitchListener;
import d.l.a.f.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class AlarmFragment extends BaseFragment {
    public ImageView ivLeft;
    public TextView tvLeft;
    public TextView tvTitle;
    public ImageView ivRigh;
    public TextView tvRight;
    public RelativeLayout rlBackground;
    public RecyclerView recyclerView;

    /**
     * Shared by the fragment and the adapter; it is created in init, so loadAlarms and the adapter
     * need init to have run first.
     */
    public List<AlarmModel> alarmList;
    public AlarmAdapter adapter;
    /**
     * Day names indexed 0 for Sunday to 6 for Saturday; onBindViewHolder uses repeat_time numbers
     * as indexes into it.
     */
    public String[] week;


    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131427392;
    }

    @Override
    public void init() {
        // Devices whose locale country is RU get a fixed Russian title; all others use the string
        // resource.
        if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
            tvTitle.setText("Будильник");
        }else {
            tvTitle.setText(getString(2131624183));
        }

        tvTitle.setTextColor(getResources().getColor(R.color.navigation_title));
        tvLeft.setText(getString(R.string.back));
        tvLeft.setTextColor(getResources().getColor(R.color.navigation_title));
        tvRight.setText(getString(2131623979));
        tvRight.setVisibility(View.GONE);
        ivLeft.setImageResource(R.drawable.back);
        ivRigh.setImageResource(2131165276);
        ivRigh.setVisibility(View.VISIBLE);


        alarmList=new ArrayList<AlarmModel>();
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter=new AlarmAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlarmItemClickListener(this));

        week = new String[]{getString(R.string.sunday), getString(R.string.monday), getString(R.string.tuesday),
                getString(R.string.wednesday), getString(R.string.thursday), getString(R.string.friday), getString(R.string.saturday)};


    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                goBack();
                break;
            case R.id.tvLeft:
                goBack();
                break;
            // Both right-hand controls of the navigation bar lead to the same add check below.
            case 2131230889:
            case 2131231173:
                // at most three alarms can be added
                if (alarmList.size() >= 3) {
                    Toast.makeText(getContext(), getString(2131623982), Toast.LENGTH_SHORT).show();
                } else {
                    AddAlarmActivity.launch(getContext(), null);
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadAlarms();
    }

    public final void loadAlarms() {
        List<AlarmModel> alarms = DataSupport.findAll(AlarmModel.class);
        // An empty table leaves alarmList and the rows on screen as they were.
        if (alarms.size() > 0) {
            // drop the newest stored alarm when more than three exist
            if (alarms.size() > 3){
                // Only one row is removed per call: with five stored alarms, the last is deleted
                // and four are shown until the next load.
                alarms.get(alarms.size()-1).delete();
                alarms.remove(alarms.size()-1);
            }
            alarmList.clear();
            alarmList.addAll(alarms);
            // Setting the same adapter again makes the RecyclerView rebuild all rows from the
            // refreshed list.
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public class  AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder>{
        public OnItemClickListener listener;

        public Context context;



        public AlarmAdapter() {
        }

        @Override
        public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is taken from the parent on each creation, since the adapter is built
            // without one.
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(2131427416, parent, false);
            AlarmViewHolder viewHolder = new AlarmViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AlarmViewHolder holder, int position) {
            final AlarmModel alarm = alarmList.get(position);
            holder.tvDes.setVisibility(View.GONE);
            holder.tvDes.setText(alarm.getName());
            // Hour and minutes are stored as strings, and parseInt throws NumberFormatException on
            // non-numeric values. Each part is padded to two digits, so 7 and 5 become 07:05.
            int alarm_hour = Integer.parseInt(alarm.getHour());
            int alarm_minutes = Integer.parseInt(alarm.getMinutes());
            holder.tvTime.setText((alarm_hour < 10 ? "0" + alarm_hour : alarm_hour + "") + ":" + (alarm_minutes < 10 ? "0" +
                    alarm_minutes : alarm_minutes + ""));

            // repeat_time holds day numbers joined by semicolons; a null or empty value gets its
            // own label.
            if (alarm.getRepeat_time() == null || alarm.getRepeat_time().length() == 0) {
                holder.tvStatus.setText(getString(2131623984));
            } else {
                // Thirteen characters means all seven days, as in 0;1;2;3;4;5;6. The exact string
                // 1;2;3;4;5 and any value containing 0;6 get labels of their own.
                if (alarm.getRepeat_time().length() == 13) {
                    holder.tvStatus.setText(getString(2131624067));
                } else if (alarm.getRepeat_time().equals("1;2;3;4;5")) {
                    holder.tvStatus.setText(getString(2131624270));
                } else if(alarm.getRepeat_time().contains("0;6")){
                    holder.tvStatus.setText(getString(2131624263));
                }else {
                    // Other values are spelled out day by day: for 1;3 the loop builds a separator
                    // plus week[1], then a separator plus week[3], and the first separator is
                    // removed afterwards.
                    String[] strings = alarm.getRepeat_time().split(";");

                    String result = "";
                    for (String string : strings) {
                        if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
                            result += "." + week[Integer.parseInt(string)];
                        }else {
                            result += "、" + week[Integer.parseInt(string)];
                        }

                    }
                    if (result.length() > 0) {
                        if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
                            // replaceFirst takes a regex, and the dot matches any character, so
                            // this drops the first character, which is the leading dot.
                            result = result.replaceFirst(".", "");
                        }else {
                            result = result.replaceFirst("、", "");
                        }

                    }
                    holder.tvStatus.setText(result);
                }

            }
            // The old listener is cleared before setChecked, so a recycled holder does not report
            // this programmatic change through the listener of a previously bound alarm.
            holder.sbNotify.setOnCheckedChangeListener(null);
            holder.sbNotify.setChecked(alarm.getStatus().equals("open"));
            holder.sbNotify.setOnCheckedChangeListener(new AlarmSwitchListener(this, alarm));
            // The row listener gets the position as it was at bind time.
            holder.rl_item.setOnClickListener(new AlarmRowClickListener(this, position));
            holder.rl_item.setOnLongClickListener(new AlarmRowLongClickListener(this, alarm));
        }

        @Override
        public int getItemCount() {
            return alarmList.size();
        }

        /**
         * Opens a list dialog with two entries; the selection is passed to
         * AlarmDeleteConfirmListener together with the given alarm.
         */
        public final void showDeleteDialog(AlarmModel alarm){
            MaterialDialog.Builder builder=new MaterialDialog.Builder(getContext());
            builder.items(getString(2131624065),getString(2131624041));
            builder.a(new AlarmDeleteConfirmListener(this, alarm));
            builder.show();
        }

        public void setOnItemClickListener(OnItemClickListener listener){
            this.listener=listener;
        }
        public class AlarmViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout rl_item;
            public SwitchButton sbNotify;
            public TextView tvDes;
            public TextView tvStatus;
            public TextView tvTime;
            public AlarmViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the five view fields from this row's item view.
                ButterKnife.bind(this, itemView);
            }
        }

    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
