/*
 * Opens the menu screen for a logged-in user and the login screen otherwise. The two request codes
 * tell the activity's result handling which screen returned.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class UserEntryClickListener implements View.OnClickListener {
  final MainActivity activity;

  UserEntryClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.rentalController.isLoggedIn()) {
      Intent menuIntent = new Intent(activity.getApplicationContext(), MenuActivity.class);
      activity.startActivityForResult(menuIntent, 4097);
    } else {
      Intent loginIntent = new Intent(activity.getApplicationContext(), LoginActivity.class);
      activity.startActivityForResult(loginIntent, 4098);
    }
  }
}
