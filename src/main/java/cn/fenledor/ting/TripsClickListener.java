/*
 * Opens TripsActivity from MenuActivity's trips row with a plain intent; no request code or extras
 * are passed.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class TripsClickListener implements View.OnClickListener {

    final MenuActivity activity;
    TripsClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), TripsActivity.class);
        activity.startActivity(intent);
    }
}
