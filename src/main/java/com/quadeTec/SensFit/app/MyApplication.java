/*
 * Application entry point that keeps static handles to itself and its application context. It then
 * prepares the LitePal database, ThreeTen time-zone data and the UMeng share API with debug
 * logging off. Finally it registers BluetoothLeService with the daemon helper, clears its
 * stopRequested flag and starts it, so the service launches with the process.
 */
package com.quadeTec.SensFit.app;

import android.support.multidex.MultiDexApplication;

import android.content.Context;

import com.quadeTec.SensFit.service.BluetoothLeService;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.xdandroid.hellodaemon.DaemonEnv;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.litepal.LitePalApplication;

public class MyApplication extends MultiDexApplication {
    public static Context sContext;
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sContext = getApplicationContext();



        LitePalApplication.initialize(this);
        AndroidThreeTen.init(this);
        UMShareAPI.get(this);
        Config.DEBUG=false;

        DaemonEnv.initialize(MyApplication.this, BluetoothLeService.class, 360000);
        BluetoothLeService.stopRequested = false;
        DaemonEnv.startServiceMayBind(BluetoothLeService.class);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext(){
        return sContext;
    }
}
