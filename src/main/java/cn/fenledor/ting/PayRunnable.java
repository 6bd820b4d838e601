/*
 * Calls Alipay's payV2 with the given order info, waits for the result map, and hands it to the
 * activity's handler as a message with what set to 1.
 */
package cn.fenledor.ting;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class PayRunnable implements Runnable {
  final ChargeActivity activity;
  private final String orderInfo;

  PayRunnable(ChargeActivity activity, String orderInfo) {
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  @Override
  public void run() {
    // 构造PayTask 对象
    PayTask alipay = new PayTask(activity);
    // 调用支付接口，获取支付结果
    Map<String, String> result = alipay.payV2(orderInfo, false);

    Message msg = activity.handler.obtainMessage();
    msg.what = 1; // 标识，在handleMessage回调时判断
    msg.obj = result;
    msg.sendToTarget();
  }
}
