package app.ble;

import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.FaceModel;
import com.quadeTec.SensFit.model.HummanBatteryModel;

import org.litepal.crud.DataSupport;

import java.util.Calendar;

/**
 * Hands the band's live reports (heart rate, blood pressure, touch face, body battery) to the
 * screen that shows them.
 */
public class RealTimeReporter {
    public static RealTimeReporter instance;

    public DataSink dataSink;
    public HeartRateListener heartRateListener;
    public PushCallback batteryListener;
    public TouchFaceListener touchFaceListener;

    public void reportHeartRate(int heartRate) {
        Log.d("RealTimeData", "reportHR " + heartRate);
        // Read into a local once, so a listener cleared between the check and the call can not
        // cause a null call.
        HeartRateListener listener = heartRateListener;
        if (listener != null) {
            listener.onHeartRateChanged(heartRate);
        }
    }

    // the band felt a touch of the face at time (ms)
    public void reportTouchFace2(long time) {
        Log.d("RealTimeData", "reportTouchFace " + time);
        FaceModel model = new FaceModel();
        model.setRecvTime(time);
        model.setCount(1);
        model.setAddress(UserData.getDataAddress());
        // Each touch is saved as its own row with count 1 before the screen reloads, so the reload
        // already includes it.
        model.save();
        TouchFaceListener listener = touchFaceListener;
        if (listener != null) {
            listener.loadTodayData();
        }
    }

    // the detection settings came from the band and are saved
    public void reportSensitivity2() {
        TouchFaceListener listener = touchFaceListener;
        if (listener != null) {
            listener.showSensity(UserData.getDetectionSensitivity());
        }
    }

    // live body battery (F3 26): kept as today's row
    public void saveBatteryData(byte[] value) {
        HummanBatteryModel model = new HummanBatteryModel();
        model.parseValue(value);
        model.setAddress(UserData.getDataAddress());
        Calendar today = Calendar.getInstance();
        // Dated 23:59:59 of today so it falls in the range findDay looks up for today.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 0);
        model.setRecvDate(today.getTimeInMillis());
        HummanBatteryModel stored = findDay(today);
        // One row per day and address: an existing row is overwritten in place instead of a second
        // one being added.
        if (stored != null) {
            model.update(stored.getId());
        } else {
            model.save();
        }
        Log.d("RealTimeData", "reportBattery " + model.getPercent());
        PushCallback listener = batteryListener;
        if (listener != null) {
            listener.reportModel(model);
        }
    }

    // the body battery summary of the day; an empty one when there is none
    public static HummanBatteryModel getDailyBatterySummary(Calendar day) {
        HummanBatteryModel model = findDay(day);
        // Never null, so callers can read an empty model directly.
        return model != null ? model : new HummanBatteryModel();
    }

    public static HummanBatteryModel findDay(Calendar day) {
        // Cloned so the caller's Calendar is not moved.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long begin = start.getTimeInMillis();
        // Half-open range from midnight to the next midnight. add(DATE) also copes with month ends
        // and 23 or 25 hour days.
        start.add(Calendar.DATE, 1);
        // findLast gives the last matching row, or null when the day has none.
        return DataSupport.where("address = ? and recvDate >= ? and recvDate < ?", UserData.getDataAddress(),
                String.valueOf(begin), String.valueOf(start.getTimeInMillis())).findLast(HummanBatteryModel.class);
    }
}
