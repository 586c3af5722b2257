/*
 * Settings screen that shows the image cache size reported by MImageLoader. Tapping the clear row
 * wipes the image cache and the shared preferences stored through SharedPreferencesUtils.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.MImageLoader;
import com.meltabex.ggwq.util.SharedPreferencesUtils;

public class SettingsActivity extends BaseActivity2 {
    private RelativeLayout rl;
    private TextView textView2;
    @Override
    public int setLayout() {
        return R.layout.activity_settings;
    }
    @Override
    public void initViews() {
        showTitle("设置");
        setBack();
        rl = (RelativeLayout) getView(R.id.clear);
        textView2 = (TextView) getView(R.id.textView2);
        textView2.setText(MImageLoader.getSize(context));
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MImageLoader.clear(context);
                SharedPreferencesUtils.clear(context);
                // The size is read again after clearing so that the label reflects the cache as it
                // is now, not the size shown at startup.
                textView2.setText(MImageLoader.getSize(context));
            }
        });
    }

    @Override
    public void getDatas() {

    }

}
