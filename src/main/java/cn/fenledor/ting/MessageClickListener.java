/*
 * Opens MessageActivity from MenuActivity's messages row; the intent has no extras, and
 * MessageBackListener later finishes that screen.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class MessageClickListener implements View.OnClickListener {

    final MenuActivity activity;
    MessageClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), MessageActivity.class);
        activity.startActivity(intent);
    }
}
