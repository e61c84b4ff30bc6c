/*
 * Records a count for an address at a receive time. Its save override writes the record with a
 * direct SQL insert into the facemodel table of mctech.db. The id is derived from the receive time
 * when saving, not taken from the setter.
 */
package com.quadeTec.SensFit.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;

import data.db.model.BaseModel;

public class FaceModel extends BaseModel {
    private long id;
    private long recvTime;
    private String address;
    /**
     * Defaults to 1 when never set.
     */
    private int count = 1;

    /**
     * Opens the database through the application instance on each call, so MyApplication.instance
     * must be set. save closes it again after the insert.
     */
    private static SQLiteDatabase getDB() {
        return MyApplication.instance.openOrCreateDatabase("mctech.db", Context.MODE_PRIVATE, null);
    }

    public String getAddress() {
        return address;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public long getRecvTime() {
        return recvTime;
    }

    @Override
    public boolean save() {
        try {
            SQLiteDatabase db = getDB();
            // The id is the receive time in whole seconds: 123456789 ms gives 123456. Two records
            // received in the same second get the same id.
            this.id = this.recvTime / 1000;
            db.execSQL("insert into facemodel(id,recvTime,address,count) values(?,?,?,?)",
                    new Object[]{this.id, this.recvTime, this.address, this.count});
            db.close();
        } catch (Exception e) {
            Log.e("FaceModel", "save face data error");
            return false;
        }
        return true;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }
}
