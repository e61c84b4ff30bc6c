/*
 * Grants fine location and feeds two simulated GPS fixes into MotionTrackingActivity between a
 * start click and a stop click. It then follows the saved route through the LitePal store into
 * MotionRecordsActivity's list and MotionViewerActivity's polyline and camera. AsyncTasks are
 * forced onto the calling thread, so each database step has finished before the next assertion.
 */
package com.quadeTec.SensFit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps2d.model.LatLng;
import com.quadeTec.SensFit.model.MotionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

// Motion tracking: a route recorded from the phone's fixes is saved, listed and drawn again.
@RunWith(RobolectricTestRunner.class)
public class MotionTrackingTest {

    /**
     * A GPS fix stamped with both the current wall-clock time and the elapsed-realtime clock, so
     * it reads as a fresh and complete location.
     */
    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void recordedRouteIsSavedListedAndReplayed() {
        // Runs AsyncTasks on the calling thread so that each save and load is done by the time the
        // next line checks it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted before the activity starts, because the activity listens for
        // GPS fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);

        MotionTrackingActivity tracking = Robolectric.buildActivity(MotionTrackingActivity.class).setup().get();
        // The first click on btnStart starts recording; the second click further down stops it and
        // saves the route.
        tracking.btnStart.performClick();
        shadowOf(locationManager).simulateLocation(fix(31.2304, 121.4737));
        // fixes come every 2 s at the most
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second fix lies 0.001° north and east of the first.
        shadowOf(locationManager).simulateLocation(fix(31.2314, 121.4747));
        shadowOf(Looper.getMainLooper()).idle();
        tracking.btnStart.performClick();

        List<MotionModel> saved = DataSupport.findAll(MotionModel.class);
        // Each fix becomes one MotionModel row, and both rows carry the same time, which
        // identifies the route.
        assertEquals(2, saved.size());
        long time = saved.get(0).getTime();
        assertEquals(time, saved.get(1).getTime());
        assertEquals(2, tracking.aMap.markers.size());

        MotionRecordsActivity records = Robolectric.buildActivity(MotionRecordsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The two saved rows show as a single record, keyed by their shared time.
        assertEquals(1, records.adapter.getCount());
        assertEquals(time, records.adapter.getTime(0));

        MotionViewerActivity viewer = Robolectric.buildActivity(MotionViewerActivity.class,
                new Intent(app, MotionViewerActivity.class).putExtra("time", time)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<LatLng> route = viewer.polyline.getPoints();
        assertEquals(2, route.size());
        // The polyline keeps the fixes in recorded order, and the camera ends centred on the last
        // fix.
        assertEquals(31.2314, route.get(1).latitude, 1e-9);
        assertEquals(route.get(1), viewer.aMap.getCameraPosition().target);
    }
}
