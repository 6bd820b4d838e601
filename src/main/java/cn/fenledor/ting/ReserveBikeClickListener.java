/*
 * Reserves or releases the bike selected on MainActivity's map, and chooses between the two from
 * the appointment button's current text.
 */
package cn.fenledor.ting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.fenledor.lib.bike.BikeInfo;

class ReserveBikeClickListener implements View.OnClickListener {

    final MainActivity activity;
    ReserveBikeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A logged-out tap only shows a toast and stops here.
        if (!activity.rentalController.isLoggedIn()) {
            Toast.makeText(activity.getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (activity.appointmentButton.getText().equals(activity.getString(R.string.reserver_bike))) {
            // Any state other than "idle" blocks the reservation, and the toast shows that state
            // string itself.
            if (!"idle".contentEquals(activity.rentalController.getBikeState())) {
                Toast.makeText(activity.getApplicationContext(), activity.rentalController.getBikeState(), Toast.LENGTH_SHORT).show();

            } else {
                // The selected marker carries a BikeInfo, and its getSn value is kept in
                // selectedBikeId for a later cancel.
                activity.selectedBikeId = ((BikeInfo) activity.selectedMarker.getObject()).getSn();

                if (!TextUtils.isEmpty(activity.selectedBikeId)) {
                    if (!activity.rentalController.reserveBike(activity.selectedBikeId)) {
                        // A refused reservation clears the id, so the cancel branch below has
                        // nothing to release.
                        activity.selectedBikeId = null;
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), "预约车辆失败", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (activity.appointmentButton.getText().equals(activity.getString(R.string.unreserver_bike))) {
            // Cancelling needs the id stored by a reserve; with none stored, the tap does nothing.
            if (!TextUtils.isEmpty(activity.selectedBikeId)) {
                activity.rentalController.cancelReservation(activity.selectedBikeId);
            }
        }
    }
}
