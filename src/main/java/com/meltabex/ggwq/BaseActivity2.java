/*
 * Base class for screens with a title bar. onCreate reads the screen width, inflates the layout id
 * returned by setLayout, then calls initViews and getDatas in that order, so subclasses can find
 * views in initViews and load data after. The title-bar helpers look up fixed view ids, so they
 * only work on layouts that contain those ids. PostByCookie sends POST requests through one shared
 * cookie store, shows a progress dialog while waiting, and passes the response body to the
 * caller's handler.
 */
package com.meltabex.ggwq;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltabex.ggwq.activity.BaseActivity;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * 带标题栏的Activity基类：setLayout() 设置布局，然后 initViews()、getDatas()
 */
public abstract class BaseActivity2 extends BaseActivity {
	/** 整个应用共用的cookie会话（验证码与注册、找回密码须在同一会话） */
	public static final CookieStore COOKIE_STORE = new BasicCookieStore();
	/**
	 * Width in pixels, set in onCreate before the layout is inflated, so it is ready inside
	 * initViews.
	 */
	public int screenwidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		// setContentView has to run before initViews, or findViewById there would find nothing.
		setContentView(setLayout());
		initViews();
		getDatas();
	}

	public abstract int setLayout();

	public abstract void initViews();

	public abstract void getDatas();

	public View getView(int id) {
		return findViewById(id);
	}

	/**
	 * Only adds the fullscreen flag; passing false leaves the window flags as they are and does
	 * not clear a flag set earlier.
	 */
	public void setFullScreen(boolean full) {
		if (full) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 标题
	 */
	public void showTitle(String title) {
		((TextView) findViewById(R.id.bar_title)).setText(title);
	}

	/**
	 * 返回箭头
	 */
	public void setBack() {
		// Makes the arrow visible and closes the screen through finishActivityByAniamtion when it
		// is tapped.
		View arrow = findViewById(R.id.barArrow);
		arrow.setVisibility(View.VISIBLE);
		arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivityByAniamtion();
			}
		});
	}

	/**
	 * 标题栏右侧文字
	 */
	public void setRightText(String text, View.OnClickListener listener) {
		TextView right = (TextView) findViewById(R.id.bar_right);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(listener);
	}

	/**
	 * 带cookie会话的请求，返回内容以 what=11 发给handler
	 */
	public void PostByCookie(String url, RequestParams params, final Handler handler) {
		// Each call builds a new HttpUtils, but all of them share COOKIE_STORE, so cookies set by
		// one request go out with the next; the timeout is 30000 ms.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(30000);
		httpUtils.configCookieStore(COOKIE_STORE);
		showRoundProcessDialog(context);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("BaseActivity2", "fail:  " + msg);
				toast("系统或网络错误");
				// On failure the handler gets no message, so a caller waiting for what=11 receives
				// nothing.
				showRoundProcessDialogCancel();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				showRoundProcessDialogCancel();
				// what is 11 and obj is the response body string.
				handler.sendMessage(handler.obtainMessage(11, responseInfo.result));
			}
		});
	}
}
