// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.MapView.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

/**
 * Shows its map without tiles: the lines, markers and own position around the camera's centre,
 * at the camera's zoom (web-mercator scale).
 */
public class MapView extends FrameLayout {
    public AMap map = new AMap(this);
    public boolean resumed;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * This is empty and the map already exists from construction, while the SDK's MapView needs
     * onCreate to set its map up.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Where a point is drawn: pixels from the view's centre, north up. */
    public PointF toScreen(LatLng point) {
        LatLng centre = map.cameraPosition.target;
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(centre.latitude))
                / Math.pow(2, map.cameraPosition.zoom) / getResources().getDisplayMetrics().density;
        double dx = Math.toRadians(point.longitude - centre.longitude) * AMapUtils.EARTH_RADIUS
                * Math.cos(Math.toRadians(centre.latitude));
        double dy = Math.toRadians(point.latitude - centre.latitude) * AMapUtils.EARTH_RADIUS;
        return new PointF((float) (getWidth() / 2.0 + dx / metresPerPixel),
                (float) (getHeight() / 2.0 - dy / metresPerPixel));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There are no tiles here, only a flat background under the lines, markers and
        // own-position dot, unlike the SDK's MapView, which shows map tiles.
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                PointF p = toScreen(line.getPoints().get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.options.width / 2);
            paint.setColor(line.options.color);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            if (marker.options.icon != null && marker.options.icon.bitmap != null) {
                canvas.drawBitmap(marker.options.icon.bitmap, p.x - marker.options.icon.bitmap.getWidth() / 2f,
                        p.y - marker.options.icon.bitmap.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 10, paint);
            }
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.rgb(0x3F, 0x8C, 0xFF));
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }
}
