/*
 * Cancel button of WalletActivity's refund confirmation dialog: it only dismisses the dialog it
 * was given, and no refund is requested.
 */
package cn.fenledor.ting;

import android.app.Dialog;
import android.view.View;

class RefundCancelListener implements View.OnClickListener {

    final WalletActivity activity;
    private final Dialog dialog;

    RefundCancelListener(WalletActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
