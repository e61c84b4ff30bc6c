// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.UiSettings.
package com.amap.api.maps2d;

/**
 * The map's own controls: where the logo sits, whether zoom buttons show.
 */
public class UiSettings {
    /**
     * Neither setting shows anything here, unlike AMap, which draws both.
     */
    public int logoPosition;
    public boolean zoomControlsEnabled = true;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
