/*
 * When a camera move ends and no bike is selected, queries nearby bikes around the new map center,
 * passing longitude first. While the center layout is visible, it also stores that center in
 * centerLatLng.
 */
package cn.fenledor.ting;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

class CameraChangeListener implements AMap.OnCameraChangeListener {
  final MainActivity activity;

  CameraChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCameraChange(CameraPosition position) {
  }

  @Override
  public void onCameraChangeFinish(CameraPosition position) {
    if (activity.aMap != null && activity.rentalController != null && activity.selectedBikeId == null) {
      LatLng latLng = activity.aMap.getCameraPosition().target;
      activity.rentalController.queryNearbyBikes(latLng.longitude, latLng.latitude);
    }
    if (activity.viewCenterLayout.getVisibility() == View.VISIBLE) {
      activity.centerLatLng = activity.aMap.getCameraPosition().target;
    }
  }
}
