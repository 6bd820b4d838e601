/*
 * Click listener that asks HelpActivity to show its help list.
 */
package cn.fenledor.ting;

import android.view.View;

class HelpActionListener implements View.OnClickListener {
  final HelpActivity activity;

  HelpActionListener(HelpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showHelpList();
  }
}
