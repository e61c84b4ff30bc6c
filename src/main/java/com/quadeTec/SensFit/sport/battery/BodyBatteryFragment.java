/*
 * Loads one day of stored body-battery samples into per-interval chart buckets and shows them with
 * a daily summary. initView derives the page's day from position and wires the calendar and
 * switch. onResume then runs loadBatteryData with 15-minute buckets for batteryView and prepares
 * bodyView's image and bitmap. loadBatteryData reads the day's comma-separated file, scales and
 * buckets the samples, records chargedTotal, and posts the day's summary through reportModel. The
 * calendar field is shared: initView sets it and loadBatteryData replaces it with the day it
 * loads.
 */
package com.quadeTec.SensFit.sport.battery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HummanBatteryModel;

import app.base.BaseFragment;
import app.ble.PushCallback;
import app.ble.RealTimeReporter;
import app.common.text.util.StringUtils;
import sport.battery.BodyBatteryCheckListener;
import sport.battery.BodyBatteryDateListener;
import sport.battery.BodyBatteryUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Locale;

public class BodyBatteryFragment extends BaseFragment implements PushCallback {
    @BindView
    public BatteryView batteryView;
    @BindView
    public TextView tvDate;
    @BindView
    public BodyView bodyView;
    @BindView
    public TextView tvSurplusBattery;
    @BindView
    public CalendarView calendarView;
    @BindView
    public ImageView ivCalendar;
    @BindView
    public LinearLayout llCalendar;
    @BindView
    public RelativeLayout rlCalendar;
    @BindView
    public SwitchCompat scBattery;
    @BindView
    public TextView tvSportTime;
    @BindView
    public TextView tvCalorie;
    public boolean batteryEnabled;
    public Calendar calendar = null;
    /**
     * Sum of positive rises between consecutive samples from index 5 on, divided by the scale; set
     * only when the file is parsed.
     */
    public int chargedTotal = 0;
    public int position;

    /**
     * Position 364 stands for today; initView moves back 364 - position days from it.
     */
    public BodyBatteryFragment(int position) {
        this.position = position;
    }


    public final int[] loadBatteryData(Calendar today, int flat) {
        Log.d("BodyBatteryFragment", "loadData() ");
        String macAddress = UserData.getDataAddress();
        // Stays null unless flat is 1, 5, 10, 15, 30 or 60, and then the method returns null.
        int[] result = null;
        calendar = today;
        // Colons are stripped so the address can go into the file name; with no address the name
        // is human_battery_YYYYMMDD.txt with no suffix.
        macAddress = macAddress.replace(":", "");
        String fileName;
        if (macAddress.isEmpty()) {
            fileName = String.format(Locale.CHINA, "human_battery_%04d%02d%02d.txt",
                    calendar.get(Calendar.YEAR), StringUtils.getFieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            fileName = String.format(Locale.CHINA, "human_battery_%04d%02d%02d_%s.txt",
                    calendar.get(Calendar.YEAR), StringUtils.getFieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH), macAddress);

        }
        // one bucket per "flat" minutes of the day
        switch (flat) {
            case 1:
                result = new int[1440];
                break;
            case 5:
                result = new int[288];
                break;
            case 10:
                result = new int[144];
                break;
            case 15:
                result = new int[96];
                break;
            case 30:
                result = new int[48];
                break;
            case 60:
                result = new int[24];
                break;
        }

        try {
            File file = getContext().getDir(fileName, Context.MODE_APPEND);
            if (!file.exists()) {
                return result;
            }
            FileInputStream in = getContext().openFileInput(fileName);
            // The whole file is read in one call sized by available(). Index i is treated as
            // minute i of the day, and the element after the last comma is never parsed.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            String str = new String(buffer);

            String[] dataArray = str.split(",");

            int total = 1440;
            // On the today page only samples up to the current minute count: at 08:30 total is
            // 510, and the loop stops after storing index 511.
            if (position == 364) {
                Calendar calendar = Calendar.getInstance();
                total = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) ;
            }
            int current = 0;
            int[] datas = new int[1440];

            // Samples are divided by a per-device scale stored under the address plus "_scale", 5
            // when unset.
            float scale = (float) UserData.getPreference(UserData.getDataAddress() + "_scale", 5f);
            int charged = 0;
            int last = 0;
            for (int i = 0; i < dataArray.length-1; i++) {
                current = Integer.parseInt(dataArray[i]);
                // At i = 5 the diff is sample 5 minus sample 4, so rises among samples 0 to 4 are
                // not counted.
                if (i >=5) {
                    int diff = current - last;
                    if (diff > 0) {
                        charged += diff;
                    }
                }
                datas[i] = (int) (current / scale);

                // Each bucket keeps its largest scaled sample; with flat 15, samples 0 to 14 feed
                // bucket 0.
                result[i / flat] = Math.max(result[i / flat], datas[i]);
                if (i > total) {
                    break;
                }
                last = current;
            }
            chargedTotal = (int) (charged / scale);
            // Walks backwards so each bucket still sees its neighbour's unchanged maximum, turning
            // maxima into increases: [10, 12, 20] becomes [10, 2, 8]. Bucket 0 keeps its value,
            // zero buckets stay zero, and drops clamp to 0.
            for (int i = result.length - 1; i >0; i--) {
                if (result[i] != 0) {
                    result[i] -= result[i - 1];
                }
                if (result[i] < 0 ) {
                    result[i] = 0;
                }
            }
            if (datas[1] - datas[0] > 300) {
                datas[0] = datas[1];
            }
            // A bucket more than 100 above the next takes the next's value, so 250 before 2
            // becomes 2. With flat 60, bucket 0 instead becomes the scaled change over the first
            // 60 minutes.
            if (flat != 60) {
                for (int i = 0; i < result.length - 1; i++) {
                    if (result[i]  - result[i+1] > 100) {
                        result[i] = result[i + 1];
                    }
                }
            } else {
                result[0] = datas[59] - datas[0];
            }
        } catch (Exception e) {
        }
        // Reached after a parse failure too, since the catch swallows it; the early return on a
        // missing file skips it.
        HummanBatteryModel model = RealTimeReporter.getDailyBatterySummary(today);
        reportModel(model);
        return result;
    }

    @Override
    public int statusBarColor() {
        return R.color.gray_background;
    }

    @Override
    public boolean statusBarDark() {
        return true;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_body_battery;
    }

    public BodyBatteryFragment() {
        this.position = 364;
    }


    /**
     * model must be non-null because toString() runs for the log. The update is posted to the main
     * looper so BodyBatteryUpdater runs on the UI thread whichever thread calls this.
     */
    public void reportModel(HummanBatteryModel model) {

        Log.d("BodyBatteryFragment", "reportModel() " + model.toString());
        new Handler(Looper.getMainLooper()).post(new BodyBatteryUpdater(this,model));
    }


    @Override
    public void initView() {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, position + 1 - 365);
        String date = String.format(Locale.CHINA, "%04d.%02d.%02d",
                calendar.get(Calendar.YEAR), StringUtils.getFieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH));

        tvDate.setText(date);
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setOnDateChangeListener(new BodyBatteryDateListener(this));
        scBattery.setOnCheckedChangeListener(new BodyBatteryCheckListener(this));
        // 96 matches the bucket count of the 15-minute load in onResume.
        batteryView.setMaxData(96);
    }

    @Override
    public void onDestroy() {
        // Only the today page clears the shared batteryListener on RealTimeReporter.instance.
        if (position == 364) {
            RealTimeReporter.instance.batteryListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRecoverBundle(Bundle savedInstanceState) {
        position = savedInstanceState.getInt("position");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load until views are bound and initView has set calendar.
        if (null != batteryView && null != calendar) {
            batteryView.setDatas(loadBatteryData(calendar, 15));
            // BodyView.setPercent returns early without bodyImage and crops bodyBitmap, so both
            // are set here; the image stays hidden until setPercent shows it.
            bodyView.bodyImage = (ImageView) bodyView.findViewById(R.id.iv_body);
            bodyView.bodyImage.setImageResource(R.drawable.body);
            bodyView.bodyImage.setVisibility(View.GONE);
            bodyView.bodyBitmap = BitmapFactory.decodeResource(bodyView.getResources(), R.drawable.body);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }
}
