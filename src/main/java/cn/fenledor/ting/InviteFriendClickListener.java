/*
 * Opens InviteFriendActivity from MenuActivity's invite row through plain startActivity, so
 * MenuActivity.onActivityResult never sees this screen's result.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class InviteFriendClickListener implements View.OnClickListener {

    final MenuActivity activity;
    InviteFriendClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), InviteFriendActivity.class);
        activity.startActivity(intent);
    }
}
