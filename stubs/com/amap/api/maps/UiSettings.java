// Stand-in for AMap's map SDK: the map's own controls, which this map does not draw.
package com.amap.api.maps;

public final class UiSettings {
    /**
     * Ignored here; the real map shows or hides its zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
