/*
 * Recomputes both buttons' enabled states from scratch on every edit, whichever field changed, so
 * one watcher can serve both fields.
 */
package cn.fenledor.ting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both login fields: the SMS button needs an 11-character phone, and OK also needs a
 * 6-character code.
 */
class LoginFormWatcher implements TextWatcher {
  final LoginActivity activity;

  LoginFormWatcher(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (activity.phoneEdit.getText().length() == 11) {
      activity.smsCodeButton.setEnabled(true);
    } else {
      activity.smsCodeButton.setEnabled(false);
    }
    // This reads the SMS button state set just above, so the two checks must stay in this order; a
    // 10-character phone with a 6-character code leaves OK disabled.
    if (activity.smsCodeEdit.getText().length() == 6 && activity.smsCodeButton.isEnabled()) {
      activity.okButton.setEnabled(true);
    } else {
      activity.okButton.setEnabled(false);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
