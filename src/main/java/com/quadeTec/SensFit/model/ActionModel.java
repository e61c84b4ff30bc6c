/*
 * Ten-field record kept through BaseModel and passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and
 * types, and that order differs from the order the fields are declared in.
 */
package com.quadeTec.SensFit.model;

import android.os.Parcel;
import android.os.Parcelable;

import data.db.model.BaseModel;

public class ActionModel extends BaseModel implements Parcelable {
    /**
     * Lets the system rebuild single instances and arrays of ActionModel from a Parcel.
     */
    public static final Creator<ActionModel> CREATOR = new Creator<ActionModel>() {
        @Override
        public ActionModel createFromParcel(Parcel parcel) {
            return new ActionModel(parcel);
        }

        @Override
        public ActionModel[] newArray(int size) {
            return new ActionModel[size];
        }
    };

    private long id;
    private long far;
    private int heartRate;
    private int device_flag;
    private int device_status;
    private String isLongSit;
    private String isTakePhoto;
    private String received_time;
    private String isUpload;
    private String count;

    public String getCount() {
        return count;
    }

    public int getDevice_flag() {
        return device_flag;
    }

    public int getDevice_status() {
        return device_status;
    }

    public long getFar() {
        return far;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public long getId() {
        return id;
    }

    public String getIsLongSit() {
        return isLongSit;
    }

    public String getIsTakePhoto() {
        return isTakePhoto;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDevice_flag(int device_flag) {
        this.device_flag = device_flag;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    public void setFar(long far) {
        this.far = far;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsLongSit(String isLongSit) {
        this.isLongSit = isLongSit;
    }

    public void setIsTakePhoto(String isTakePhoto) {
        this.isTakePhoto = isTakePhoto;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes id, device_flag, device_status, count, isLongSit, isTakePhoto, received_time,
        // far, isUpload, heartRate. Adding or moving a field needs the same change in the
        // constructor below, or later reads shift and take the wrong types.
        parcel.writeLong(this.id);
        parcel.writeInt(this.device_flag);
        parcel.writeInt(this.device_status);
        parcel.writeString(this.count);
        parcel.writeString(this.isLongSit);
        parcel.writeString(this.isTakePhoto);
        parcel.writeString(this.received_time);
        parcel.writeLong(this.far);
        parcel.writeString(this.isUpload);
        parcel.writeInt(this.heartRate);
    }

    /**
     * Reads in exactly the write order. String fields may come back null, because writeString
     * accepts null.
     */
    public ActionModel(Parcel parcel) {
        this.id = parcel.readLong();
        this.device_flag = parcel.readInt();
        this.device_status = parcel.readInt();
        this.count = parcel.readString();
        this.isLongSit = parcel.readString();
        this.isTakePhoto = parcel.readString();
        this.received_time = parcel.readString();
        this.far = parcel.readLong();
        this.isUpload = parcel.readString();
        this.heartRate = parcel.readInt();
    }

    /**
     * Leaves numbers at zero and strings null until the setters run.
     */
    public ActionModel() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
