// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.AMap.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its markers, lines and camera, and the own position its location source
 * reports once the own-position layer is on.
 */
public class AMap implements LocationSource.OnLocationChangedListener {
    public MapView view;
    /**
     * The zoom-control and logo settings are only kept here; MapView draws neither, whereas the
     * SDK shows its logo and zoom buttons on the map.
     */
    public UiSettings uiSettings = new UiSettings();
    public MyLocationStyle myLocationStyle = new MyLocationStyle();
    public LocationSource locationSource;
    public boolean myLocationEnabled;
    public Location myLocation;
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    public List<Marker> markers = new ArrayList<>();
    public List<Polyline> polylines = new ArrayList<>();

    public AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The style is stored but never read when drawing: MapView always draws a fixed blue dot,
     * while the SDK draws the accuracy circle in these colours.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        locationSource = source;
        if (source != null && myLocationEnabled) source.activate(this);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(this);
        else locationSource.deactivate();
    }

    @Override
    public void onLocationChanged(Location location) {
        myLocation = location;
        invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        invalidate();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void invalidate() {
        if (view != null) view.invalidate();
    }
}
