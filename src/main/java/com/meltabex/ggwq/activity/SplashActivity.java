/*
 * Shows the splash layout for two seconds, then routes once. It goes to IIActivity when the
 * first-run flag from SharedPreferencesUtils is set, else to MainActivity when the stored account
 * has a non-empty token, else to LoginActivity. The splash finishes itself after starting the next
 * screen, so back does not return to it.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.util.SharedPreferencesUtils;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity {
    /**
     * Created during construction on the UI thread, so the delayed routing runs on that thread.
     */
    private Handler handler = new Handler();
    private AccountPreference preference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preference = new AccountPreference(this);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // If the user left during the two-second wait, no navigation happens, so a closed
                // splash cannot open a screen later.
                if (isFinishing()) {// 已离开
                    return;
                }
                // 判断是否第一次
                if (SharedPreferencesUtils.getisFirst(context)) {
                    // The first-run check comes before the login check, so a first launch reaches
                    // IIActivity even with a saved token.
                    startActivityByAniamtion(new Intent(SplashActivity.this,
                            IIActivity.class));
                    finish();
                }else if(preference.getAccount().token != null && !"".equals(preference.getAccount().token)){
                    // 已登陆
                    startActivityByAniamtion(new Intent(SplashActivity.this,
                            MainActivity.class));
                    finish();
                } else {
                    // Reached when the token is null or the empty string.
                    startActivityByAniamtion(new Intent(SplashActivity.this,
                            LoginActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

}
