/*
 * Counts down a new reservation started in onReserveResult, showing the time left on each tick.
 * When it ends, it shows zero, cancels the reservation for any selected bike, drops the activity's
 * timer reference and refreshes status; it does not change the layouts.
 */
package cn.fenledor.ting;

import android.os.CountDownTimer;
import android.text.TextUtils;

import java.util.Date;

class ReservationTimer extends CountDownTimer {
  final BikeOperationCallback callback;

  ReservationTimer(BikeOperationCallback callback, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.callback = callback;
  }

  @Override
  public void onFinish() {
    callback.activity.reserveTimeView.setText(callback.activity.timeFormat.format(new Date(0)));
    if (!TextUtils.isEmpty(callback.activity.selectedBikeId)) {
      callback.activity.rentalController.cancelReservation(callback.activity.selectedBikeId);
    }
    // Nulling the field tells the other callbacks that no countdown is running.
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
