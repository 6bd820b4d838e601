/*
 * Applies bike rental API results to the main map screen by updating state shared on MainActivity:
 * its bike list, its marker list, selectedBikeId, the reserve and cancel-reserve layouts, and
 * countDownTimer. Nearby-bike results add and drop markers. Reserve, cancel and unlock results
 * switch the layouts and start or stop the countdown. Status updates put a reservation or ride
 * reported by the controller back on the map. Successful unlock, reserve and cancel results, and
 * non-null nearby lists, end by calling refreshStatus.
 */
package cn.fenledor.ting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

import cn.fenledor.lib.bike.ApiListener;
import cn.fenledor.lib.bike.BikeInfo;

class BikeOperationCallback extends ApiListener {
  /**
   * Package-visible so the reservation timers, which get this callback, can reach the activity
   * through it.
   */
  final MainActivity activity;

  BikeOperationCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUnlockResult(int code, String errMsg) {
    if (code != 0) {
      Toast.makeText(activity.getApplicationContext(), "开锁失败", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity.getApplicationContext(), "开锁成功", Toast.LENGTH_SHORT).show();
      // A successful unlock also cancels any reservation on selectedBikeId and puts the panel back
      // in its reserve state.
      if (!TextUtils.isEmpty(activity.selectedBikeId)) {
        activity.rentalController.cancelReservation(activity.selectedBikeId);
      }
      activity.reserveLayout.setVisibility(View.VISIBLE);
      activity.cancelReserveLayout.setVisibility(View.GONE);
      activity.appointmentButton.setText(R.string.reserver_bike);
      // Cancelling before nulling keeps the countdown from reaching onFinish later, which would
      // call cancelReservation a second time.
      if (activity.countDownTimer != null) {
        activity.countDownTimer.cancel();
        activity.countDownTimer = null;
      }
      activity.onMapClick(null);
      activity.rentalController.refreshStatus();
    }
  }

  @Override
  public void onNearbyBikes(ArrayList<BikeInfo> bikeList) {
    // Stored even when null; onStatusUpdated checks for that before using it.
    activity.bikeList = bikeList;
    if (bikeList != null) {
      // add markers for idle bikes that are not shown yet, update the others
      for (int i = 0; i < bikeList.size(); i++) {
        if (!"idle".contentEquals(bikeList.get(i).getState())) {
          continue;
        }
        LatLng latLng = new LatLng(bikeList.get(i).getLatitude(), bikeList.get(i).getLongitude());
        String sn = bikeList.get(i).getSn();
        int j = 0;
        for (j = 0; j < activity.markers.size(); j++) {
          if (sn == null || !sn.equals(((BikeInfo)(activity.markers.get(j).getObject())).getSn())) {
            continue;
          }
          activity.markers.get(j).setObject(bikeList.get(i));
          break;
        }

        if (j == activity.markers.size()) {
          activity.markers.add(activity.addBikeMarker(latLng, bikeList.get(i)));
        }
      }

      // drop markers whose bike is no longer in the list
      for (int i = 0; i < activity.markers.size(); i++) {
        String sn = ((BikeInfo)(activity.markers.get(i)).getObject()).getSn();
        int j = 0;
        for (j = 0; j < bikeList.size(); j++) {
          if (sn == null || !sn.equals(bikeList.get(j).getSn())) {
            continue;
          }
          break;
        }
        // Presence is checked against the whole list in any state, so a listed bike that is no
        // longer idle keeps its marker.
        if (j == bikeList.size()) {
          activity.markers.get(i).remove();
          activity.markers.remove(i);
          // Stepping back keeps the marker that shifted into slot i from being skipped: with
          // markers A, B, C and A removed, B is checked next at index 0.
          i--;
        }
      }

      activity.targetBikeCountView.setText("" + activity.markers.size());
      activity.rentalController.refreshStatus();
    }
  }

  @Override
  public void onReserveResult(int code, String errMsg) {
    if (code != 0) {
      Toast.makeText(activity.getApplicationContext(), "预约失败", Toast.LENGTH_SHORT).show();
    } else {
      activity.appointmentButton.setText(R.string.unreserver_bike);
      activity.reserveLayout.setVisibility(View.GONE);
      activity.cancelReserveLayout.setVisibility(View.VISIBLE);
      Toast.makeText(activity.getApplicationContext(), "预约成功", Toast.LENGTH_SHORT).show();
      activity.setBikeMarkersVisible(false);
      // 900000 ms is 15 minutes, ticking once per second.
      activity.countDownTimer = new ReservationTimer(this, 900000L, 1000);
      activity.countDownTimer.start();
      activity.rentalController.refreshStatus();
    }
  }

  @Override
  public void onCancelReserveResult(int code, String errMsg) {
    if (code != 0) {
      Toast.makeText(activity.getApplicationContext(), "取消预约失败", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity.getApplicationContext(), "取消预约成功", Toast.LENGTH_SHORT).show();
      activity.reserveLayout.setVisibility(View.VISIBLE);
      activity.cancelReserveLayout.setVisibility(View.GONE);
      activity.appointmentButton.setText(R.string.reserver_bike);
      activity.setBikeMarkersVisible(true);
      if (activity.countDownTimer != null) {
        activity.countDownTimer.cancel();
        activity.countDownTimer = null;
      }
      // Clearing selectedBikeId lets onStatusUpdated and CameraChangeListener act again, since
      // both skip while a bike is selected.
      activity.selectedBikeId = null;
      activity.rentalController.refreshStatus();
    }
  }

  @Override
  public void onStatusUpdated(int statusCode, String errMsg) {
    // Continues only on a successful update whose state is reserved or using, and only while
    // selectedBikeId is empty.
    if (statusCode != 0
        || (!"reserved".contentEquals(activity.rentalController.getBikeState()) && !"using".contentEquals(activity.rentalController.getBikeState()))
        || !TextUtils.isEmpty(activity.selectedBikeId)) {
      return;
    }
    String targetBikeId = activity.rentalController.getBikeSn();
    if (activity.bikeList == null || activity.bikeList.size() <= 0) {
      return;
    }
    int i = 0;
    // If no bike matches, i ends at bikeList.size(), which the check below treats as not found.
    for (i = 0; i < activity.bikeList.size(); i++) {
      if (activity.bikeList.get(i).getSn().contentEquals(targetBikeId)) {
        break;
      }
    }

    int j = 0;
    // If a marker already shows the target bike, returning here stops a second marker from being
    // added.
    for (j = 0; j < activity.markers.size(); j++) {
      String bikeId = ((BikeInfo)(activity.markers.get(j)).getObject()).getSn();
      if (targetBikeId != null && targetBikeId.contentEquals(bikeId)) {
        return;
      }
    }
    if (i < activity.bikeList.size()) {
      LatLng latLng = new LatLng(activity.bikeList.get(i).getLatitude(), activity.bikeList.get(i).getLongitude());
      Marker marker = activity.addBikeMarker(latLng, activity.bikeList.get(i));
      activity.markers.add(marker);
      activity.targetBikeCountView.setText("" + activity.markers.size());

      // A reserved bike also gets a zoom, marker selection, the cancel-reserve layout and a
      // resumed countdown. A bike in use gets only its marker.
      if (!"using".contentEquals(activity.rentalController.getBikeState())) {
        activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        activity.onMarkerClick(marker);
        activity.appointmentButton.setText(R.string.unreserver_bike);
        activity.reserveLayout.setVisibility(View.GONE);
        activity.cancelReserveLayout.setVisibility(View.VISIBLE);
        activity.selectedBikeId = activity.rentalController.getBikeSn();
        activity.setBikeMarkersVisible(false);
        // Time left is 15 minutes past getUpdateStateTime in epoch ms. A reservation made 300000 ms
        // ago gives 600000 ms.
        activity.countDownTimer = new ReservationRestoreTimer(this, 900000L + activity.rentalController.getUpdateStateTime() - System.currentTimeMillis(), 1000);
        // If the 15 minutes have already passed, the duration is zero or negative and start()
        // calls onFinish at once.
        activity.countDownTimer.start();
      }
    }
  }
}
