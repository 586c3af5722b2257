/*
 * Splash screen that forwards to the main screen when a saved login token exists, and to the login
 * screen otherwise. The move happens 3000 ms after initViews through a Timer, or earlier when the
 * user scrolls the ScrollView to its bottom. Both paths send message 111 to mHandler, which picks
 * the target from AccountPreference.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.AccountPreference;

import java.util.Timer;
import java.util.TimerTask;

public class IIActivity extends BaseActivity2 {
    private ScrollView ii_sv;
    private AccountPreference preference;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                        // Both the timer and the scroll check can send 111, so any message after
                        // the first redirect is dropped here.
                        if (isFinishing()) {// 已跳转或已离开
                            break;
                        }
                        // A null or empty token counts as logged out.
                        if (preference.getAccount().token!=null&&!"".equals(preference.getAccount().token)){
                            startActivityByAniamtion(new Intent(IIActivity.this, MainActivity.class));
                            finish();
                        }else {
                            startActivityByAniamtion(new Intent(IIActivity.this, LoginActivity.class));
                            finish();
                        }
                    break;
            }
        }
    };
    @Override
    public void initViews() {
        ii_sv = (ScrollView)getView(R.id.ii_sv);
        preference = new AccountPreference(this);

        // The TimerTask runs on a background thread, so it only posts to mHandler, which does the
        // UI work on the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(111);
            }
        }, 3000L);
    }

    @Override
    public void getDatas() {
        ii_sv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v .getScrollY(); // 当前滚动的距离
                        int height = v .getHeight(); // 当前控件的高度
                        int scrollViewMeasuredHeight = ii_sv.getChildAt(0).getMeasuredHeight(); // 获取真实的高度

                        // The bottom is reached when the offset plus the visible height equals the
                        // child's full height: with a child of 2400, a view of 1920 and scrollY
                        // 480, the sum is 2400, so it redirects at once.
                        if(scrollY + height == scrollViewMeasuredHeight){
                            mHandler.sendEmptyMessage(111);
                        }
                        break;
                }
                return false; // true：不会向上传递
            }

        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_ii;
    }

}
