/*
 * Shows a toast and rings the bike on selectedMarker, using the serial number from that marker's
 * BikeInfo, so a marker must be selected before the click.
 */
package cn.fenledor.ting;

import android.view.View;
import android.widget.Toast;

import cn.fenledor.lib.bike.BikeInfo;

class FindBikeClickListener implements View.OnClickListener {
  final MainActivity activity;

  FindBikeClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Toast.makeText(activity.getApplicationContext(), "寻车", Toast.LENGTH_SHORT).show();
    activity.rentalController.ringBike(((BikeInfo)activity.selectedMarker.getObject()).getSn());
  }
}
