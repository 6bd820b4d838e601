/*
 * Recenters MainActivity's map on the last known location at zoom level 17 when tapped.
 */
package cn.fenledor.ting;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class LocateClickListener implements View.OnClickListener {

    final MainActivity activity;
    LocateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both the map and a location fix must exist; until either one is ready, the tap does
        // nothing.
        if (activity.aMap != null && activity.lastLocation != null) {
            LatLng completeLatLng = new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
            activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(completeLatLng, 17));
        }
    }
}
