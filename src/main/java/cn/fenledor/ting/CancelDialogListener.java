/*
 * Click handler for the negative button of WalletActivity's charge amount dialog; no charge is
 * made, and AlertDialog closes itself.
 */
package cn.fenledor.ting;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final WalletActivity activity;
    CancelDialogListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
