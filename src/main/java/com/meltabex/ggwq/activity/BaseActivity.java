/*
 * Base class for activities. onCreate removes the window title and registers with PussEventBus,
 * and onDestroy unregisters. initBar creates the GlobalActionBar that subclasses then give a
 * title. doPost and doPostByToken send form POSTs through one lazily made HttpUtils, show a single
 * loading dialog while the request runs, and turn the JSON reply into callBack.onSuccess or
 * onFailure. The other methods wrap starting and finishing activities with fixed transition
 * animations and show one reusable toast that can be called from network callbacks.
 */
package com.meltabex.ggwq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.util.PussEventBus;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.GlobalActionBar;
import com.meltabex.ggwq.view.LoadingDialog;

/**
 * 所有Activity的基类
 * 
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Lets anonymous inner classes reach the activity as a Context.
	 */
	public BaseActivity context = this;
	protected GlobalActionBar actionBar;
	/**
	 * Made on the first request and then shared by both post methods.
	 */
	private HttpUtils httpUtils;
	private LoadingDialog mDialog;
	/**
	 * The last toast shown. It is cancelled before the next one so messages do not queue up.
	 */
	private Toast toast;
	private InputMethodManager manager;
	private static final String TAG = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView, which is why subclasses call super.onCreate before
		// setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PussEventBus.register(this);
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * 初始化标题栏
	 */
	protected void initBar() {
		actionBar = new GlobalActionBar(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PussEventBus.unregister(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that no view consumes hides the soft keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 网络请求公共方法 请求成功调用 callBack.onSuccess(obj) 请求失败调用 callBack.onFailure(obj)
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public void doPost(String url, RequestParams params,
			final ResultCallBack callBack) {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			// Timeout of 30000 ms, i.e. 30 seconds.
			httpUtils.configTimeout(30000);
		}
		// The dialog is dismissed again on every callback path below.
		showRoundProcessDialog(context);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "fail:  " + msg);
						callBack.onFailure(msg);
						toast("系统或网络错误");
						showRoundProcessDialogCancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.i(TAG, "success:  " + responseInfo.result);
							showRoundProcessDialogCancel();
							JSONObject o = (JSONObject) JSONObject
									.parse(responseInfo.result);
							// A reply counts as success only when its code is the string "1000".
							// Any other code toasts the server message and passes the raw body to
							// onFailure.
							if (o.getString("code").equals("1000")) {
								callBack.onSuccess(o);
							} else {
								toast(o.getString("message"));
								callBack.onFailure(responseInfo.result);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							toast("系统或网络错误");
							showRoundProcessDialogCancel();
							callBack.onFailure(responseInfo.result);
						}
					}
				});
	}
	
	/**
	 * 网络请求公共方法 请求成功调用 callBack.onSuccess(obj) 请求失败调用 callBack.onFailure(obj)
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public void doPostByToken(String url, RequestParams params,
			final ResultCallBack callBack) {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configTimeout(30000);
		}
		showRoundProcessDialog(context);
		// Adds "u_id" set to the app token to the caller's own params object, so that object now
		// carries this field.
		params.addBodyParameter("u_id", App.getInstance().getToken());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "fail:  " + msg);
						callBack.onFailure(msg);
						toast("系统或网络错误");
						showRoundProcessDialogCancel();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.i(TAG, "success:  " + responseInfo.result);
							showRoundProcessDialogCancel();
							JSONObject o = (JSONObject) JSONObject
									.parse(responseInfo.result);
							if (o.getString("code").equals("1000")) {
								callBack.onSuccess(o);
							} else {
								toast(o.getString("message"));
								callBack.onFailure(responseInfo.result);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							toast("系统或网络错误");
							showRoundProcessDialogCancel();
							callBack.onFailure(responseInfo.result);
						}
					}
				});
	}

	/**
	 * 加载圆形进度框
	 * 
	 * @param mContext
	 */
	public void showRoundProcessDialog(Context mContext) {
		try {
			if (mDialog == null) {
				// Double-checked creation keeps one dialog instance. isShowing below prevents
				// showing it twice when requests overlap.
				synchronized (LoadingDialog.class) {
					if (mDialog == null) {
						mDialog = LoadingDialog.createDialog(context);
					}
				}
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消进度框
	 */
	public void showRoundProcessDialogCancel() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finishActivityByAniamtion and skips super.onKeyDown, so the exit uses
		// the zoom-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
			finishActivityByAniamtion();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 动画退出本Activity
	 */
	public void finishActivityByAniamtion() {
		finish();
		// overridePendingTransition has to follow finish or startActivity directly to apply to
		// that transition.
		overridePendingTransition(R.anim.a_my_out_zoom1, R.anim.a_my_out_zoom2);
	}

	/**
	 * 动画启动另一个Activity
	 * 
	 * @param intent
	 */
	public void startActivityByAniamtion(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.a_my_in_scale_min_max1,
				R.anim.a_my_in_alpha_action2);
	}

	/**
	 * 动画启动另一个Activity 该方法用于启动过的不重复启动
	 * 
	 * @param intent
	 */
	public void startExitsActivityByAniamtion(Intent intent) {
		// Brings an already running instance of the target to the front instead of starting
		// another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		overridePendingTransition(R.anim.a_my_in_scale_min_max1,
				R.anim.a_my_in_alpha_action2);
	}

	/**
	 * 动画启动另一个Activity
	 * 
	 * @param c
	 */
	public void startActivityByAniamtion(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		overridePendingTransition(R.anim.a_my_in_scale_min_max1,
				R.anim.a_my_in_alpha_action2);
	}

	/**
	 * 动画启动另一个Activity
	 * 
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultByAniamtion(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.a_my_in_scale_min_max1,
				R.anim.a_my_in_alpha_action2);
	}

	/**
	 * 简单Toast
	 * 
	 * @param msg
	 */
	public void toast(final String msg) {
		// Posted to the UI thread so network callbacks can call it.
		runOnUiThread(new Runnable() {
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				toast.show();
			};
		});
	}

	/**
	 * 快速关闭toast
	 */
	public void toastCancel() {
		try {
			if (toast != null) {
				toast.cancel();
			}
		} catch (Exception e) {

		}
	}
}
