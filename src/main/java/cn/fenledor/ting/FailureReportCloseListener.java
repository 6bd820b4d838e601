/*
 * Click listener that closes the failure report screen by finishing its activity.
 */
package cn.fenledor.ting;

import android.view.View;

class FailureReportCloseListener implements View.OnClickListener {
  final FailureReportActivity activity;

  FailureReportCloseListener(FailureReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
