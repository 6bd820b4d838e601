/*
 * Reacts to the shared client's order and refund callbacks for WalletActivity while it is
 * registered.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.widget.Toast;

import cn.fenledor.lib.bike.ApiListener;

class WalletEventListener extends ApiListener {

    final WalletActivity activity;
    WalletEventListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderFetched(int code, String errMsg, String order) {
        // Both a success code and a non-null order are needed; otherwise only an error toast
        // appears.
        if (code == 0 && order != null) {
            Intent toCharge = new Intent(activity.getApplicationContext(), ChargeActivity.class);
            toCharge.putExtra("order", order);
            // The amount is whatever ChargeAmountListener last stored on the activity.
            toCharge.putExtra("amount", activity.chargeAmount);
            activity.startActivityForResult(toCharge, 4097);
        } else {
            Toast.makeText(activity.getApplicationContext(), "充值出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefundResult(int result, String msg) {
        if (result == 0) {
            Toast.makeText(activity.getApplicationContext(), "退还押金成功", Toast.LENGTH_SHORT).show();
            activity.refundText.setText("押金已退还");
            // Disabling clicks stops the refund dialog from being opened again after a successful
            // refund.
            activity.refundText.setClickable(false);
        } else {
            Toast.makeText(activity.getApplicationContext(), "退还押金失败", Toast.LENGTH_SHORT).show();
        }
    }
}
