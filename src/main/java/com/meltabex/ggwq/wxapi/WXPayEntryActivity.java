/*
 * Receives the WeChat SDK's callback after a payment, shows success or failure, and on success
 * posts events over PussEventBus so other screens can refresh. initViews creates the api handle
 * and passes it the launching intent. onNewIntent passes any later intent through the same handle.
 * onResp closes the activity once a response arrives.
 */
package com.meltabex.ggwq.wxapi;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.personalcenter.MyCasesActivity0;
import com.meltabex.ggwq.activity.personalcenter.MyCasesActivity1;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity0;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity1;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateDetialActivity;
import com.meltabex.ggwq.util.PussEventBus;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity2 implements IWXAPIEventHandler {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	private IWXAPI api;
	private TextView textView1;
	
	@Override
	public int setLayout() {
		return R.layout.activity_payresult;
	}

	@Override
	public void initViews() {
		showTitle("微信支付结果");
		setBack();
		textView1 = (TextView) findViewById(R.id.textView1);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void getDatas() {
		
	}

	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one, not the
		// launching intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// type 5 is the WeChat pay response
		if (resp.getType() == 5) {
			// Only ERR_OK counts as success; every other error code, including a user cancel,
			// takes the failure branch.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				PussEventBus.post(new MyConsulateDetialActivity.WXPaySuccessEvent0());
				Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
				textView1.setText("支付成功");
				
				// A FLAG of 0 notifies the MyCasesActivity pair and 1 the MyConsulateActivity
				// pair; any other value posts only the detail screen's event.
				if (MyConsulateDetialActivity.FLAG == 0) {
					PussEventBus.post(new MyCasesActivity0.PaySuccessEvent0());
					PussEventBus.post(new MyCasesActivity1.PaySuccessEvent1());
				}else if (MyConsulateDetialActivity.FLAG == 1) {
					PussEventBus.post(new MyConsulateActivity0.PaySuccessEvent0());
					PussEventBus.post(new MyConsulateActivity1.PaySuccessEvent1());
				}
				break;
			default:
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				textView1.setText("支付失败");
				break;
			}
		}
		// finish runs for every response type, so the activity closes right after handling while
		// the toast stays visible.
		finish();
	}
}
