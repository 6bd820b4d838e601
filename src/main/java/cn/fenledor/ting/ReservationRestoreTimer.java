/*
 * Resumes a reservation countdown restored from the controller's status, showing the time left on
 * each tick. When it finishes, it also puts the reservation UI back and shows the bike markers.
 */
package cn.fenledor.ting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import java.util.Date;

class ReservationRestoreTimer extends CountDownTimer {
  final BikeOperationCallback callback;

  ReservationRestoreTimer(BikeOperationCallback callback, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.callback = callback;
  }

  @Override
  public void onFinish() {
   // Showing Date(0) marks the countdown as run out.
   callback.activity.reserveTimeView.setText(callback.activity.timeFormat.format(new Date(0)));
    callback.activity.reserveLayout.setVisibility(View.VISIBLE);
    callback.activity.cancelReserveLayout.setVisibility(View.GONE);
    callback.activity.appointmentButton.setText(R.string.reserver_bike);
    // Cancels the reservation on the server side when a bike is still selected.
    if (!TextUtils.isEmpty(callback.activity.selectedBikeId)) {
      callback.activity.rentalController.cancelReservation(callback.activity.selectedBikeId);
    }
    callback.activity.setBikeMarkersVisible(true);
    // The field is only nulled, since a finished timer needs no cancel.
    if (callback.activity.countDownTimer != null) {
      callback.activity.countDownTimer = null;
    }
    callback.activity.rentalController.refreshStatus();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    callback.activity.reserveTimeView.setText(callback.activity.timeFormat.format(new Date(millisUntilFinished)));
  }
}
