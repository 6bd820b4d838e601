/*
 * Click listener for the charge screen that opens HelpActivity with the charge topic preselected.
 * It builds the intent from the application context but starts it from the activity.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class TariffClickListener implements View.OnClickListener {
  final ChargeActivity activity;

  TariffClickListener(ChargeActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    Intent helpIntent = new Intent(activity.getApplicationContext(), HelpActivity.class);
    // Passes the view id R.id.about_charge under the "help" key for HelpActivity.
    helpIntent.putExtra("help", R.id.about_charge);
    // Starting from the activity keeps HelpActivity in the charge screen's task without a new-task
    // flag.
    activity.startActivity(helpIntent);
  }
}
