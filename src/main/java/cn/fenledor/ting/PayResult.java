/*
 * Holds the raw payment result map and fills resultStatus, result and memo only when parse() runs,
 * so getResultStatus returns null before parse.
 */
package cn.fenledor.ting;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Result map of PayTask.payV2, read under its keys resultStatus, result and memo.
 */
class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    PayResult(Activity activity, Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    void parse() {
        // A null map leaves all three fields null rather than failing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // Logged under ChargeActivity's tag so payment lines appear with the charge screen's logs.
        Log.d(ChargeActivity.TAG, "resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result);
    }

    String getResultStatus() {
        return resultStatus;
    }
}
