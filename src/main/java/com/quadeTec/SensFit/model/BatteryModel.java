/*
 * Battery record of a percentage, a last charge time and a numeric status, passed between
 * components as a Parcelable. Unlike the other models here, it does not extend BaseModel.
 * writeToParcel and the Parcel constructor both use the order: percentage, last charge time,
 * status.
 */
package com.quadeTec.SensFit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryModel implements Parcelable {
    /**
     * Rebuilds BatteryModel instances and arrays from a Parcel.
     */
    public static final Creator<BatteryModel> CREATOR = new Creator<BatteryModel>() {
        @Override
        public BatteryModel createFromParcel(Parcel parcel) {
            return new BatteryModel(parcel);
        }

        @Override
        public BatteryModel[] newArray(int i) {
            return new BatteryModel[i];
        }
    };

    /**
     * Kept as text, so it may be null and no range is checked.
     */
    private String battery_percentage;
    
    private String last_charge_time;
    private int battery_status;

    
    public String getBattery_percentage() {
        return battery_percentage;
    }

    public int getBattery_status() {
        return battery_status;
    }

    
    public String getLast_charge_time() {
        return last_charge_time;
    }


    
    public void setBattery_percentage(String battery_percentage) {
        this.battery_percentage = battery_percentage;
    }

    public void setBattery_status(int battery_status) {
        this.battery_status = battery_status;
    }

    
    public void setLast_charge_time(String last_charge_time) {
        this.last_charge_time = last_charge_time;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the reads in the Parcel constructor. Reordering one side without
        // the other swaps the two strings or misreads the int.
        parcel.writeString(this.battery_percentage);
        parcel.writeString(this.last_charge_time);
        parcel.writeInt(this.battery_status);
    }

    public BatteryModel(Parcel parcel) {
        this.battery_percentage = parcel.readString();
        this.last_charge_time = parcel.readString();
        this.battery_status = parcel.readInt();
    }

    /**
     * Leaves both strings null and the status at 0.
     */
    public BatteryModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
