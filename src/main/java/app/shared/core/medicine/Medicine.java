/*
 * Holds one medicine reminder and converts it in two ways. One is a JSON object with keys id,
 * year, month, day, hour, minute, repeat and an items array of name and quality pairs. The other
 * is a variable-length byte record built by toBytes. The JSON constructor and toString use the
 * same keys, so toString output parses back through new Medicine(new JSONObject(text)). getItems
 * hands out the live list, so callers add medicines to it directly.
 */
package app.shared.core.medicine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One medicine reminder: its start (month 0-based, as Calendar gives it), the repeat interval
 * and up to five medicines. toString() is its JSON text, the form it is kept in ("medicine"
 * prefs) and passed between the two screens in.
 */
public class Medicine {
    public int id;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /**
     * A new reminder starts at interval 1, which matches picker index 0 in RepeatSetListener.
     */
    public int repeat = 1;
    /**
     * The list is never reassigned, so every caller of getItems shares this one object.
     */
    public List<MedicineItem> list = new ArrayList<>();

    public Medicine() {
    }

    /**
     * Every key is required: getInt, getString and getJSONArray throw JSONException on a missing
     * or mistyped key rather than falling back to a default.
     */
    public Medicine(JSONObject json) throws JSONException {
        id = json.getInt("id");
        year = json.getInt("year");
        month = json.getInt("month");
        day = json.getInt("day");
        hour = json.getInt("hour");
        minute = json.getInt("minute");
        repeat = json.getInt("repeat");
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            MedicineItem item = new MedicineItem();
            item.name = o.getString("name");
            item.quality = o.getInt("quality");
            list.add(item);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public List<MedicineItem> getItems() {
        return list;
    }

    /**
     * The reminder as the band's medicine list takes it: index, year - 2000, month (1-12), day,
     * hour, minute, repeat, count of medicines, then for each medicine its count, the length of
     * its UTF-8 name and the name.
     */
    public byte[] toBytes(int index) {
        List<byte[]> names = new ArrayList<>();
        // The record has 8 header bytes, and each medicine adds 2 bytes (its count and name
        // length) plus its name. For example, names of 4 and 6 bytes give 8 + 6 + 8 = 22.
        int length = 8;
        for (MedicineItem item : list) {
            // Names are encoded once here, so the size count and the later copy use the same
            // bytes. A null name becomes an empty name of length 0.
            byte[] name = (item.name == null ? "" : item.name).getBytes(StandardCharsets.UTF_8);
            names.add(name);
            length += 2 + name.length;
        }
        byte[] bytes = new byte[length];
        bytes[0] = (byte) index;
        // The year is kept as an offset from 2000 in one byte; the cast keeps only the low 8 bits.
        bytes[1] = (byte) (year - 2000);
        // The model's month is 0-based like Calendar's, while the record carries 1 to 12.
        bytes[2] = (byte) (month + 1);
        bytes[3] = (byte) day;
        bytes[4] = (byte) hour;
        bytes[5] = (byte) minute;
        bytes[6] = (byte) repeat;
        bytes[7] = (byte) list.size();
        int pos = 8;
        for (int i = 0; i < list.size(); i++) {
            byte[] name = names.get(i);
            bytes[pos++] = (byte) list.get(i).quality;
            // The length is counted in UTF-8 bytes, not characters: a two-character Chinese name
            // gives 6.
            bytes[pos++] = (byte) name.length;
            System.arraycopy(name, 0, bytes, pos, name.length);
            pos += name.length;
        }
        return bytes;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("year", year);
            json.put("month", month);
            json.put("day", day);
            json.put("hour", hour);
            json.put("minute", minute);
            json.put("repeat", repeat);
            JSONArray items = new JSONArray();
            for (MedicineItem item : list) {
                JSONObject o = new JSONObject();
                o.put("name", item.name);
                o.put("quality", item.quality);
                items.put(o);
            }
            json.put("items", items);
            return json.toString();
        } catch (JSONException e) {
            // JSONException is rethrown unchecked because toString cannot declare it.
            throw new IllegalStateException(e);
        }
    }
}
