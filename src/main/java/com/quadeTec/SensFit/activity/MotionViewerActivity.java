/*
 * Shows one recorded workout route on an AMap 2D map. onCreate reads a "time" extra, sets up the
 * status bar, title bar and map, then starts LoadMotionTask. The task reads the matching
 * MotionModel rows off the main thread and turns them into LatLng points. Back on the main thread
 * it draws start and stop markers and the route polyline, then moves the camera to the last point.
 * The task reaches the activity through the static helpers, so aMap must already be set by
 * initMap3, and each activity lifecycle method passes its callback on to mapView.
 */
package com.quadeTec.SensFit.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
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

import app.common.ui.activity.BackClickListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 运动轨迹查看
 */
public class MotionViewerActivity extends AppCompatActivity {

    public static final String TAG = MotionViewerActivity.class.getSimpleName();

    /**
     * Forwards to createStartMarker3; the inner task uses this helper and the next three to reach
     * the outer activity.
     */
    public static void addStartMarker(MotionViewerActivity activity, LatLng positon) {
        activity.createStartMarker3(positon);
    }

    public static void addStopMarker(MotionViewerActivity activity, LatLng position) {
        activity.createStopMarker3(position);
    }

    public static void addPolyline(MotionViewerActivity activity, List<LatLng> points) {
        activity.createPolyline3(points);
    }

    public static AMap getAMap(MotionViewerActivity activity) {
        return activity.aMap;
    }

    /**
     * 创建运动路线
     */
    public final void createPolyline3(List<LatLng> latLngs) {
        Log.i(TAG, "createPolyline()");
        // A line needs at least two points, so a single-point route gets only the markers from
        // onPostExecute and no polyline.
        if (latLngs.size() < 2) {
            return;
        }

        // The line is 20 wide and fully opaque orange (alpha 255, red 255, green 128, blue 0); the
        // returned Polyline is kept in the field.
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).
                width(20).
                color(Color.argb(255, 255, 128, 0)));
    }

    /**
     * 获取运动数据
     */
    public class LoadMotionTask extends AsyncTask<Long, Void, List<LatLng>> {

        @Override
        public List<LatLng> doInBackground(Long... params) {
            // params[0] is the time passed to execute in onCreate, so a time of 1500 gives the
            // filter time = 1500. Rows are sorted by ascending id, and that order decides which
            // point counts as the start and which as the stop.
            String where = "time = " + params[0];
            List<MotionModel> motionModels = DataSupport.
                    where(where).
                    order("id ASC").
                    find(MotionModel.class);
            Log.d(TAG, "GetLocationTask() - size = " + motionModels.size());

            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < motionModels.size(); i++) {
                double lat = motionModels.get(i).getLat();
                double lng = motionModels.get(i).getLng();
                LatLng point = new LatLng(lat, lng);
                points.add(point);
            }
            return points;
        }

        @Override
        public void onPostExecute(List<LatLng> latLngs) {
            // An empty result leaves the map without markers, polyline or camera move.
            if (latLngs.isEmpty()) {
                return;
            }
            // With a single point, both markers sit on the same spot and addPolyline draws
            // nothing.
            addStartMarker(MotionViewerActivity.this, latLngs.get(0));
            addStopMarker(MotionViewerActivity.this, latLngs.get(latLngs.size() - 1));
            addPolyline(MotionViewerActivity.this, latLngs);

            // Centres on the last point at zoom level 18, tilted 30 degrees, with bearing 0.
            CameraPosition cameraPosition = new CameraPosition(
                    latLngs.get(latLngs.size() - 1),
                    18,
                    30,
                    0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            getAMap(MotionViewerActivity.this).moveCamera(cameraUpdate);
        }
    }

    /**
     * 绑定View
     */
    public TextView tvTitle;
    public ImageView ivLeft;

    /**
     * Set by the create methods from the loaded route.
     */
    public Marker startMarker;
    public Marker stopMarker;
    public Polyline polyline;
    public MapView mapView;
    public AMap aMap;

    // 应用Context
    public Context mContext;
    public Resources resources;

    public final void createStartMarker3(LatLng position) {
        Log.i(TAG, "createStartMarker()");
        // Decodes the drawable on each call to build the marker icon; createStopMarker3 does the
        // same with the stop image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_start);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        startMarker = aMap.addMarker(new MarkerOptions().position(position).icon(bitmapDescriptor));
    }

    public final void createStopMarker3(LatLng position) {
        Log.i(TAG, "createStopMarker()");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_stop);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        stopMarker = aMap.addMarker(new MarkerOptions().position(position).icon(bitmapDescriptor));
    }

    public final void initMap3(Bundle savedInstanceState) {
        Log.i(TAG, "initMap()");
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView must receive onCreate with the saved state before getMap is used; the later
        // lifecycle methods below forward the rest of the callbacks.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setLogoPosition(2);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // A stroke width of 0, with transparent stroke and fill, hides the accuracy circle around
        // the own-location marker.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public final void initView() {
        Log.i(TAG, "initView()");
        // Reads the resources field, so onCreate must assign it before calling this method.
        tvTitle.setText(resources.getString(R.string.motion_viewer));
        tvTitle.setTextColor(getResources().getColor(R.color.textColor_white));
        ivLeft.setImageResource(R.drawable.selector_title_bar_btn_left);
        ivLeft.setOnClickListener(new BackClickListener(this));
    }

    public final void initStatusBarTint() {
        // Tints the status and navigation bars with one fixed colour; on API 19 and up this pairs
        // with the translucent status flag that onCreate sets just before.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#1C49BD"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the title views exist to be found;
        // bind then fills tvTitle and ivLeft.
        setContentView(R.layout.activity_motion_viewer);
        ButterKnife.bind(this);
        mContext = this.getApplicationContext();
        resources = getResources();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        initStatusBarTint();

        // getLong returns 0 when the "time" key is missing, which then selects rows with time 0.
        Bundle bundle = this.getIntent().getExtras();
        long time = bundle.getLong("time");
        Log.i(TAG, "bundle(\"time\") = " + time);

        initView();
        initMap3(savedInstanceState);

        LoadMotionTask loadMotionTask = new LoadMotionTask();
        // Runs after initMap3, so aMap is set before onPostExecute draws on it.
        loadMotionTask.execute(time);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        mapView.onDestroy();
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
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other flags as they are;
     * setAttributes is what applies the change. onCreate calls this only with true and only from
     * KitKat (API 19), matching the annotation.
     */
    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        win.setAttributes(winParams);
    }
}
