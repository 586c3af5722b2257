/*
 * Home screen with four image tiles, a banner strip and a push-message receiver. The first tile
 * always opens RightsOnlineActivity; the other three first check App.getToken() and send the user
 * to LoginActivity when it is empty. getDatas posts to Config1.MAIN_LB and passes the parsed
 * BeanBinnal list to the banner view. A MessageReceiver is registered in onCreate and unregistered
 * in onDestroy. onResume and onPause flip the static isForeground flag. The back key must be
 * pressed twice within 2000 ms to finish the screen.
 */
package com.meltabex.ggwq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.bean.BeanBinnal;
import com.meltabex.ggwq.push.PushUtil;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.AdvertisementViews_medium;

public class MainActivity extends BaseActivity2 {
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press always exceeds the 2000 ms window and only shows the toast.
     */
    private long mExitTime;

    private ImageView main_page1, main_page2, main_page3, main_page4;
    private AdvertisementViews_medium lb;
    @Override
    public void initViews() {
        showTitle("杠杠维权");
        main_page1 = (ImageView) findViewById(R.id.main_page1);
        main_page2 = (ImageView) findViewById(R.id.main_page2);
        main_page3 = (ImageView) findViewById(R.id.main_page3);
        main_page4 = (ImageView) findViewById(R.id.main_page4);
        lb= (AdvertisementViews_medium) getView(R.id.main_lb);

        main_page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile has no login check, unlike the other three.
                startActivityByAniamtion(new Intent(MainActivity.this, RightsOnlineActivity.class));
            }
        });

        main_page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as no token, so a user who never
                // logged in lands on LoginActivity rather than the target screen.
                if (TextUtils.isEmpty(App.getToken())) {
                    startActivityByAniamtion(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    startActivityByAniamtion(new Intent(MainActivity.this, SelectClassfyActivity.class));
                }
            }
        });

        main_page3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(App.getToken())) {
                    startActivityByAniamtion(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    startActivityByAniamtion(new Intent(MainActivity.this, RightsServiceActivity.class));
                }
            }
        });

        main_page4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(App.getToken())) {
                    startActivityByAniamtion(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    startActivityByAniamtion(new Intent(MainActivity.this, PersonalCenterActivity.class));
                }
            }
        });
    }
    @Override
    public void getDatas() {
        // The request carries no body fields; the endpoint alone selects the banner data.
        final RequestParams params = new RequestParams();
        doPost(Config1.MAIN_LB, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The "data" field of the response is parsed as a JSON array of BeanBinnal and
                // handed straight to the banner view with this activity's context.
                lb.initUIData(context, JSON.parseArray(result.getString("data"), BeanBinnal.class));
            }

            @Override
            public void onFailure(String result) {

            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * Reacts only to intents whose action is MESSAGE_RECEIVED_ACTION, reading the message and
     * extras strings under KEY_MESSAGE and KEY_EXTRAS.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against intents with other actions even though the registered filter lists
            // only this one.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // Extras are appended only when PushUtil.isEmpty reports them non-empty, so a push
                // without extras yields just the message line.
                if (!PushUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Action and extra keys that a sender of this broadcast must use for the receiver to pick the
     * intent up.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.meltabex.ggwq.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Static so other code can read it without an instance. It is true from onResume until onPause
     * of the most recent MainActivity.
     */
    public static boolean isForeground = false;

    private MessageReceiver mMessageReceiver;

    /**
     * SYSTEM_HIGH_PRIORITY only affects ordering among receivers of an ordered broadcast. The
     * receiver is kept in a field so onDestroy can unregister the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregisterReceiver in onDestroy. Moving one without the
        // other risks a leaked receiver or an IllegalArgumentException when unregistering one that
        // was never registered.
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and sets mExitTime=10000. A press at
            // 11500 gives 1500, which is within 2000, so the screen finishes. A press at 12500
            // instead gives 2500, which shows the toast again and resets the timer.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                this.finish();
            }
            // Returning true consumes the back key, so the default back handling cannot close the
            // screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
