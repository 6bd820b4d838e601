/*
 * Click listener holding one ChargeActivity that only finishes it, so the caller gets whatever
 * result the activity had set before.
 */
package cn.fenledor.ting;

import android.view.View;

class ChargeCloseListener implements View.OnClickListener {
  final ChargeActivity activity;

  ChargeCloseListener(ChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Closes the charge screen on click, without setting a result.
    activity.finish();
  }
}
