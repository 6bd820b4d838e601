package cn.fenledor.ting;

import android.os.Handler;
import android.os.Message;

class MainRefreshHandler extends Handler {
  final MainActivity activity;

  MainRefreshHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Any message clears the back-pressed flag, whatever its code.
    activity.backPressedOnce = false;
  }
}
