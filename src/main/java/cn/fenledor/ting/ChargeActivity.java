/*
 * Payment screen that reads an order id and an amount from the launching intent, shows the amount,
 * and lets the user pick one of two payment check boxes. The pay button is enabled only while one
 * box is checked. The pay button, the tariff text and the back arrow each hand their clicks to a
 * separate listener object built with this activity. startPayment runs a PayRunnable on a new
 * thread so the work stays off the UI thread.
 */
package cn.fenledor.ting;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class ChargeActivity extends ActionBarActivity implements Toolbar.OnMenuItemClickListener, CompoundButton.OnCheckedChangeListener {
    static final String TAG = ChargeActivity.class.getSimpleName();
    String orderId;
    CheckBox alipayCheckBox;
    CheckBox weixinCheckBox;
    private Button payButton;
    Handler handler = new PayResultHandler(ChargeActivity.this);

    private TextView tariffView;

    private TextView amountView;

    final void startPayment(String orderInfo) {
        // 异步调用
        new Thread(new PayRunnable(ChargeActivity.this, orderInfo)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);

        // Null when the intent carries no "order" extra.
        orderId = getIntent().getStringExtra("order");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_charge);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new ChargeCloseListener(ChargeActivity.this));

        alipayCheckBox = (CheckBox) findViewById(R.id.alipay_checkbox);//支付宝支付
        alipayCheckBox.setOnCheckedChangeListener(this);
        weixinCheckBox = (CheckBox) findViewById(R.id.weixin_checkbox);//微信支付
        weixinCheckBox.setOnCheckedChangeListener(this);

        payButton = (Button) findViewById(R.id.to_charge);//充值按钮
        payButton.setOnClickListener(new ChargeSubmitListener(ChargeActivity.this));

        //押金计费规则
        tariffView = (TextView) findViewById(R.id.tariff_tv);
        tariffView.setOnClickListener(new TariffClickListener(ChargeActivity.this));

        //押金数额
        amountView = (TextView) findViewById(R.id.amount_tv);
        // A missing extra falls back to 0.0f, and concatenation prints the float in Java's default
        // form, so 99.5f shows as "99.5" and the default shows as "0.0".
        amountView.setText(getIntent().getFloatExtra("amount", 0.0f) + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves every toolbar menu click unhandled here.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.alipay_checkbox:
                // Checking one box unchecks the other. That setChecked(false) re-enters this
                // method for the other box, whose branch disables the button, so setEnabled(true)
                // must come after it. For example, checking alipay while weixin is checked runs
                // weixin's branch (button off) and then finishes alipay's branch (button on).
                // Unchecking the only checked box leaves the button disabled.
                if (isChecked) {
                    weixinCheckBox.setChecked(false);
                    payButton.setEnabled(true);
                } else
                    payButton.setEnabled(false);
                break;
            case R.id.weixin_checkbox:
                if (isChecked) {
                    alipayCheckBox.setChecked(false);
                    payButton.setEnabled(true);
                } else
                    payButton.setEnabled(false);
                break;

        }
    }
}
