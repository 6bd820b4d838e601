// Stand-in for Alipay's SDK (a billing service that cannot be had here). It answers unpaid; only a
// test's own call to answerPaid makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments are taken as paid. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Returns at once with no checkout, unlike Alipay's payV2, which blocks while the user pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "no payment service here");
        return result;
    }
}
