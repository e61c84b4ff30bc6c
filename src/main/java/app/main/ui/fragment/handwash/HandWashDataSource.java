package app.main.ui.fragment.handwash;

import android.content.Intent;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HandWashModel;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The hand-wash schedule of the band in use: entries 0-23 are the hours of the day (minute =
 * hour * 60), 24-26 the three custom times. It is kept as HandWashModel rows per band address.
 */
public class HandWashDataSource {
    public static final int SLOTS = 24;
    public static final int CUSTOM = 3;
    // the custom times a new schedule starts with: 09:00, 13:00, 18:00
    public static final int[] CUSTOM_MINUTES = {9 * 60, 13 * 60, 18 * 60};

    /**
     * The stored schedule, completed with switched-off entries where rows are missing.
     */
    public static List<HandWashModel> getData() {
        String address = UserData.getDataAddress();
        // Rows are taken in id order: a row's position, not a field, decides its slot, so the
        // first 24 rows saved are the hours.
        List<HandWashModel> list = new ArrayList<>(DataSupport.where("address = ?", address)
                .order("id ASC").find(HandWashModel.class));
        // Only the tail is filled in. An empty store gives 27 switched-off entries; more than 27
        // rows are returned as they are.
        while (list.size() < SLOTS + CUSTOM) {
            int index = list.size();
            HandWashModel model = new HandWashModel();
            model.setAddress(address);
            // For example, index 5 gives minute 300 (05:00), and index 25 gives CUSTOM_MINUTES[1]
            // = 780 (13:00).
            model.setMinute(index < SLOTS ? index * 60 : CUSTOM_MINUTES[index - SLOTS]);
            model.setEnable(0);
            list.add(model);
        }
        return list;
    }

    /**
     * Stores the schedule, keeps its band packet in the "wash_reminde" setting and has it sent
     * (ACTION_SET_HAND_ALARM).
     */
    public static void saveData(List<HandWashModel> list) {
        String address = UserData.getDataAddress();
        // This includes the entries getData added, which are new rows and are inserted here, so
        // the next load finds all 27.
        for (HandWashModel model : list) {
            model.setAddress(address);
            model.save();
        }
        UserData.saveSetting("wash_reminde", toHex(toBytes(list)));
        MyApplication.instance.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_HAND_ALARM"));
    }

    /**
     * The 20-byte packet: f1 03 23, the hours switched on as a 24-bit mask (hour 0 = lowest bit of
     * byte 3), then for each custom time its switch, hour and minute; the rest is 0.
     */
    public static byte[] toBytes(List<HandWashModel> list) {
        // The list needs at least 27 entries, because indexes 0-26 are read. Bytes 15-19 stay 0.
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0xf1;
        bytes[1] = 3;
        bytes[2] = 0x23;
        for (int i = 0; i < SLOTS; i++) {
            if (list.get(i).getEnable() != 0) {
                // For example, hour 9 goes to byte 3 + 1 = 4, bit 1 (0x02); hours 16-23 go into
                // byte 5.
                bytes[3 + i / 8] |= (byte) (1 << (i % 8));
            }
        }
        for (int i = 0; i < CUSTOM; i++) {
            HandWashModel model = list.get(SLOTS + i);
            bytes[6 + i * 3] = (byte) model.getEnable();
            // For example, minute 780 goes as hour 13, minute 0.
            bytes[7 + i * 3] = (byte) (model.getMinute() / 60);
            bytes[8 + i * 3] = (byte) (model.getMinute() % 60);
        }
        return bytes;
    }

    // two hex digits a byte: the sender reads the setting back a pair at a time
    public static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff gives 0-255, so 0xf1 prints as f1 and never as a negative value; 20 bytes
            // give 40 characters.
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
