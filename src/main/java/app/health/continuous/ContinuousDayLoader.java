/*
 * Loads one device's continuous heart-rate records for one day on a background thread, then on the
 * main thread folds them into a ContinuousDayStats and writes the results into a
 * ContinuousDayFragment's views. doInBackground queries ContinuousModel rows whose recv_time lies
 * in the 24 hours after the given date. onPostExecute walks each record's comma-separated samples
 * and places every nonzero sample at its minute of the day. The listener is cast to
 * ContinuousDayFragment, so it must be one.
 */
package app.health.continuous;

import android.os.AsyncTask;
import android.view.View;

import com.quadeTec.SensFit.health.continuous.ContinuousDayFragment;
import com.quadeTec.SensFit.model.ContinuousModel;

import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ContinuousDayLoader extends AsyncTask {
    /**
     * Set before execute. When it is null the query still runs but the result is dropped.
     */
    public ContinuousListener listener;

    @Override
    public Object doInBackground(Object[] objects) {

        // The arguments must be a String[] holding the address at index 0 and, at index 1, a date
        // that ContinuousDayStats.dateFormat can parse. An unparsable date gives null, and the
        // next line throws.
        String[] param = (String[]) objects;
        String address = param[0];
        String dateStr = param[1];
        long from, to;
        Date date = ContinuousDayStats.dateFormat.parse(dateStr, new ParsePosition(0));
        from = date.getTime();
        // The window is half-open, [from, from + 86 400 000 ms). A record stamped exactly at from
        // + 24 h falls outside it.
        to = from + 86400 * 1000;
        // quotes in the address are doubled so it stays inside the SQL string literal
        String sql = "recv_time >= " + from + " AND recv_time < " + to + " AND address = '"
                + String.valueOf(address).replace("'", "''") + "'";
        List<ContinuousModel> continousList = DataSupport.where(sql).find(ContinuousModel.class, false);
        return continousList;
    }

    @Override
    public void onPostExecute(Object result) {
        List<ContinuousModel> continousList = (List<ContinuousModel>) result;

        if (listener != null) {
            ContinuousDayFragment fragment = (ContinuousDayFragment) listener;
            ContinuousDayStats data1 = new ContinuousDayStats();
            // The extremes start at sentinels, 0 for the max and 200 for the min. A min still at
            // 200 after the loop is shown as 0.
            data1.maxHr = 0;
            data1.minHr = 200;
            data1.avgHr = 0;
            data1.restCount = 0;
            data1.fireCount = 0;
            data1.pressureCount = 0;
            data1.runCount = 0;
            data1.limitCount = 0;
            data1.lungCount = 0;
            long lTimStamp = 0;
            // There is one slot for each minute of the day, 0..1439, at index hour*60+minute.
            // Minutes without a sample stay 0, and a later sample for the same minute overwrites
            // an earlier one.
            int[] hr_data = new int[24 * 60];
            int max_sec = 0;

            int[] hour_hr = new int[24];
            int[] hour_counter = new int[24];
            for (int j = 0; j < continousList.size(); j++) {

                long timStamp = continousList.get(j).getRecv_time();
                // Each record carries its own interval in minutes, and 0 is treated as 1. The
                // field ends holding the last record's interval, which the chart receives.
                data1.interval = continousList.get(j).getInterval();


                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timStamp);
                String data = continousList.get(j).getData();
                data1.interval = data1.interval == 0 ? 1 : data1.interval;
                if (data1.interval != 1) {
                    // align the start time to the sampling interval
                    int sec = cal.get(Calendar.MINUTE) % data1.interval;
                    // Example: interval 5 and a start at 10:13 give 13 % 5 = 3, so the clock moves
                    // back to 10:10. Seconds are left unchanged.
                    if (sec != 0) {
                        cal.add(Calendar.MINUTE, -sec);
                        cal.get(Calendar.MINUTE);
                    }
                }




                // Samples are consecutive readings one interval apart. An empty entry is skipped
                // without moving the clock, while 0 or an unparsable entry uses up a slot. For
                // example, "70,,0,80" at interval 5 from 10:00 puts 70 at 10:00 and 80 at 10:10.
                String vls[] = data.split(",");

                for (int n = 0; n < vls.length; n++) {
                    int value = 0;
                    try {
                        if (vls[n].length() == 0) continue;
                        value = Integer.parseInt(vls[n]);
                    } catch (Exception e) {
                        value = 0;
                        e.printStackTrace();
                    }
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int min = hour * 60 + cal.get(Calendar.MINUTE);
                    if (value == 0) {
                        cal.add(Calendar.MINUTE, data1.interval);
                        continue;
                    }
                    if (lTimStamp < cal.getTimeInMillis()) lTimStamp = cal.getTimeInMillis();

                    data1.currentHr = value;
                    hr_data[min] = value;
                    max_sec = Math.max(min, max_sec);
                    hour_hr[hour] += value;
                    hour_counter[hour]++;
                    data1.count++;

                    if (data1.maxHr < value) {
                        data1.maxHr = value;
                        min = 60 * cal.get(Calendar.HOUR_OF_DAY);
                        min += cal.get(Calendar.MINUTE);
                        data1.maxTime = min;
                    }
                    if (data1.minHr > value) {
                        min = 60 * cal.get(Calendar.HOUR_OF_DAY);
                        min += cal.get(Calendar.MINUTE);
                        data1.minTime = min;
                    }
                    cal.add(Calendar.MINUTE, data1.interval);
                    max_sec = Math.max(hour, max_sec);
                    data1.maxHr = Math.max(value, data1.maxHr);
                    data1.minHr = Math.min(value, data1.minHr);
                    data1.avgHr += value;
                    // Zones by bpm: up to 100 is rest, 101-120 pressure, 121-140 fire, 141-160
                    // lung, 161-180 run, and above 180 limit.
                    if (value <= 100) {
                        data1.restCount++;
                    } else if (value <= 120) {
                        data1.pressureCount++;
                    } else if (value <= 140) {
                        data1.fireCount++;
                    } else if (value <= 160) {
                        data1.lungCount++;
                    } else if (value <= 180) {
                        data1.runCount++;
                    } else {
                        data1.limitCount++;
                    }
                }
            }

            // avgHr held the running sum and becomes the rounded mean. For example, 70+80+91 = 241
            // over 3 samples gives 80.
            if (data1.count != 0) data1.avgHr = Math.round((data1.avgHr / (float) (data1.count)));


            data1.hrData = hr_data;
            if(data1.minHr == 200)
                data1.minHr = 0;
            data1.lastMinute = max_sec;

            int size = continousList.size();


            fragment.tvAvg.setText(data1.avgHr + "");
            fragment.tvMax.setText(data1.maxHr + "");
            fragment.tvMin.setText(data1.minHr + "");
            fragment.tvMaxTime.setVisibility(data1.maxHr == 0 ? View.GONE : View.VISIBLE);
            fragment.tvMinTime.setVisibility(data1.minHr == 0 ? View.GONE : View.VISIBLE);
            // Only at position 364 is currentHr shown, and the chart data is cleared from the
            // present clock minute to the end of the day. Any other position shows 000.
            if (fragment.position == 364) {
                fragment.tvCurrentHR.setText("" + data1.currentHr);
                Calendar var = Calendar.getInstance();

                // clear the minutes after the current time
                int sec = var.get(Calendar.HOUR_OF_DAY) * 60 + var.get(Calendar.MINUTE);
                for (int i = sec; i < data1.hrData.length; i++) {
                    data1.hrData[i] = 0;
                }
            } else {
                fragment.tvCurrentHR.setText("000");

            }

            // Each zone share is rounded to a whole percent of count. With count 0 the division
            // gives NaN, which Math.round turns into 0, so each label reads 0%.
            fragment.tvRestPercent.setText((Math.round(data1.restCount * 100.0f / data1.count)) + "%");
            fragment.tvPressurePercent.setText((Math.round(data1.pressureCount * 100.0f / data1.count)) + "%");
            fragment.tvRunPercent.setText((Math.round(data1.runCount * 100.0f / data1.count)) + "%");
            fragment.tvLungPercent.setText((Math.round(data1.lungCount * 100.0f / data1.count)) + "%");
            fragment.tvLimitPercent.setText((Math.round(data1.limitCount * 100.0f / data1.count)) + "%");
            fragment.tvFirePercent.setText((Math.round(data1.fireCount * 100.0f / data1.count)) + "%");



            fragment.tvMaxTime.setText(fragment.formatTime(data1.maxTime));
            fragment.tvMinTime.setText(fragment.formatTime(data1.minTime));

            fragment.vView.setData(data1.hrData, data1.lastMinute, data1.interval);

            fragment.requested = false;
            fragment.dataTask = null;

        }
    }
}
