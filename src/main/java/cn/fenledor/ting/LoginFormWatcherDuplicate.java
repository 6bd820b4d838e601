package cn.fenledor.ting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same rules as LoginFormWatcher: the SMS button needs an 11-character phone, and OK also needs a
 * 6-character code.
 */
class LoginFormWatcherDuplicate implements TextWatcher {
  final LoginActivity activity;

  LoginFormWatcherDuplicate(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (activity.phoneEdit.getText().length() == 11) {
      activity.smsCodeButton.setEnabled(true);
    } else {
      activity.smsCodeButton.setEnabled(false);
    }
    if (activity.smsCodeEdit.getText().length() == 6 && activity.smsCodeButton.isEnabled()) {
      activity.okButton.setEnabled(true);
    } else {
      activity.okButton.setEnabled(false);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
  }

  @Override
  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
  }
}
