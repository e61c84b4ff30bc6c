/*
 * Builds a list of daily forecasts from page markup, each a map with the keys "hig_temp",
 * "low_temp", "weather" and "date". The constructor first reads marker strings from the "fivedays"
 * section of the JSON and scans for repeated blocks. Only when that pass yields nothing does it
 * load markers from a second section and run a different scan. That scan takes high and low from
 * separate markers and stamps dates from the device calendar. Both the snippets object and the
 * section used must be present. Results accumulate in forecasts, which callers read after
 * construction.
 */
package app.weather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class ForecastParser {
    public int offset = 8;

    public ArrayList<HashMap<String,String>> forecasts = new ArrayList<HashMap<String,String>>();

    public String startWord = "slot title";
    public String startDate = "<h4>";
    public String endDate = "</h4>";
    public String startWeather = "<p>";
    public String endWeather = "</p";
    public String startTemp = "className=\"slot temp\">";
    public String endTemp = "</div>";

    public ForecastParser(String content, JSONObject snippetsJson) {
        JSONObject jsonObject = snippetsJson.optJSONObject("fivedays");
        startWord = jsonObject.optString("start_word");
        startDate = jsonObject.optString("start_date");
        endDate = jsonObject.optString("end_date");

        startWeather = jsonObject.optString("start_weather");
        endWeather = jsonObject.optString("end_weather");

        startTemp = jsonObject.optString("start_temp");
        endTemp = jsonObject.optString("end_temp");
        offset = jsonObject.optInt("offset");
        String split = jsonObject.optString("split");

        int cur_offset = 0;
        while(true) {
            // A hit with incomplete parts leaves cur_offset at the hit, so the next search starts
            // 20 characters later. After a complete block, the search resumes 20 characters past
            // the end of the temperature text.
            cur_offset = content.indexOf(startWord, cur_offset+20);
            if(cur_offset == -1) break;

            HashMap<String,String> forecast = new HashMap<String, String>();
            int start = content.indexOf(startDate, cur_offset);
            if(start == -1) continue;
            int end = content.indexOf(endDate, start);
            if(end == -1) continue;
            String date = content.substring(start+startDate.length(), end);
            // Weather is searched from the block start, not after the date, and the temperature
            // marker must follow the end of the weather text.
            start = content.indexOf(startWeather, cur_offset);
            if(start == -1) continue;
            end = content.indexOf(endWeather, start);
            if(end == -1) continue;
            String weather = content.substring(start+startWeather.length(), end);
            start = content.indexOf(startTemp, end);
            if(start == -1) continue;
            end = content.indexOf(endTemp, start);
            if(end == -1) continue;
            // The temperature text skips offset characters after its start marker and is split on
            // the configured separator. Index 0 is taken as the high and index 1 as the low.
            String temp = content.substring(start+startTemp.length()+offset, end);
            temp = temp.replace("°", "");
            String[] temps = temp.split(split);

            date = date.toLowerCase();
            // Dates are lowercased, and any block whose date mentions "night" or "today" is
            // dropped, so only later daytime entries are kept.
            if(!date.contains("night") && !date.contains("today")) {
                forecast.put("hig_temp", temps[0]);
                forecast.put("low_temp", temps[1]);
                forecast.put("weather", weather);
                forecast.put("date", date);

                forecasts.add(forecast);
            }

            cur_offset = end;
        }

        if(forecasts.size() == 0) {
            JSONObject subJson = snippetsJson.optJSONObject("huawei");
            startWord = subJson.optString("start_word");
            startDate = subJson.optString("start_date");
            endDate = subJson.optString("end_date");

            startWeather = subJson.optString("start_weather");
            endWeather = subJson.optString("end_weather");

            startTemp = subJson.optString("start_temp");
            endTemp = subJson.optString("end_temp");
            offset = subJson.optInt("offset");

            String startLow = subJson.optString("start_low");
            String endLow = subJson.optString("end_low");
            String startHigh = subJson.optString("start_high");
            String endHigh = subJson.optString("end_high");

            String _break = subJson.optString("break");
            int _break_offset = subJson.optInt("break_offset");
            int high_low_offset = subJson.optInt("high_low_offset");


            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

            cur_offset = 0;
            while(true) {
                cur_offset = content.indexOf(startWord, cur_offset+startWord.length());
                // If no start word has the break text at break_offset past its end, this returns
                // from the constructor and forecasts stays empty.
                if(cur_offset == -1) return;

                if(!content.substring(cur_offset+startWord.length()+_break_offset, cur_offset+startWord.length()+_break_offset+1).equals(_break)) {
                    continue;
                }
                // Stepping back 20 cancels the +20 in the next loop, so that loop's first search
                // lands on this same checked hit.
                cur_offset = cur_offset - 20;
                break;

            }


            while(true) {
                cur_offset = content.indexOf(startWord, cur_offset+20);
                if(cur_offset == -1) break;

                HashMap<String,String> forecast = new HashMap<String, String>();
                int start = content.indexOf(startDate, cur_offset);
                if(start == -1) continue;
                int end = content.indexOf(endDate, start);
                if(end == -1) continue;
                String date = content.substring(start+startDate.length(), end);

                // High and low are each searched from the block start, skipping high_low_offset
                // characters after their start markers.
                start = content.indexOf(startHigh, cur_offset);
                if(start == -1) continue;
                end = content.indexOf(endHigh, start);
                if(end == -1) continue;
                String highTemp = content.substring(start+startHigh.length()+high_low_offset, end);

                start = content.indexOf(startLow, cur_offset);
                if(start == -1) continue;
                end = content.indexOf(endLow, start);
                if(end == -1) continue;
                String lowTemp = content.substring(start+startLow.length()+high_low_offset, end);

                start = content.indexOf(startWeather, cur_offset);
                String weather;
                // When no weather marker follows the hit, the text of the next title element is
                // used instead. 7 is the length of "<title>".
                if(start == -1) {
                    start = content.indexOf("<title>", cur_offset);
                    if(start == -1) {
                        continue;
                    }
                    cur_offset = content.indexOf("</title>", start);
                    weather = content.substring(start+7, cur_offset);
                } else {
                    end = content.indexOf(endWeather, start);
                    if (end == -1) {
                        continue;
                    }

                    // Otherwise the weather text skips offset plus one characters after its
                    // marker. In both branches cur_offset moves to the end of the weather text,
                    // and the next search resumes 20 characters later.
                    weather = content.substring(start+startWeather.length()+offset + 1, end);
                    cur_offset = end;
                }

                date = date.toLowerCase();
                highTemp = highTemp.replace("°", "");
                lowTemp = lowTemp.replace("°", "");

                forecast.put("hig_temp", highTemp);
                forecast.put("low_temp", lowTemp);
                forecast.put("weather", weather);
                // The stored date comes from the calendar: the first entry gets today as "MM-dd",
                // and each added entry advances one day, e.g. 03-30, 03-31, 04-01.
                forecast.put("date", simpleDateFormat.format(calendar.getTime()));

                forecasts.add(forecast);
                calendar.add(Calendar.DATE, 1);
            }
        }
    }
}
