// Stand-in for the WeChat open SDK (not served by any registry): there is no WeChat app here, so sendReq answers
// as WeChat would, by starting the app's wxapi.WXPayEntryActivity with the result; unpaid unless a test said paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static boolean nextPaid;

	/**
	 * 测试用：下一次支付（仅一次）回答已支付
	 */
	public static void setNextPayResult(boolean paid) {
		nextPaid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context);
	}

	private static class WXApi implements IWXAPI {
		private final Context context;

		WXApi(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			return true;
		}

		public boolean sendReq(BaseReq req) {
			// -2 为用户取消
			int errCode = nextPaid ? BaseResp.ErrCode.ERR_OK : -2;
			nextPaid = false;
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, 5);
			intent.putExtra(EXTRA_ERRCODE, errCode);
			context.startActivity(intent);
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseResp resp = new BaseResp() {
				public int getType() {
					return type;
				}
			};
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
			handler.onResp(resp);
			return true;
		}
	}
}
