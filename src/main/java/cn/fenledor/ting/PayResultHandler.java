/*
 * Handles the payment result message sent back to ChargeActivity, parses it with PayResult, and
 * either closes the charge screen as successful or shows a failure toast.
 */
package cn.fenledor.ting;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

class PayResultHandler extends Handler {
  final ChargeActivity activity;

  PayResultHandler(ChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // 1 is the what value PayRunnable sets on its result message; other values are ignored.
      case 1:
        Log.d(ChargeActivity.TAG, "alipay result");
        PayResult payResult = new PayResult(activity, (Map<String, String>) msg.obj);
        payResult.parse();
        String resultStatus = payResult.getResultStatus();
        // Only the status "9000" counts as success. Any other status, including null, shows the
        // failure toast and leaves the screen open.
        if (TextUtils.equals(resultStatus, "9000")) {
          Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } else {
          Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
