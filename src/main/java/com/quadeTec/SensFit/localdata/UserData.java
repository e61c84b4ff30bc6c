/*
 * Reads and writes the app's settings in a single private SharedPreferences file named "tst",
 * which it gets through MyApplication.instance. Every typed getter goes through getPreference,
 * where the runtime type of the default picks the SharedPreferences getter. Every setter goes
 * through saveSetting, where the runtime type of the value picks the putter, so a key must be read
 * with a default of the same type it was written with. Some keys are derived. The
 * continuous-enable flag is stored per device by appending the stored data address to its key.
 * Saving the weight in kilograms also stores a rounded pound value.
 */
package com.quadeTec.SensFit.localdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadeTec.SensFit.MyApplication;

import java.util.Calendar;

public class UserData {

    public static boolean getMessageShock() {
        return (boolean) getPreference("message_shock", true);
    }

    public static int getUserWeight() {
        return (int) getPreference("user_weight", 55);
    }

    public static String getUnitWeight() {
        return (String) getPreference("unit_weight", "kg");
    }

    public static boolean getEmailNotification() {
        return (boolean) getPreference("email_notification", false);
    }

    public static boolean getFbNotification() {
        return (boolean) getPreference("fb_notification", false);
    }

    public static boolean getMessageNotification() {
        return (boolean) getPreference("message_notification", false);
    }

    public static boolean getWechatNotification() {
        return (boolean) getPreference("wechat_notification", false);
    }
    /**
     * Multiplies by the pounds-per-kilogram factor and rounds to the nearest whole pound; for
     * example, 55 kg gives 121.25, which rounds to 121.
     */
    public static int kgToPound(int kg){
       return(Math.round(kg*2.2046225f));
    }

    /**
     * Chooses the typed putter from the runtime type of data, so the same key must later be read
     * through getPreference with a default of that same type. Any other non-null object is stored
     * as its toString text, and null stores nothing.
     */
    public static void saveSetting(String key, Object data) {
        SharedPreferences sp = MyApplication.instance.getSharedPreferences("tst", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data != null) {
            editor.putString(key, data.toString());
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a following getPreference already sees the new value.
        editor.apply();
    }

    /**
     * The settings screens' form of saveSetting and getPreference: one "tst" file for the whole
     * application, so the context passed in is not needed.
     */
    public static void put(Context context, String key, Object data) {
        saveSetting(key, data);
    }

    public static void putString(Context context, String key, String data) {
        saveSetting(key, data);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return getPreference(key, defaultObject);
    }

    public static void setHasInitPwd(boolean isInit) {
        saveSetting("has_init_pwd", isInit);
    }

    public static void setContinusEnable(int onoff) {
        // The key is suffixed with the current data address, giving each device its own flag.
        // getContinusEnable builds the same key, so data_address must not change between a set and
        // its matching get.
        saveSetting("continus_enable" + UserData.getDataAddress(), onoff);
    }

    public static void setCalendarNotify(boolean on) {
        saveSetting("calendar_notify", on);
    }

    public static boolean getCalendarNotify() {
        return (boolean) getPreference("calendar_notify", true);
    }

    public static void setCallNotification(boolean callNotification) {
        saveSetting("call_notification", callNotification);
    }

    public static void setOtaForce(boolean force) {
        saveSetting("ota_force", force);
    }

    public static boolean getManualDisconnect() {
        return (boolean) getPreference("manual_disconnect", false);
    }

    public static void setManualDisconnect(boolean disconnect) {
        saveSetting("manual_disconnect", disconnect);
    }

    public static String getTargetName() {
        return (String) getPreference("target_name", "");
    }

    public static String getTargetAddress() {
        return (String) getPreference("target_address", "");
    }

    public static String getDataAddress() {
        return (String) getPreference("data_address", "");
    }

    public static boolean getOtaForce() {
        return (boolean) getPreference("ota_force", false);
    }

    public static boolean getIsOtaing() {
        return (boolean) getPreference("is_otaing", false);
    }

    public static void setIsOtaing(boolean ota) {
        saveSetting("is_otaing", ota);
    }

    public static int getDetectionSensitivity() {
        return (int) getPreference("detection_sensitivity", 1);
    }

    public static boolean getDetectionNearFace() {
        return (boolean) getPreference("detection_near_face", false);
    }

    public static boolean getDetectionHandWashing() {
        return (boolean) getPreference("detection_hand_washing", false);
    }

    public static boolean getLongSit() {
        return (boolean) getPreference("long_sit", false);
    }


    public static boolean getLongSitEnable() {
        return (boolean) getPreference("long_sit_enable", false);
    }

    public static String getFirmwareVersion() {
        return (String) getPreference("firmware_version", "");
    }

    public static int getBattPercent() {
        return (int) getPreference("batt_percent", 00);
    }

    public static int getBattStatus() {
        return (int) getPreference("batt_status", 3);
    }

    public static int getContinusEnable() {
        return (int) getPreference("continus_enable" + getDataAddress(), 0);
    }

    public static int getTargetSteps() {
        return (int) getPreference("target_steps", 8000);
    }

    public static String getUserName() {
        return (String) getPreference("user_name", "SensFit");
    }

    public static int getUserSex() {
        return (int) getPreference("user_sex", 0);
    }

    public static int getUserHeight() {
        return (int) getPreference("user_height", 168);
    }

    public static void setUserWeight(int userWeight) {
        saveSetting("user_weight", userWeight);
        // Keeps user_weight_pound in step with the kilogram value each time the weight is saved
        // through this method.
        setUserWeightPound(kgToPound(userWeight));
    }

    public static void setUserHeight(int userHeight) {
        saveSetting("user_height", userHeight);
    }

    public static void setMessageShock(boolean messageShock) {
        saveSetting("message_shock", messageShock);
    }

    public static void setUserWeightPound(int userWeightPound) {
        saveSetting("user_weight_pound", userWeightPound);
    }

    public static boolean getNewFormula() {
        return (boolean) getPreference("new_formula", false);
    }

    /**
     * The runtime type of the default selects the getter, and callers cast the Object result back
     * to that type. For example, a default of 55 (Integer) reads with getInt and is unboxed by
     * (int). If the key holds a value of a different type, the SharedPreferences getter throws
     * ClassCastException, and this method does not handle that exception.
     */
    public static Object getPreference(String key, Object defaultObject) {
        try {
            SharedPreferences settings = MyApplication.instance.getSharedPreferences("tst", Context.MODE_PRIVATE);
            if (defaultObject instanceof String) {
                return settings.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return settings.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return settings.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return settings.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return settings.getLong(key, (Long) defaultObject);
            } else {
                // A null default, or a default of any other type, is returned without reading the
                // file.
                return defaultObject;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return defaultObject;
    }

    /**
     * Computes the whole years from the stored birthday, held in milliseconds, to today. With no
     * birthday (stored as 0 or absent) it moves today back 20 years, so the result is exactly 20.
     * Example: someone born on the 10th of a month, checked on the 5th of that same month, has the
     * year difference reduced by one.
     */
    public static int getAge() {
        int age = 20;
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DATE);
        // The default must be the Long 0L so that getPreference reads with getLong and the cast to
        // long succeeds.
        long birthDay = (long) getPreference("user_birthday", 0L); //load the birthday from sharePreference user_birthday Data
        if (birthDay == 0) {  //if the birthday == 0,the age will be 20
            // The same Calendar is reused after today's fields were read, so those reads must come
            // before this change.
            calendar.add(Calendar.YEAR, -age);
        } else {
            calendar.setTimeInMillis(birthDay);   //convert the long birthday to Calendar birthday
        }
        int yearBirth = calendar.get(Calendar.YEAR);
        int monthBirth = calendar.get(Calendar.MONTH);
        int dayBirth = calendar.get(Calendar.DATE);
        int resultAge = yearNow - yearBirth;
        if (monthBirth > monthNow || (monthBirth == monthNow && dayBirth > dayNow)) { //birthday not reached yet this year
            resultAge--;
        }
        return (resultAge);
    }

    public static int getWeatherUnit() {
        return (int) getPreference("weather_unit", 0);
    }

    public static String getUnit() {
        return (String) getPreference("unit", "kilometers");
    }

    public static void setOtaAvailable(boolean available) {
        saveSetting("ota_available", available);
    }

    public static int getDisplayLiftToView() {
        return (int) getPreference("display_lift_to_view", 0);
    }

    public static void setMessageNotification(boolean onoff) {
        saveSetting("message_notification", onoff);
    }

    public static void setConnected(boolean connected) {
        saveSetting("connected", connected);
    }


}
