/*
 * Shows one order's details and lets the user pay for it by Alipay, WeChat or UnionPay. getDatas
 * picks the detail endpoint from the "type" extra, posts the "id" extra and fills four label rows
 * from the response. The same response decides whether the pay button is usable and whether the
 * payment section is shown. The pay button dispatches on paytype: Alipay pays straight from the
 * loaded detail, while WeChat and UnionPay first post ordercode and money to the server for
 * payment parameters. A UnionPay result arriving in onActivityResult closes the screen and posts
 * pay-success events to the list screens chosen by the static FLAG.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.BaseActivity;
import com.meltabex.ggwq.alipay.AliPayUtil;
import com.meltabex.ggwq.bean.BeanCaseConsulteDetail;
import com.meltabex.ggwq.bean.BeanDD;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.PussEventBus;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.OrderTextLayout;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

@SuppressLint("NewApi")
public class MyConsulateDetialActivity extends BaseActivity {
	/**
	 * The four rows get their labels in initViews and their values from the detail response.
	 */
	private OrderTextLayout contactTextLayout, classifyTextLayout,
			contentTextLayout, expenseTextLayout;
	/**
	 * The three checkboxes track paytype: each row click checks its own box and clears the other
	 * two.
	 */
	private CheckBox cb_alipay, cb_wechatpay, cb_unionpay;
	private LinearLayout ll_payment, ll_alipay, ll_wechatpay, ll_unionpay;
	private Button paymentButton;
	/**
	 * Payment parameters from the most recent WeChat or UnionPay request; each call overwrites
	 * them.
	 */
	private BeanDD dd;

	/**
	 * Compared against the value returned by UPPayAssistEx.startPay to decide whether the UnionPay
	 * plugin must be installed.
	 */
	public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Passed unchanged as the mode argument to UPPayAssistEx.startPay.
	 */
	private final String mMode = "00";
	private static final int PAYTYPE_ALIPAY = 1;
	private static final int PAYTYPE_WECHAT = 2;
	private static final int PAYTYPE_UNION = 3;
	/**
	 * Alipay is used until another payment row is tapped; getPayParams reads this value when the
	 * button is pressed.
	 */
	private int paytype = PAYTYPE_ALIPAY;

	/**
	 * Detail endpoint, chosen in getDatas from the "type" extra.
	 */
	private String url;

	/**
	 * The same id registers the WeChat API and is placed in every PayReq, so the two must agree.
	 */
	private static final String APPID_WX = "YOUR_WX_APP_ID";
	
	// 1法律服务 0维权服务
	public static int FLAG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detials);
		initBar();
		initViews();
		getDatas();
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("订单详情");
	}

	private void initViews() {
		// The WeChat API is created and registered here, before any click can reach pay_wx, which
		// sends through msgApi.
		msgApi = WXAPIFactory.createWXAPI(this, APPID_WX, true);
		msgApi.registerApp(APPID_WX);

		contactTextLayout = (OrderTextLayout) findViewById(R.id.contactTextLayout);
		contactTextLayout.getLabelText().setText("联系方式");
		classifyTextLayout = (OrderTextLayout) findViewById(R.id.classifyTextLayout);
		classifyTextLayout.getLabelText().setText("咨询分类");
		contentTextLayout = (OrderTextLayout) findViewById(R.id.contentTextLayout);
		contentTextLayout.getLabelText().setText("咨询内容");
		expenseTextLayout = (OrderTextLayout) findViewById(R.id.expenseTextLayout);
		expenseTextLayout.getLabelText().setText("咨询费用");

		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		cb_wechatpay = (CheckBox) findViewById(R.id.cb_wechatpay);
		cb_unionpay = (CheckBox) findViewById(R.id.cb_unionpay);

		ll_payment = (LinearLayout) findViewById(R.id.ll_payment);
		// The payment section stays hidden until the detail response shows the order is in the
		// submitted state.
		ll_payment.setVisibility(View.GONE);
		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
		ll_wechatpay = (LinearLayout) findViewById(R.id.ll_wechatpay);
		ll_unionpay = (LinearLayout) findViewById(R.id.ll_unionpay);
		paymentButton = (Button) findViewById(R.id.o_paymentButton);

		ll_alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_alipay.setChecked(true);
				cb_wechatpay.setChecked(false);
				cb_unionpay.setChecked(false);
				paytype = PAYTYPE_ALIPAY;
			}
		});
		ll_wechatpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_alipay.setChecked(false);
				cb_wechatpay.setChecked(true);
				cb_unionpay.setChecked(false);
				paytype = PAYTYPE_WECHAT;
			}
		});
		ll_unionpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_alipay.setChecked(false);
				cb_wechatpay.setChecked(false);
				cb_unionpay.setChecked(true);
				paytype = PAYTYPE_UNION;
			}
		});

		// The button does not pay directly; getPayParams routes by the selected payment type.
		paymentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPayParams();
			}
		});
	}

	/**
	 * All three branches read beanCaseDetial, which is set only when getDatas succeeds.
	 */
	private void getPayParams() {
		switch (paytype) {
		case PAYTYPE_ALIPAY:
			pay_ali(beanCaseDetial);
			break;
		case PAYTYPE_WECHAT:
			RequestParams params = new RequestParams();
			params.addBodyParameter("ordercode", beanCaseDetial.ordercode);
			params.addBodyParameter("money", beanCaseDetial.money);
			// The server returns prepay data in "data"; it is parsed into BeanDD and passed to
			// pay_wx. Failure does nothing.
			doPost(Config1.GETPAYPARAMS,
					params, new ResultCallBack() {

						@Override
						public void onSuccess(JSONObject result) {
							dd = JSON.parseObject(result.getString("data"),
									BeanDD.class);
							pay_wx(dd);
						}

						@Override
						public void onFailure(String result) {
						}
					});
			break;
		case PAYTYPE_UNION:
			doStartUnionPay();
			break;
		default:
			break;
		}
	}

	/**
	 * 调用银联支付
	 */
	private void doStartUnionPay() {
		// Posts the order code and amount to the UnionPay endpoint; the returned tn is what
		// identifies the payment to the plugin.
		RequestParams params = new RequestParams();
		params.addBodyParameter("ordercode", beanCaseDetial.ordercode);
		params.addBodyParameter("money", beanCaseDetial.money);
		doPost(Config1.UNIONPAY, params,
				new ResultCallBack() {

					@Override
					public void onSuccess(JSONObject result) {
						dd = JSON.parseObject(result.getString("data"),
								BeanDD.class);
						String tn = dd.tn;
						int ret = UPPayAssistEx.startPay(MyConsulateDetialActivity.this, null,
								null, tn, mMode);
						
						// A missing plugin (-1) or one needing an upgrade (2) triggers an install
						// prompt; 0 falls through. The install action sits on the negative button
						// labelled "确定", and the positive "取消" button only dismisses.
						if (ret == PLUGIN_NEED_UPGRADE
								|| ret == PLUGIN_NOT_INSTALLED) {
							// 需要重新安装控件
							AlertDialog.Builder builder = new AlertDialog.Builder(MyConsulateDetialActivity.this);
							builder.setTitle("提示");
							builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

							builder.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											UPPayAssistEx.installUPPayPlugin(MyConsulateDetialActivity.this);
											dialog.dismiss();
										}
									});

							builder.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
						// Logs the startPay return code under an empty tag, whatever its value.
						Log.e("", ret + "");
					}

					@Override
					public void onFailure(String result) {
						
					}
				});
	}

	/**
	 * Null until the detail request succeeds, and null again if the response's "data" does not
	 * parse to an object.
	 */
	BeanCaseConsulteDetail beanCaseDetial;

	private void pay_ali(BeanCaseConsulteDetail detail) {
		// Alipay needs no server round trip here; AliPayUtil receives the whole detail object.
		AliPayUtil aliPayUtil = new AliPayUtil(context);
		aliPayUtil.pay(context, detail);
	}

	/**
	 * Created and registered in initViews.
	 */
	IWXAPI msgApi;

	/**
	 * 微信支付
	 */
	private void pay_wx(BeanDD dd) {
		// Prepay id, nonce, timestamp and sign come from the server; appId, partnerId and
		// packageValue are constants. Any exception is logged and no request is sent.
		try {
			PayReq request = new PayReq();
			request.appId = APPID_WX;
			request.partnerId = "YOUR_WX_PARTNER_ID";
			request.prepayId = dd.prepayid;
			request.packageValue = "Sign=WXPay";
			request.nonceStr = dd.noncestr;
			request.timeStamp = dd.timestamp;
			request.sign = dd.sign;
			msgApi.sendReq(request);
		} catch (Exception e) {
			Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
		}
	}

	private void getDatas() {
		// A "type" of 1 selects the rights-service detail and sets FLAG to 0; anything else,
		// including a missing extra (default 0), selects the legal-consultation detail and sets
		// FLAG to 1. FLAG is static, so onActivityResult sees the value written by the most
		// recently loaded detail screen.
		if (getIntent().getIntExtra("type", 0) == 1) {
			url = Config1.WEIQUANFUWU_DETIAL;
			FLAG = 0;
		} else {
			url = Config1.FALVZIXUN_DETIAL;
			FLAG = 1;
		}
		RequestParams params = new RequestParams();
		// A missing id is sent as an empty string rather than null.
		params.addBodyParameter("id", getIntent().getStringExtra("id") == null ? ""
						: getIntent().getStringExtra("id"));
		doPostByToken(url, params, new ResultCallBack() {

					@Override
					public void onSuccess(JSONObject result) {
						beanCaseDetial = JSON
								.parseObject(
										result.getString("data"),
										new TypeReference<BeanCaseConsulteDetail>() {
										});
						// With no detail the pay button is disabled and greyed out.
						if (beanCaseDetial == null) {
							paymentButton.setClickable(false);
							paymentButton.setBackground(getResources()
									.getDrawable(R.drawable.btn_disable_bg));
						} else {
							contactTextLayout.getRightText().setText(
									beanCaseDetial.usertel);
							classifyTextLayout.getRightText().setText(
									beanCaseDetial.classname);
							contentTextLayout.getRightText().setText(
									beanCaseDetial.content);
							expenseTextLayout.getRightText().setText(
									beanCaseDetial.money + "元");
							
							// Only the exact text "0.00" counts as free; any other string, such as
							// "12.50", gets the confirm background and the button stays clickable.
							if ("0.00".equals(beanCaseDetial.money)) {
								paymentButton.setClickable(false);
								paymentButton.setBackground(getResources()
										.getDrawable(R.drawable.btn_disable_bg));
							} else {
								paymentButton.setBackground(getResources()
										.getDrawable(R.drawable.btn_confirm_bg));
							}
							// The payment section is shown only while paystatus equals the
							// submitted value; any other status hides it.
							if (beanCaseDetial.paystatus.equals(Config1.BE_SUBMITTED)) {
								ll_payment.setVisibility(View.VISIBLE);
							} else {
								ll_payment.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(String result) {

					}
				});
	}

	/**
	 * 处理银联支付控件返回的支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored.
		if (data != null) {
			// The plugin's "pay_result" is matched case-insensitively against success, fail and
			// cancel; any other value does nothing.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				finishActivityByAniamtion();
				toast("支付成功！");
				// With FLAG 0 the MyCasesActivity0 and MyCasesActivity1 events are posted, and
				// with FLAG 1 the MyConsulateActivity0 and MyConsulateActivity1 events, so a
				// subscribed list such as MyConsulateActivity1 fetches its cases again.
				if (FLAG == 0) {
					PussEventBus.post(new MyCasesActivity0.PaySuccessEvent0());
					PussEventBus.post(new MyCasesActivity1.PaySuccessEvent1());
				}else if (FLAG == 1) {
					PussEventBus.post(new MyConsulateActivity0.PaySuccessEvent0());
					PussEventBus.post(new MyConsulateActivity1.PaySuccessEvent1());
				}
			} else if (str.equalsIgnoreCase("fail")) {
				toast("支付失败！");
			} else if (str.equalsIgnoreCase("cancel")) {
				toast("用户取消了支付");
			}
		}
	}

	/**
	 * A WeChat payment success event closes this screen with a plain finish, without the exit
	 * animation.
	 */
	@Subscribe
	public void paySuccess(WXPaySuccessEvent0 successEvent) {
		finish();
	}

	/**
	 * Empty marker event; only its type is used for bus routing.
	 */
	public static class WXPaySuccessEvent0 {

	}

}
