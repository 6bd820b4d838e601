/*
 * Shows the wallet: the balance from the shared BikeClient, a charge button that offers a list of
 * fixed amounts, and a refund link that asks for confirmation. A picked amount is stored in
 * chargeAmount and passed to the client's recharge. WalletEventListener, added on each resume,
 * opens ChargeActivity with a fetched order and that amount. It also reports refund outcomes by
 * updating refundText.
 */
package cn.fenledor.ting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.fenledor.lib.bike.ApiListener;
import cn.fenledor.lib.bike.BikeClient;

public class WalletActivity extends ActionBarActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private TextView balanceText;
    BikeClient account;
    /**
     * Written by ChargeAmountListener and read by WalletEventListener when it builds the charge
     * intent; stays 0 until a pick is made.
     */
    float chargeAmount = 0.00f;

    /**
     * Package-visible so that WalletEventListener can relabel it and stop its clicks after a
     * successful refund.
     */
    TextView refundText;

    private ApiListener listener = new WalletEventListener(this);

    /**
     * Builds a custom Dialog from R.layout.dialog rather than an AlertDialog; each button listener
     * gets the dialog so it can dismiss it.
     */
    private void showConfirmDialog(String title, String content) {
        Dialog dialog = new Dialog(this);
        final View content_dialog = LayoutInflater.from(this).inflate(R.layout.dialog, null);

        TextView titleView = (TextView) content_dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        TextView contentView = (TextView) content_dialog.findViewById(R.id.dialog_content);
        contentView.setText(content);

        Button positive = (Button) content_dialog.findViewById(R.id.positiveButton);
        positive.setOnClickListener(new RefundConfirmListener(this, dialog));

        Button negative = (Button) content_dialog.findViewById(R.id.negativeButton);
        negative.setOnClickListener(new RefundCancelListener(this, dialog));

        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content_dialog);
        dialog.show();
    }

    /**
     * Results of the charge screen started under 4097 are ignored here, and the balance text is
     * not refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_charge: {
                // The item order must match the indices ChargeAmountListener switches on: 0 is
                // 0.01 yuan and 5 is 100 yuan.
                final String[] mItems = {"0.01元", "0.1元", "1元", "2元", "10元", "100元"};
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle("充值金额")
                        .setItems(mItems,new ChargeAmountListener(this))
                        .setNegativeButton("取消", new CancelDialogListener(this)).create();
                dialog.show();
                break;
            }
            case R.id.refund: {
                showConfirmDialog("退还押金", "押金退还之后将无法借车，您确定要退还吗？");
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        account = ((MyApplication) getApplication()).account;

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.wallet);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new WalletBackListener(this));

        Button chargeButton = (Button) findViewById(R.id.to_charge);
        chargeButton.setOnClickListener(this);
        refundText = (TextView) findViewById(R.id.refund);
        refundText.setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.balance_tv);
        // getBalance is divided by 100 for display, so a value of 1250 shows as 12.5.
        balanceText.setText(account.getBalance() / 100.0f + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        account.removeListener(listener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed only in onDestroy.
        account.addListener(listener);
    }
}
