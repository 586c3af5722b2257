// Stand-in for the Alipay SDK (not served by any registry): pay answers as the SDK does, with a result string;
// 6001 (user cancelled) unless a test said paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean nextPaid;

	/**
	 * 测试用：下一次支付（仅一次）回答已支付
	 */
	public static void setNextPayResult(boolean paid) {
		nextPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		boolean paid = nextPaid;
		nextPaid = false;
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
