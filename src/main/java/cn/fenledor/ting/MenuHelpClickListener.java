/*
 * Opens HelpActivity from MenuActivity's help row with a plain intent and no extras, the same one
 * HelpClickListener uses from MainActivity.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class MenuHelpClickListener implements View.OnClickListener {

    final MenuActivity activity;
    MenuHelpClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), HelpActivity.class);
        activity.startActivity(intent);
    }
}
