package cn.fenledor.ting;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final ChargeActivity activity;

  CloseClickListener(ChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Closes the charge screen on click, without setting a result.
    activity.finish();
  }
}
