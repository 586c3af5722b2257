/*
 * Registers an account: the user enters a phone number, requests a verification code, types a
 * password twice and submits. Each button checks the fields in order and toasts the first failure;
 * a valid submission goes out through PostByCookie, and mHandler parses the reply as JSON and
 * either finishes the screen or shows the server's message.
 */
package com.meltabex.ggwq.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.view.LoginEditLayout;
import com.meltabex.ggwq.view.LoginTextLayout;
import com.meltabex.ggwq.view.TimeRemainTextView;
import com.meltabex.ggwq.util.Config1;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity2 {
	private LoginTextLayout phoneNumLayout;			// 手机号码布局
	private LoginEditLayout passwordLayout;
	private LoginEditLayout confirmPswLayout;		// 确认密码布局
	private Button registerButton;
	private TimeRemainTextView getauthcode;
	private EditText et_code;
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity, the
	 * main thread, which is what lets it toast and finish directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with what 11 are handled; obj is turned into text with String.valueOf
			// and must parse as a JSON object, otherwise the generic error toast is shown and
			// nothing else happens.
			if (msg.what == 11) {
				JSONObject j = null;
				try {
					j = new JSONObject(String.valueOf(msg.obj));
				} catch (JSONException e) {
					e.printStackTrace();
					toast("系统或网络错误");
					return;
				}
				try {
					// Code "1000" is the only success case; any other code shows the message
					// field. If either field is missing, the exception is only printed and the
					// user sees no toast.
					if (j.getString("code").equals("1000")) {
						 
						toast("注册成功");
						finishActivityByAniamtion();
					}else {
						toast(j.getString("message"));
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

			
		}
	};
	
	@Override
	public void initViews() {
		showTitle("注册");
		setBack();
		phoneNumLayout = (LoginTextLayout) findViewById(R.id.phoneNumLayout);
		phoneNumLayout.getText().setText(R.string.phonenumber);
		passwordLayout = (LoginEditLayout) findViewById(R.id.passwordLayout);
		passwordLayout.getText().setText(R.string.password);
		confirmPswLayout = (LoginEditLayout) findViewById(R.id.confirmPswLayout);
		confirmPswLayout.getText().setText(R.string.confirmpsw);
		registerButton = (Button) findViewById(R.id.registerButton);
		registerButton.setText(R.string.registernow);	
		getauthcode=(TimeRemainTextView)getView(R.id.getauthcode);
		et_code=(EditText)getView(R.id.et_code);
		getauthcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A number passes only if it is non-empty and exactly 11 characters after
				// trimming, so 10 digits, 12 digits or a blank entry are all rejected before a
				// code is requested.
				if (TextUtils.isEmpty(phoneNumLayout
						.getEditText().getText().toString())
						|| phoneNumLayout.getEditText().getText().toString().trim().length()!=11) 
				{  
					toast("请输入正确的手机号"); 
				}else{
					getauthcode.start(1L, 60L,
							context, phoneNumLayout.getEditText().getText()
									.toString());
				}
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(phoneNumLayout
						.getEditText().getText().toString())
						|| phoneNumLayout.getEditText().getText().toString().trim().length()!=11) 
				{
					toast("请输入正确的手机号"); 
				}else if (TextUtils.isEmpty(et_code
						.getText().toString())) 
				{
					toast("请输入验证码"); 
				}else if (TextUtils.isEmpty(passwordLayout
						.getEditText().getText().toString())) 
				{
					toast("请输入密码"); 
				}
				else if (TextUtils.isEmpty(confirmPswLayout
						.getEditText().getText().toString())) 
				{
					// Both password fields are only checked for emptiness here and are sent
					// unchanged as u_pwd and otherpwd, together with the code and the push id from
					// App.
					toast("请输入确认密码"); }else {
						RequestParams params=new RequestParams();
						params.addBodyParameter("u_tel", phoneNumLayout
								.getEditText().getText().toString());
						params.addBodyParameter("u_pwd", passwordLayout.getEditText().getText().toString());
						params.addBodyParameter("code", et_code.getText().toString());
						params.addBodyParameter("otherpwd", confirmPswLayout.getEditText().getText().toString());
						params.addBodyParameter("jpushcode", App.JPUSHCODE);
						PostByCookie(Config1.LOGIN_REGISTER, params,mHandler);
					}
			}
		});
		
	}

	@Override
	public void getDatas() {
		 
	}

	@Override
	public int setLayout() {
		 
		return R.layout.activity_register;
	}

}
