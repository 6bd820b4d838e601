package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class PayTest extends AppCase {

    /**
     * Takes the next started activity off the shadow's queue, so it must follow the click that
     * opened the help screen with no other start in between; it builds HelpActivity from that
     * intent and lets HelpTest.assertArticle check that it shows article 1.
     */
    static void assertOpensChargeArticle(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        HelpTest.assertArticle(Robolectric.buildActivity(HelpActivity.class, intent).setup().get(), 1);
    }

    @Test
    public void walletTopUpOpensChargeWithTheAmountAndRefundReturnsTheDeposit() {
        login("13800000021");
        // The deposit is set straight in the backend, so the app learns of it only through
        // refreshStatus; waiting for hasDeposit makes sure the wallet below is built with the new
        // status.
        backend.setDeposit("13800000021", 9900);
        app.account.refreshStatus();
        waitFor(() -> app.account.hasDeposit());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The backend starts every user at a balance of 0, which the wallet is expected to show as
        // 0.0.
        assertEquals("0.0", text(wallet, R.id.balance_tv));

        wallet.findViewById(R.id.to_charge).performClick();
        // Picks the third entry (index 2) of the amount list; the asserts below expect it to mean
        // 1.0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The charge screen opens only after the balance order comes back over HTTP, so it is
        // polled rather than read at once.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        Intent charge = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(1.0f, charge.getFloatExtra("amount", 0), 0);
        // BackendServer.order writes out_trade_no=<random
        // UUID>&subject=balance&buyer=<phone>&total_amount=<balance>, so only the part after the
        // random trade number is matched; total_amount=1.0 shows the app sent a balance of 1.0.
        assertTrue(charge.getStringExtra("order").contains("subject=balance&buyer=13800000021&total_amount=1.0"));

        wallet.findViewById(R.id.refund).performClick();
        // The refund confirmation is a plain Dialog, not an AlertDialog, so it is found through
        // ShadowDialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(R.id.positiveButton)).performClick();
        // The refund call is asynchronous: the backend sets the pledge to 0 and answers code
        // 10000, and only then does the button text change.
        waitFor(() -> "押金已退还".equals(text(wallet, R.id.refund)));
        assertEquals("退还押金成功", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void depositScreenChargesTheFetchedOrderAndNeedsOne() throws Exception {
        login("13800000022");
        PledgeActivity pledge = Robolectric.buildActivity(PledgeActivity.class).setup().get();
        // The deposit order is fetched when the screen opens, so the test waits until order is set
        // before using the screen.
        waitFor(() -> pledge.order != null);
        // 0.01 is the fixed amount the backend puts in every pledge order.
        assertEquals("0.01", text(pledge, R.id.pledge_tv));
        pledge.findViewById(R.id.to_charge).performClick();
        // No wait is needed here: with the order already held, the click starts ChargeActivity at
        // once.
        Intent charge = shadowOf(pledge).getNextStartedActivityForResult().intent;
        assertEquals(0.01f, charge.getFloatExtra("amount", 0), 0);
        assertEquals(pledge.order, charge.getStringExtra("order"));
        pledge.findViewById(R.id.pledge).performClick();
        assertOpensChargeArticle(pledge);

        // With the server stopped, a fresh PledgeActivity gets no order, so a click on charge must
        // fall back to the error toast.
        backend.stop();
        PledgeActivity offline = Robolectric.buildActivity(PledgeActivity.class).setup().get();
        offline.findViewById(R.id.to_charge).performClick();
        assertEquals("充值出错，请稍后再试。", ShadowToast.getTextOfLatestToast());
        // Puts a new server on the same port, read from the ebike.port system property, back into
        // the backend field; it starts with no users, sessions or deposits.
        backend = new BackendServer(Integer.getInteger("ebike.port"));
    }

    /**
     * Opens ChargeActivity straight from an intent with a fixed amount of 0.01 and no login; order
     * may be null.
     */
    ChargeActivity charge(String order) {
        Intent intent = new Intent(app, ChargeActivity.class).putExtra("order", order).putExtra("amount", 0.01f);
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }

    @Test
    public void payBoxesExcludeEachOtherAndOnlyAPaidAlipayResultCloses() {
        // A null order must not reach payment: the click only shows an error toast.
        ChargeActivity noOrder = charge(null);
        noOrder.alipayCheckBox.setChecked(true);
        noOrder.findViewById(R.id.to_charge).performClick();
        assertEquals("充值出错", ShadowToast.getTextOfLatestToast());

        ChargeActivity charge = charge("out_trade_no=1&total_amount=0.01");
        assertEquals("0.01", text(charge, R.id.amount_tv));
        Button pay = (Button) charge.findViewById(R.id.to_charge);
        // The pay button stays disabled until one of the two boxes is checked.
        assertFalse(pay.isEnabled());
        charge.weixinCheckBox.setChecked(true);
        assertTrue(pay.isEnabled());
        pay.performClick();
        assertEquals("微信支付暂未支持", ShadowToast.getTextOfLatestToast());
        charge.alipayCheckBox.setChecked(true);
        // Checking one box clears the other, and the button stays enabled.
        assertFalse(charge.weixinCheckBox.isChecked());
        assertTrue(pay.isEnabled());

        pay.performClick();
        // PayTask answers resultStatus 4000 by default; the toast is polled because the answer
        // arrives asynchronously, and the screen must stay open.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(charge.isFinishing());
        // Makes payV2 answer 9000 with the order echoed back; the flag is static, so the finally
        // block resets it even if the wait times out, and later payments stay unpaid.
        PayTask.answerPaid(true);
        try {
            pay.performClick();
            waitFor(() -> charge.isFinishing());
        } finally {
            PayTask.answerPaid(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid charge finishes with RESULT_OK for the activity that started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());

        // The tariff text opens the same help article as the deposit screen's link.
        charge.findViewById(R.id.tariff_tv).performClick();
        assertOpensChargeArticle(charge);
    }
}
