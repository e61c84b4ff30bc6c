/*
 * Runs once when the process starts. It publishes the application in two static fields,
 * initializes the LitePal database and clears the OTA flag. It then configures DaemonEnv to keep
 * BleService running with a wake-up interval, marks that service not connected, starts it, and
 * initializes DialAssets.
 */
package com.quadeTec.SensFit;

import android.app.Application;

import com.quadeTec.SensFit.localdata.UserData;
import com.velvatra.BleService;

import com.xdandroid.hellodaemon.DaemonEnv;
import d.d.b.q.a.DialAssets;

import org.litepal.LitePalApplication;

public class MyApplication extends Application {
    public  static MyApplication instance;
    // The same application under the name the photo screen uses
    public static MyApplication myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because other code, such as the splash screen, uses MyApplication.instance as
        // a Context.
        instance = this;
        myApp = this;
        // 初始化数据库
        LitePalApplication.initialize(this);
        UserData.setIsOtaing(false);
        // 配置并启动后台服务
        Integer wakeUpInterval = 360000;
        DaemonEnv.sApp = this;
        DaemonEnv.sServiceClass = BleService.class;
        if (wakeUpInterval != null) DaemonEnv.sWakeUpInterval = wakeUpInterval;
        // Marked initialized only after the app, service class and interval are set, just before
        // the service starts.
        DaemonEnv.sInitialized = true;
        BleService.connected = false;
        DaemonEnv.startServiceMayBind(BleService.class);

        DialAssets.init(this, 0);
    }
}
