/*
 * Shows up to five forecast rows from a list of string maps, skipping the first entry. Each row
 * reads the map's date, low_temp, hig_temp and weather keys, rewrites the date into a numeric
 * month-day form, formats both temperatures through WeatherFragment and picks an icon through
 * WeatherIconMapper. items is assigned from outside, and the adapter keeps no other state.
 */
package app.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.WeatherFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class WeatherAdapter extends RecyclerView.Adapter {

    /**
     * One map per day; index 0 is never bound.
     */
    public ArrayList<HashMap<String, String>> items;
    public Context context;

    public WeatherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // At most 5 rows, one for each entry after the first (today), as binding starts at the second.
        if (items == null) {
            return 0;
        }
        // Six or more entries give 5 rows, 4 entries give 3, and 1 or 0 entries give 0.
        if (items.size() > 5) {
            return 5;
        } else {
            return Math.max(0, items.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 从 1 开始
        position += 1;
        // With the counts above, the shifted index is always below items.size(), so this returns
        // only if items changes without a notification.
        if (position >= items.size()) {
            return;
        }

        TextView tv_weather_date = holder.itemView.findViewById(R.id.tv_weather_date);
        TextView tv_weather_week = holder.itemView.findViewById(R.id.tv_item_high_low);
        ImageView img_weather_condition = holder.itemView.findViewById(R.id.iv_weather_icon);
        HashMap<String, String> map = items.get(position);
        String date = map.get("date");
        String locale = Locale.getDefault().getLanguage();
        // Upper-casing makes the matches below case-insensitive; each three-letter month becomes
        // its number plus a dash, and a weekday with its comma is dropped, so 'Wed, Jan 7' becomes
        // '01- 7'.
        date = date.toUpperCase();
        if (date.contains("JAN")) {
            date = date.replace("JAN", "01-");
        }
        if (date.contains("FEB")) {
            date = date.replace("FEB", "02-");
        }
        if (date.contains("MAR")) {
            date = date.replace("MAR", "03-");
        }
        if (date.contains("APR")) {
            date = date.replace("APR", "04-");
        }
        if (date.contains("MAY")) {
            date = date.replace("MAY", "05-");
        }
        if (date.contains("JUN")) {
            date = date.replace("JUN", "06-");
        }
        if (date.contains("JUL")) {
            date = date.replace("JUL", "07-");
        }
        if (date.contains("AUG")) {
            date = date.replace("AUG", "08-");
        }
        if (date.contains("SEP")) {
            date = date.replace("SEP", "09-");
        }
        if (date.contains("OCT")) {
            date = date.replace("OCT", "10-");
        }
        if (date.contains("NOV")) {
            date = date.replace("NOV", "11-");
        }
        if (date.contains("DEC")) {
            date = date.replace("DEC", "12-");
        }

        if (date.contains("WED, ")) {
            date = date.replace("WED, ", "");
        }

        if (date.contains("SUN, ")) {
            date = date.replace("SUN, ", "");
        }

        if (date.contains("SAT, ")) {
            date = date.replace("SAT, ", "");
        }
        if (date.contains("FRI, ")) {
            date = date.replace("FRI, ", "");
        }
        if (date.contains("THU, ")) {
            date = date.replace("THU, ", "");
        }
        if (date.contains("TUE, ")) {
            date = date.replace("TUE, ", "");
        }

        if (date.contains("MON, ")) {
            date = date.replace("MON, ", "");
        }

        // Joins the first two space-separated parts, padding a one-character day with a zero: '01-
        // 7' becomes '01-07' and '12- 25' becomes '12-25'; text with no space is shown as
        // rewritten.
        String[] times = date.split(" ");
        try {
            if (times.length >= 2) {
                if (times[1].length() < 2) {
                    date = times[0] + "0" + times[1];
                } else
                    date = times[0] + times[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        tv_weather_date.setText(date);

        // The label shows the formatted low_temp value, a tilde, then the formatted hig_temp
        // value.
        String hig_temp = WeatherFragment.formatTemperature(map.get("low_temp"));
        String low_temp = WeatherFragment.formatTemperature(map.get("hig_temp"));
        tv_weather_week.setText(String.format("%s~%s", hig_temp, low_temp));
        img_weather_condition.setImageResource(WeatherIconMapper.weatherIconFor(map.get("weather")));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent without attaching, so RecyclerView adds it with the parent's
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_item, parent, false);
        return new ItemViewHolder(view);
    }
}
