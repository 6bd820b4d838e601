/*
 * Starts Alipay payment for the activity's orderId when that box is checked. If only the WeChat
 * box is checked, it shows a not-supported toast. Alipay wins when both are checked, and an empty
 * orderId always gives the error toast.
 */
package cn.fenledor.ting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ChargeSubmitListener implements View.OnClickListener {
  final ChargeActivity activity;

  ChargeSubmitListener(ChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.alipayCheckBox.isChecked() && !TextUtils.isEmpty(activity.orderId)) {
      activity.startPayment(activity.orderId);
    } else if (activity.weixinCheckBox.isChecked() && !TextUtils.isEmpty(activity.orderId)) {
      Toast.makeText(activity.getApplicationContext(), "微信支付暂未支持", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity.getApplicationContext(), "充值出错", Toast.LENGTH_SHORT).show();
    }
  }
}
