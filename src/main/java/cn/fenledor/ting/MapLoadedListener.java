/*
 * Map-loaded listener tied to MainActivity; its onMapLoaded handler does nothing.
 */
package cn.fenledor.ting;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
  final MainActivity activity;

  MapLoadedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMapLoaded() {
  }
}
