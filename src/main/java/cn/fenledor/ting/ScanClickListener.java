/*
 * Opens the scanner screen from MainActivity, but only for a logged-in user whom the rental
 * controller finds eligible to ride.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.fenledor.zbar.scan.CaptureActivity;

class ScanClickListener implements View.OnClickListener {

    final MainActivity activity;
    ScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.rentalController.isLoggedIn()) {
            Toast.makeText(activity.getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // An ineligible user gets no toast here; the tap just stops.
        if (!activity.rentalController.checkRideEligible()) {
            return;
        }
        Intent bindIntent = new Intent(activity.getApplicationContext(), CaptureActivity.class);
        // MainActivity receives the scan result under request code 4099.
        activity.startActivityForResult(bindIntent, 4099);
    }
}
