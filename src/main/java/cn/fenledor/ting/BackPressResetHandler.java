/*
 * A Handler tied to one MainActivity that clears its backPressedOnce flag whenever any message
 * reaches it, ending the double-back window.
 */
package cn.fenledor.ting;

import android.os.Handler;
import android.os.Message;

class BackPressResetHandler extends Handler {
  final MainActivity activity;

  BackPressResetHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Any message clears the back-pressed flag, whatever its code.
    activity.backPressedOnce = false;
  }
}
