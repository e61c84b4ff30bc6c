package com.quadeTec.SensFit.app;

import a.b.f.b_2;

import android.content.Context;

import com.quadeTec.SensFit.service.BluetoothLeService;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;

import d.k.a.a_2;

import org.litepal.LitePalApplication;

public class MyApplication extends b_2 {
    public static Context sContext;
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sContext = getApplicationContext();



        // Initialization order: database and share setup come first, then the service calls below.
        LitePalApplication.initialize(this);
        a_2.a(this);
        UMShareAPI.get(this);
        Config.DEBUG=false;

        app.service.daemon.ServiceKeeper.a(MyApplication.this, BluetoothLeService.class, 360000);
        // Cleared after the first service call and before the second, so the service is not left
        // marked as stopped.
        BluetoothLeService.stopRequested = false;
        app.service.daemon.ServiceKeeper.z(BluetoothLeService.class);
    }


    public static Context getContext(){
        return sContext;
    }
}
