/*
 * Opens SettingActivity from MenuActivity's setting row through plain startActivity, with no
 * request code and no extras.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

    final MenuActivity activity;
    SettingClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), SettingActivity.class);
        activity.startActivity(intent);
    }
}
