/*
 * Drives the SMS code button's countdown, showing whole seconds left on each tick: 59500 ms shows
 * "59 s". When it ends, the label and clickability come back only if the button was unclickable.
 */
package cn.fenledor.ting;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
  final LoginActivity activity;

  SmsCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    if (!activity.smsCodeButton.isClickable()) {
      activity.smsCodeButton.setText(R.string.get_smscode);
      activity.smsCodeButton.setClickable(true);
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.smsCodeButton.setText(millisUntilFinished / 1000 + " s");
  }
}
