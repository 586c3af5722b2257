// Stand-in for the UnionPay payment plug-in (not served by any registry): there is no plug-in here, so startPay
// hands the calling Activity's onActivityResult a "pay_result" on the main looper; "cancel" unless a test said paid.
package com.unionpay;

import java.lang.reflect.Method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {
	private static final int REQUEST_CODE = 10;
	private static boolean nextPaid;

	/**
	 * 测试用：下一次支付（仅一次）回答已支付
	 */
	public static void setNextPayResult(boolean paid) {
		nextPaid = paid;
	}

	/**
	 * 返回0表示控件可用
	 */
	public static int startPay(final Activity activity, String spId, String sysProvider,
			String orderInfo, String mode) {
		final Intent data = new Intent();
		data.putExtra("pay_result", nextPaid ? "success" : "cancel");
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
