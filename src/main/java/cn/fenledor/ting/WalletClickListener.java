/*
 * Routes a tap on MenuActivity's wallet row: a user without a deposit goes to PledgeActivity to
 * pay one, and anyone else goes to WalletActivity.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class WalletClickListener implements View.OnClickListener {

    final MenuActivity activity;
    WalletClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.account.hasDeposit()) {
            Intent intent = new Intent(activity.getApplicationContext(), PledgeActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.getApplicationContext(), WalletActivity.class);
            activity.startActivity(intent);
        }
    }
}
