/*
 * Carries one heart-rate reading with its id, receive-time string and device address, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the four fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.quadeTec.SensFit.model;

import android.os.Parcel;
import android.os.Parcelable;

import data.db.model.BaseModel;

public class HeartRateModel extends BaseModel implements Parcelable {
    private int id;
    private int heartRate;
    private String receive_time;
    private String address;

    public HeartRateModel() {}

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public String toString() {
        return "HeartRateModel{" +
                "id=" + id +
                ", heartRate=" + heartRate +
                ", receive_time='" + receive_time + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, heartRate, receive_time and address in that order; the Parcel constructor reads
     * them back by position, so adding or reordering a field here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.heartRate);
        dest.writeString(this.receive_time);
        dest.writeString(this.address);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would shift
     * values into the wrong fields.
     */
    public HeartRateModel(Parcel source) {
        this.id = source.readInt();
        this.heartRate = source.readInt();
        this.receive_time = source.readString();
        this.address = source.readString();
    }

    /**
     * Parcelable requires a static field named CREATOR, which the Android framework uses to
     * rebuild instances and to allocate typed arrays.
     */
    public static final Creator<HeartRateModel> CREATOR = new Creator<HeartRateModel>() {
        @Override
        public HeartRateModel createFromParcel(Parcel source) {
            return new HeartRateModel(source);
        }

        @Override
        public HeartRateModel[] newArray(int size) {
            return new HeartRateModel[size];
        }
    };
}
