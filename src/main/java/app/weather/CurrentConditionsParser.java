/*
 * Pulls current-conditions values out of a page of markup text by finding marker strings and
 * cutting out the text between them. The results are stored as public string fields. The
 * constructor does all the work. It can replace the default markers from a JSON object, then
 * extracts temperature, condition phrase, high, low and humidity in that order, stripping degree
 * and percent signs. updateHigh is called afterwards, once a forecast high is known, and relies on
 * temperature having been parsed.
 */
package app.weather;

import android.util.Log;

import org.json.JSONObject;

public class CurrentConditionsParser {
    public String temperature;
    public String high;
    public String low;
    public String phrase;
    public String city;
    public String humidity;

    /**
     * Each marker set works the same way: find the start word, skip offset characters past its
     * end, and require the break text at that one position. The value is everything after it up to
     * the next end word. With these defaults, a temperature hit at index h needs ">" at h+36, and
     * the value starts at h+37.
     */
    public String tempStartWord = "CurrentConditions--tempValue";
    public int tempOffset = 8;
    public String tempBreak = ">";
    public String tempEndWord = "<";

    public String phraseStartWord = "CurrentConditions--phraseValue";
    public int phraseOffset = 8;
    public String phraseBreak = ">";
    public String phraseEndWord = "<";

    public String highLowStartWord = "High / Low<";
    public int highLowOffset = 2;
    public String highLowEndWord = "<";

    public String humidityStartWord = "PercentageValue";
    public int humidityOffset = 2;
    public String humidityEndWord = "<";

    public CurrentConditionsParser(String content, JSONObject snippetsJson) {
        // With a JSON object, the "temperature", "weather" and "high_low" sections are each read.
        // optString and optInt give an empty string or 0 for a missing key, and that replaces the
        // default.
        if(snippetsJson != null){
            JSONObject j = snippetsJson.optJSONObject("temperature");
            tempStartWord = j.optString("start_word");
            tempOffset = j.optInt("offset");
            tempBreak = j.optString("break");
            tempEndWord = j.optString("end_word");
            j = snippetsJson.optJSONObject("weather");
            phraseStartWord = j.optString("start_word");
            phraseOffset = j.optInt("offset");
            phraseBreak = j.optString("break");
            phraseEndWord = j.optString("end_word");
            j = snippetsJson.optJSONObject("high_low");
            highLowStartWord = j.optString("start_word");
            highLowOffset = j.optInt("temp_offset");
            highLowEndWord = j.optString("temp_end");
            // The humidity markers come from the same "high_low" section.
            humidityOffset = j.optInt("hummity_offset");
            humidityStartWord = j.optString("hummity_word");
            humidityEndWord = j.optString("hummity_end");
        }

        int th_offset = 0;

        // Each pass resumes the search just past the previous hit's start word and offset. A hit
        // whose break character does not match is skipped. The loop exits with the first matching
        // hit or -1.
        while(true) {
            th_offset = content.indexOf(tempStartWord, th_offset + tempStartWord.length() + tempOffset);
            if(th_offset == -1) break;

            if(!content.substring(th_offset + tempStartWord.length() + tempOffset, th_offset + tempStartWord.length() + tempOffset + 1).equals(tempBreak)) {
                continue;
            }

            break;
        }
        if(th_offset != -1) {
            // The end word is searched from the break position, so the value runs from the
            // character after the break up to the first end word that follows.
            int content_end = content.indexOf(tempEndWord, th_offset + tempStartWord.length() + tempOffset);
            if (content_end != -1)
                temperature = content.substring(th_offset + tempStartWord.length() + tempOffset + 1, content_end);
        }
        temperature = temperature.replace("°", "");

        Log.i("weather", "temperature: " + temperature);

        int cur_offset = 0;
        while(true) {
            cur_offset = content.indexOf(phraseStartWord, cur_offset + phraseStartWord.length() + phraseOffset);
            if(cur_offset == -1) break;

            if(!content.substring(cur_offset + phraseStartWord.length() + phraseOffset, cur_offset + phraseStartWord.length() + phraseOffset + 1).equals(phraseBreak)){
                continue;
            }

            break;
        }
        if(cur_offset != -1) {
            int c_end = content.indexOf(phraseEndWord, cur_offset + phraseStartWord.length() + phraseOffset);
            if (c_end != -1)
                phrase = content.substring(cur_offset + phraseStartWord.length() + phraseOffset + 1, c_end);
        }
        Log.i("weather", "phrase: " + phrase);

        // The high/low block is located once, and "TemperatureValue" is searched after it. 16 is
        // that literal's length, so high starts highLowOffset characters past the first occurrence
        // and ends at the next highLowEndWord.
        int h_offset = content.indexOf(highLowStartWord);

        if(h_offset != -1) {
            int h_offset2 = content.indexOf("TemperatureValue", h_offset);
            if(h_offset2 != -1){
                int h_offset_end = content.indexOf(highLowEndWord, h_offset2);
                if(h_offset_end != -1) {
                    high = content.substring(h_offset2 + 16 + highLowOffset, h_offset_end);
                }
                high = high.replace("°", "");
                h_offset2 = h_offset2 + 16;
                // The next "TemperatureValue" after the first one supplies the low, cut the same
                // way.
                h_offset2 = content.indexOf("TemperatureValue", h_offset2);
                if(h_offset2 != -1){
                    h_offset_end = content.indexOf(highLowEndWord, h_offset2);
                    if(h_offset_end != -1) {
                        h_offset2 = h_offset2 + 16;
                        low = content.substring(h_offset2 + highLowOffset, h_offset_end);
                    }
                }
                low = low == null ? "--" : low.replace("°", "");
            }

            // Humidity is looked up only when the high/low block was found, but its search starts
            // from the beginning of content.
            h_offset = content.indexOf(humidityStartWord);
            if(h_offset != -1) {
                int h_offset_end = content.indexOf(humidityEndWord, h_offset + humidityStartWord.length());
                humidity = content.substring(h_offset + humidityStartWord.length() + humidityOffset, h_offset_end);
                humidity = humidity.replace("%", "");
            }

            Log.d("weather", "high: " + high + " low: " + low);
        }
    }

    /**
     * Stores the forecast high, then raises it to the current temperature when that is numerically
     * larger; e.g. temperature "25" and forecast "22" give high "25". A "--" forecast is kept as
     * is. A parse failure is caught and logged, which leaves the forecast value in place.
     */
    public void updateHigh(String forecastHigh) {
        high = forecastHigh;
        try {
            if (high.equals("--")) {
                return;
            }
            float high_temp = Float.parseFloat(temperature);
            float forecast_temp = Float.parseFloat(forecastHigh);
            if (high_temp > forecast_temp) {
                high = temperature;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
