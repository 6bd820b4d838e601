/*
 * Sends a tap on MenuActivity's user row to the user info screen when the user is logged in, and
 * to login otherwise.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class UserInfoClickListener implements View.OnClickListener {

    final MenuActivity activity;
    UserInfoClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.account.isLoggedIn()) {
            Intent userInfo = new Intent(activity.getApplicationContext(), UserInfoActivity.class);
            activity.startActivityForResult(userInfo, 4098);
        } else {
            Intent login = new Intent(activity.getApplicationContext(), LoginActivity.class);
            // 4097 marks the login request; MenuActivity.onActivityResult finishes the menu when
            // it comes back.
            activity.startActivityForResult(login, 4097);
        }

    }
}
