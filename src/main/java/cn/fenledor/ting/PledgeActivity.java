/*
 * Shows the deposit screen. On creation it registers a PledgeEventListener on the shared
 * BikeClient and asks the client for an order, which the listener stores in the order field. The
 * charge button then opens ChargeActivity with the fixed deposit amount and that order, and a
 * successful result closes this screen. Until an order has arrived, the button only shows an error
 * toast.
 */
package cn.fenledor.ting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenledor.lib.bike.ApiListener;
import cn.fenledor.lib.bike.BikeClient;

public class PledgeActivity extends ActionBarActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private BikeClient account;
    private TextView priceText;
    /**
     * Fixed deposit that is sent to ChargeActivity and shown in pledge_tv; as a float it prints as
     * 0.01.
     */
    private float amount = 0.01f;
    private ApiListener listener = new PledgeEventListener(this);

    /**
     * Null until PledgeEventListener gets a success code in the fetched-order callback; a failed
     * fetch leaves it null.
     */
    String order;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 4097:
                // Only RESULT_OK from the charge screen closes this activity; a cancelled charge
                // leaves the user here to try again.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_charge: {
                // A tap before the order arrives, or after a failed fetch, only shows the error
                // toast.
                if (order != null) {
                    Intent toCharge = new Intent(this, ChargeActivity.class);
                    toCharge.putExtra("amount", amount);
                    toCharge.putExtra("order", order);
                    startActivityForResult(toCharge, 4097);
                } else {
                    Toast.makeText(getApplicationContext(), "充值出错，请稍后再试。", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.pledge: {
                Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                intent.putExtra("help", R.id.about_charge);
                startActivity(intent);
                break;
            }
            default:
                // Do nothing
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pledge);
        account = ((MyApplication) getApplication()).account;
        // The listener is registered before fetchOrder so that its onOrderFetched can store the
        // order.
        account.addListener(listener);
        account.fetchOrder();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_pledge);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new PledgeBackListener(this));

        Button chargeButton = (Button) findViewById(R.id.to_charge);
        chargeButton.setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.pledge_tv);
        priceText.setText(amount + "");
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
        // Returning false leaves menu item clicks unhandled.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on each resume and removed only in onDestroy.
        account.addListener(listener);
    }
}
