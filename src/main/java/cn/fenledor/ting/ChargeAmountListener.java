/*
 * Turns a pick in WalletActivity's charge amount list into a recharge request, and stores the
 * chosen amount on the activity for WalletEventListener to send to ChargeActivity.
 */
package cn.fenledor.ting;

import android.content.DialogInterface;

class ChargeAmountListener implements DialogInterface.OnClickListener {

    final WalletActivity activity;
    ChargeAmountListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index is the position in WalletActivity's item array, so 0 is 0.01 and 5 is 100; any
        // other index changes nothing.
        switch (i) {
            case 0: {
                // Set before recharge is called, so the field already holds this pick for
                // WalletEventListener.onOrderFetched, which reads it.
                activity.chargeAmount = 0.01f;
                activity.account.recharge(0.01f);
                break;
            }
            case 1: {
                activity.chargeAmount = 0.1f;
                activity.account.recharge(0.1f);
                break;
            }
            case 2:
                activity.chargeAmount = 1.0f;
                activity.account.recharge(1.0f);
                break;
            case 3:
                activity.chargeAmount = 2.0f;
                activity.account.recharge(2.0f);
                break;
            case 4: {
                activity.chargeAmount = 10.0f;
                activity.account.recharge(10.0f);
                break;
            }
            case 5: {
                activity.chargeAmount = 100.0f;
                activity.account.recharge(100.0f);
                break;
            }
        }
    }
}
