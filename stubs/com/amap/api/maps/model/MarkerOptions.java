// Stand-in for AMap's map SDK: what a new marker looks like and where it stands. Anchor and info
// window only matter to drawing, which this map does not do.
package com.amap.api.maps.model;

public final class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Ignored here; the real marker places its icon relative to its position by this anchor.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }
}
