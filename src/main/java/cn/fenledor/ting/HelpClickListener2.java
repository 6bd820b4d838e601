package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class HelpClickListener2 implements View.OnClickListener {
  final ChargeActivity activity;

  HelpClickListener2(ChargeActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    Intent helpIntent = new Intent(activity.getApplicationContext(), HelpActivity.class);
    // Passes the view id R.id.about_charge under the "help" key for HelpActivity.
    helpIntent.putExtra("help", R.id.about_charge);
    activity.startActivity(helpIntent);
  }
}
