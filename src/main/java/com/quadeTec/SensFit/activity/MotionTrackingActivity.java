/*
 * Records a route on a map from location fixes and drives the tracking screen. onCreate binds the
 * views, hands the button clicks to outside listener classes, sets up the map with this class as
 * its location source, and starts a location client that reports to onLocationChanged about every
 * 2 s. Each successful fix recentres the map. While recording is true, each fix is also saved as a
 * MotionModel row keyed by startTime, appended to points, and drawn as a polyline. The listeners
 * and the timer task change the recording flag, the start time, the seconds counter and the
 * markers through the static accessors at the end.
 */
package com.quadeTec.SensFit.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.MotionModel;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.fitness.ui.handler.BackButtonListener;
import app.fitness.ui.handler.RecordsButtonListener;
import app.fitness.ui.handler.StartButtonListener;
import app.fitness.ui.handler.TrackingTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The location client calls onLocationChanged with each fix. As a LocationSource, the map gives
 * this class a listener through activate, and that listener feeds the map's location dot.
 */
public class MotionTrackingActivity extends AppCompatActivity
        implements AMapLocationListener, LocationSource {

    public Button btnBack;
    public Button btnRecords;
    public Button btnStart;
    public TextView tvDuration;
    public TextView tvDist;

    public Context mContext;
    public Resources resources;

    public MapView mapView;
    public AMap aMap;
    public Marker startMarker;
    public Marker stopMarker;
    public Polyline polyline;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged passes each successful fix to
     * it.
     */
    public OnLocationChangedListener mListener;
    public AMapLocationClient locationClient;

    /**
     * The timer drives TrackingTimerTask once a second. elapsedSeconds is the counter that the
     * task reads and advances through the static accessors.
     */
    public Timer timer;
    /**
     * The session key: every point saved during one recording carries this value, and the records
     * screen groups rows by it.
     */
    public long startTime;
    public int elapsedSeconds;

    /**
     * The current session's route, in the order fixes arrived. It is shared with outside code
     * through getPoints.
     */
    public List<LatLng> points = new ArrayList<>();

    public int lastIndex;

    public boolean recording = false;

    public static final String TAG = "MotionTrackingActivity";

    /**
     * When true, the next successful fix while recording places the start marker and clears this
     * flag.
     */
    public boolean pendingStart = false;

    /**
     * Cancels any running timer first so that only one ticks at a time. The new task first runs
     * after 1 s and then every 1 s.
     */
    public final void createTimer() {
        Log.i(TAG, "createTimer()");
        if (timer != null) {
            stopTimer();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TrackingTimerTask(this), 1000, 1000);
    }

    /**
     * Adds a marker without removing an earlier one, so callers remove the old start marker first,
     * as onLocationChanged does.
     */
    public final void createStartMarker(LatLng latLng) {
        Log.i(TAG, "createStartMarker()");

        startMarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.motion_tracking_start))));
    }

    public final void createStopMarker(LatLng latLng) {
        Log.i(TAG, "createStopMarker()");

        stopMarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.motion_tracking_stop))));
    }

    /**
     * Needs at least two points. Each call replaces the previous line with a new one drawn through
     * all points, 20 px wide and opaque orange.
     */
    public final void createPolyline(List<LatLng> points) {
        Log.i(TAG, "createPolyline()");

        if(points.size() >= 2) {
            removePolyline();
            polyline = aMap.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .width(20)
                    .color(Color.argb(255, 255, 128, 0)));
        }
    }

    // total path length in kilometres
    public final float calculateDistance(List<LatLng> points) {
        // An empty or single-point route has no length and returns 0.
        if(points.size() <= 1) {
            return 0;
        }

        float distance = 0;
        // Sums the straight-line metres between consecutive points, then converts to kilometres.
        // Example: gaps of 300 m and 450 m give 750 / 1000 = 0.75.
        for (int i = 0; i < points.size() - 1; i++) {
            distance += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        return distance / 1000;
    }

    /**
     * The MapView needs the activity's lifecycle calls forwarded, starting here with onCreate and
     * the saved state. onResume, onPause, onSaveInstanceState and onDestroy below forward the
     * rest.
     */
    public final void initMap(Bundle savedInstanceState) {
        Log.i(TAG, "initMap()");

        mapView = (MapView)findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        aMap.getUiSettings().setLogoPosition(2);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 定位间隔
        myLocationStyle.interval(2000);

        // A zero stroke width and fully transparent stroke and fill colours hide the accuracy
        // circle around the location dot.
        myLocationStyle.strokeWidth((float) 0.0);
        // 圆形区域的颜色
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
    }

    /**
     * This client is what delivers fixes to onLocationChanged, in high-accuracy sport mode at a
     * 2000 ms interval.
     */
    public final void initLocation() {
        Log.i(TAG, "initLocation()");

        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        option.setInterval(2000);
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * The start, stop and records logic lives in these listener classes, which act on the activity
     * through the static accessors.
     */
    public final void initView() {
        Log.i(TAG, "initView()");

        btnBack.setOnClickListener(new BackButtonListener(this));
        btnRecords.setOnClickListener(new RecordsButtonListener(this));
        btnStart.setOnClickListener(new StartButtonListener(this));
    }

    public final void initStatusBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#1C49BD"));
    }

    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public final void removePolyline() {
        Log.i(TAG, "removePolyLine()");

        if(polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public final void removeStartMarker() {
        Log.i(TAG, "removeStartMarker()");

        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
    }

    public final void removeStopMarker() {
        Log.i(TAG, "removeStopMarker()");

        if (stopMarker != null) {
            stopMarker.remove();
            stopMarker = null;
        }
    }

    /**
     * Requires a running timer; onDestroy checks for null before calling this.
     */
    public final void stopTimer() {
        Log.i(TAG, "stopTimer()");
        timer.cancel();
        timer = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means a valid fix. Any other code is logged and the fix is otherwise
        // ignored.
        int code = amapLocation.getErrorCode();
        Log.i(TAG, "onLocationChanged() - " + code);
        if (amapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

            LatLng lat = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

            Log.i(TAG, "lat = " + lat.latitude);
            Log.i(TAG, "lng = " + lat.longitude);

            // Every valid fix recentres the camera at zoom 18 with no tilt or bearing, whether or
            // not a recording is running.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(lat, 18, 0, 0));
            aMap.moveCamera(mCameraUpdate);

            if (recording) {
                // The first valid fix after a start places the start marker, replacing any marker
                // left from an earlier session.
                if (pendingStart) {
                    pendingStart = false;
                    removeStartMarker();
                    createStartMarker(lat);
                }

                // Each fix is saved at once with steps set to -1, so a session's rows all share
                // startTime. A session that gets only one fix is later hidden by the records list.
                MotionModel motionModel = new MotionModel();
                motionModel.setTime(startTime);
                motionModel.setLat(lat.latitude);
                motionModel.setLng(lat.longitude);
                motionModel.setSteps(-1);
                motionModel.save();

                points.add(lat);
                createPolyline(points);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_tracking);
        ButterKnife.bind(this);

        mContext = this.getApplicationContext();
        resources = getResources();

        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        initStatusBar();
        initView();
        // initMap runs before initLocation, so aMap exists when the first fix arrives.
        initMap(savedInstanceState);
        initLocation();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        // Stops the location client and the map, and cancels the timer only if one is still
        // running.
        locationClient.onDestroy();
        mapView.onDestroy();
        if (timer != null) {
            stopTimer();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * These static accessors let the outside listener and timer classes read and change the
     * activity's state.
     */
    public static Context getContext(MotionTrackingActivity activity) {
        return activity.mContext;
    }

    public static boolean isRecording(MotionTrackingActivity activity) {
        return activity.recording;
    }

    public static List getPoints(MotionTrackingActivity activity) {
        return activity.points;
    }

    public static int setLastIndex(MotionTrackingActivity activity, int lastIndex) {
        activity.lastIndex = lastIndex;
        return lastIndex;
    }

    public static void stopTimerFor(MotionTrackingActivity activity) {
        activity.stopTimer();
    }

    public static void removeStopMarkerFor(MotionTrackingActivity activity) {
        activity.removeStopMarker();
    }

    public static void removeStartMarkerFor(MotionTrackingActivity activity) {
        activity.removeStartMarker();
    }

    public static void removePolylineFor(MotionTrackingActivity activity) {
        activity.removePolyline();
    }

    public static void createTimerFor(MotionTrackingActivity activity) {
        activity.createTimer();
    }

    public static Resources getResourcesOf(MotionTrackingActivity activity) {
        return activity.resources;
    }

    public static int incrementElapsedSeconds(MotionTrackingActivity activity) {
        // Post-increment returns the value before adding one: if the field holds 5, this returns 5
        // and leaves 6.
        return activity.elapsedSeconds++;
    }

    public static int getElapsedSeconds(MotionTrackingActivity activity) {
        return activity.elapsedSeconds;
    }

    public static boolean setPendingStart(MotionTrackingActivity activity, boolean pendingStart) {
        activity.pendingStart = pendingStart;
        return pendingStart;
    }

    public static long setStartTime(MotionTrackingActivity activity, long startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static boolean setRecording(MotionTrackingActivity activity, boolean recording) {
        activity.recording = recording;
        return recording;
    }

    public static int setElapsedSeconds(MotionTrackingActivity activity, int elapsedSeconds) {
        activity.elapsedSeconds = elapsedSeconds;
        return elapsedSeconds;
    }

    public static void createStopMarkerFor(MotionTrackingActivity activity, LatLng lat) {
        activity.createStopMarker(lat);
    }

    /**
     * The raw List is passed straight through, so its elements must be LatLng for
     * calculateDistance to work.
     */
    public static float calculateDistanceFor(MotionTrackingActivity activity, List points) {
        return activity.calculateDistance(points);
    }
}
