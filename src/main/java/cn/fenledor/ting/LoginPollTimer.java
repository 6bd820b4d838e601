package cn.fenledor.ting;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

class LoginPollTimer extends CountDownTimer {
  final LoginActivity activity;

  LoginPollTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    Toast.makeText(activity.getApplicationContext(), "Login fail, please retry", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Each tick checks login. On success it stops this poll and closes with RESULT_OK;
    // reaching onFinish means no login in time.
    MyApplication app = (MyApplication)activity.getApplication();
    if(app.account.isLoggedIn()){
      activity.loginPollTimer.cancel();
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }
}
