/*
 * Broadcast receiver that checks mobile and WiFi connectivity on each broadcast and sets
 * MainActivity's isLocationLocked flag from the result.
 */
package cn.fenledor.ting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

class NetworkStateReceiver extends BroadcastReceiver {
  final MainActivity activity;

  NetworkStateReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // A null NetworkInfo counts as disconnected, so the lock is set only when neither type is
    // connected. Any one connection clears it, with no toast.
    if ((mobileInfo == null || !mobileInfo.isConnected()) && (wifiInfo == null || !wifiInfo.isConnected())) {
      activity.isLocationLocked = true;
      Toast.makeText(activity.getApplicationContext(), "网络异常，请稍后重试！", Toast.LENGTH_LONG).show();
    } else {
      activity.isLocationLocked = false;
    }
  }
}
