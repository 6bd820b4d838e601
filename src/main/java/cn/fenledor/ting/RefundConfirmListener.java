/*
 * Requests the deposit refund from the shared BikeClient, then closes the dialog it was built
 * with.
 */
package cn.fenledor.ting;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of the refund dialog. WalletEventListener.onRefundResult shows the outcome.
 */
class RefundConfirmListener implements View.OnClickListener {

    final WalletActivity activity;
    private final Dialog dialog;

    RefundConfirmListener(WalletActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The request is made before dismissing, so the dialog closes whatever the later outcome.
        activity.account.refundDeposit();
        dialog.dismiss();
    }
}
