/*
 * Verification-code button. start posts the phone number to Config1.SENDMESS with the shared
 * cookie store and, without waiting for the reply, disables itself and counts down in its own
 * text. When time runs out it restores the original label and enables itself again. A reply whose
 * code is not "1000" shows its message in a toast, and a network failure shows a fixed error
 * toast.
 */
package com.meltabex.ggwq.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.util.Config1;

/**
 * 获取验证码按钮：发送短信后倒计时，结束前不可点击
 */
public class TimeRemainTextView extends TextView {

	public TimeRemainTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param interval 间隔(秒)
	 * @param total 总时长(秒)
	 */
	public void start(Long interval, Long total, final Context context, String phone) {
		// 验证码与注册、找回密码在同一cookie会话
		RequestParams params = new RequestParams();
		params.addBodyParameter("u_tel", phone);
		new HttpUtils().configCookieStore(BaseActivity2.COOKIE_STORE).send(
				HttpRequest.HttpMethod.POST, Config1.SENDMESS, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject o = JSONObject.parseObject(info.result);
							if (!"1000".equals(o.getString("code"))) {
								Toast.makeText(context, o.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A reply that cannot be parsed is only logged, and no toast appears.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						Toast.makeText(context, "系统或网络错误", Toast.LENGTH_SHORT).show();
					}
				});
		// 倒计时
		final CharSequence text = getText();
		setEnabled(false);
		setText(total + "秒");
		new CountDownTimer(total * 1000, interval * 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds to the nearest second so that a late tick still shows the right number:
				// 58996 ms remaining gives 59, where truncating would give 58.
				setText((millisUntilFinished + 500) / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				setText(text);
				setEnabled(true);
			}
		}.start();
	}
}
