/*
 * Click listener that closes the login screen by finishing LoginActivity.
 */
package cn.fenledor.ting;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
  final LoginActivity activity;

  LoginCloseListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
