package app.ble;

import com.quadeTec.SensFit.model.HummanBatteryModel;

/**
 * Gets the body battery the band reports live.
 */
public interface PushCallback {
    void reportModel(HummanBatteryModel model);
}
