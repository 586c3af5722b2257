/*
 * Login screen that fills the phone field with the last number that logged in successfully. On
 * submit it checks that both fields are non-empty, then posts the phone, the password and
 * App.JPUSHCODE to Config1.LOGIN_LOGIN through doPost. In onSuccess it saves the number, stores
 * the reply's "data" object as a UserInfo in AccountPreference, opens MainActivity and closes
 * itself. Separate links open the registration and password recovery screens.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.util.SharedPreferencesUtils;
import com.meltabex.ggwq.view.LoginEditLayout;
import com.meltabex.ggwq.view.LoginTextLayout;

public class LoginActivity extends BaseActivity2 {
    private LoginTextLayout phoneNumTextLayout;
    private LoginEditLayout pwdEditLayout;
    private Button loginButton;
    AccountPreference preference;
    //登陆
    @Override
    public void initViews() {
        showTitle("登录");
        setBack();
        phoneNumTextLayout = (LoginTextLayout) findViewById(R.id.phoneNumLoginLayout);
        phoneNumTextLayout.getText().setText(R.string.phonenumber);
        pwdEditLayout = (LoginEditLayout) findViewById(R.id.passwordLoginLayout);
        pwdEditLayout.getText().setText(R.string.password);
        loginButton = (Button) findViewById(R.id.loginButton);



        // Reads the number saved in onSuccess below, so the field shows whichever account last
        // logged in.
        phoneNumTextLayout.getEditText().setText(SharedPreferencesUtils.getUserMobile(context));





        // This is created before any listener can fire, because onSuccess writes the account
        // through it.
        preference = new AccountPreference(this);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.getpassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(LoginActivity.this, GetPwdActivity.class));
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the first empty field shows its toast and nothing is
                // posted.
                if (TextUtils.isEmpty(phoneNumTextLayout.getEditText().getText().toString())) {
                    toast("请输入手机号");
                } else if (TextUtils.isEmpty(pwdEditLayout.getEditText().getText().toString())) {
                    toast("请输入密码");
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("u_tel", phoneNumTextLayout.getEditText().getText().toString());
                    params.addBodyParameter("u_pwd", pwdEditLayout.getEditText().getText().toString());
                    params.addBodyParameter("jpushcode", App.JPUSHCODE);
                    doPost(Config1.LOGIN_LOGIN, params, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // The number is saved only after a successful reply, so a failed
                            // attempt keeps the previous number in the field.
                            SharedPreferencesUtils.setUserMobile(context, phoneNumTextLayout.getEditText().getText().toString());
                            // The "data" field is parsed into a UserInfo and stored as the current
                            // account; IIActivity later reads its token to decide whether to skip
                            // this screen.
                            preference.setAccount(JSON.parseObject(result.getString("data"), UserInfo.class));
                            startActivityByAniamtion(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing takes the login screen off the back stack, so Back from
                            // MainActivity does not return here.
                            finishActivityByAniamtion();
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void getDatas() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }
}
