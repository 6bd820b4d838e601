/*
 * Opens HelpActivity from MainActivity with no "help" extra, unlike PledgeActivity, which passes
 * R.id.about_charge under that key.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final MainActivity activity;
    HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), HelpActivity.class);
        activity.startActivity(intent);
    }
}
