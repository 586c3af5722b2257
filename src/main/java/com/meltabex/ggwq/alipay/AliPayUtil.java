/*
 * Starts an Alipay payment: pay builds the order string from the detail's fields, runs the
 * blocking PayTask on a new thread, then posts the outcome to the main thread. Only result status
 * 9000 counts as success; then it posts list refresh events chosen by
 * MyConsulateDetialActivity.FLAG, 0 for the case lists and 1 for the consultation lists. A toast
 * reports success or failure.
 */
package com.meltabex.ggwq.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.meltabex.ggwq.activity.personalcenter.MyCasesActivity0;
import com.meltabex.ggwq.activity.personalcenter.MyCasesActivity1;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity0;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity1;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateDetialActivity;
import com.meltabex.ggwq.bean.BeanCaseConsulteDetail;
import com.meltabex.ggwq.util.PussEventBus;

/**
 * 支付宝支付
 */
public class AliPayUtil {
	private Context context;
	/**
	 * Main-looper handler, so toasts and the bus posts, which must run on the main thread, happen
	 * there.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public AliPayUtil(Context context) {
		this.context = context;
	}

	/**
	 * context must be an Activity, since it is cast for PayTask.
	 */
	public void pay(final Context context, BeanCaseConsulteDetail detail) {
		// 订单信息（未签名）
		final String orderInfo = "out_trade_no=\"" + detail.ordercode + "\""
				+ "&subject=\"" + detail.classname + "\""
				+ "&body=\"" + detail.content + "\""
				+ "&total_fee=\"" + detail.money + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
		// PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
		new Thread() {
			public void run() {
				PayTask payTask = new PayTask((Activity) context);
				final String result = payTask.pay(orderInfo, true);
				mHandler.post(new Runnable() {
					public void run() {
						if ("9000".equals(getResultStatus(result))) {
							Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
							// 刷新订单列表
							if (MyConsulateDetialActivity.FLAG == 0) {
								PussEventBus.post(new MyCasesActivity0.PaySuccessEvent0());
								PussEventBus.post(new MyCasesActivity1.PaySuccessEvent1());
							} else if (MyConsulateDetialActivity.FLAG == 1) {
								PussEventBus.post(new MyConsulateActivity0.PaySuccessEvent0());
								PussEventBus.post(new MyConsulateActivity1.PaySuccessEvent1());
							}
						} else {
							Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 取出 resultStatus={...} 中的值
	 */
	private String getResultStatus(String result) {
		// Example: for "resultStatus={9000};memo={}", start moves just past the opening brace and
		// the substring up to the next "}" is "9000". When the key is missing it returns null and
		// the payment is treated as failed.
		int start = result.indexOf("resultStatus={");
		if (start < 0) {
			return null;
		}
		start += "resultStatus={".length();
		// If no "}" follows, indexOf gives -1 and substring throws.
		return result.substring(start, result.indexOf("}", start));
	}
}
