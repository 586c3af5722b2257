/*
 * Shows the app's about text. It posts to Config1.APP_ABOUT with no parameters, reads the reply's
 * "data" string as a JSON object and loads its "content" field as HTML into the web view, with
 * Config1.PIC_IP as base URL.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

import org.json.JSONException;

public class AboutActivity extends BaseActivity2 {
    private WebView webView;
    @Override
    public void initViews() {
        showTitle("关于");
        setBack();
        // The web view sits under the id textView1 in the layout.
        webView = (WebView) getView(R.id.textView1);
    }

    @Override
    public void getDatas() {
        doPost(Config1.APP_ABOUT, null, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // The "data" string is reparsed with org.json; malformed data or a missing
                    // "content" key throws JSONException, which is only printed, so the view stays
                    // empty.
                    org.json.JSONObject data = new org.json.JSONObject(object.getString("data"));
                    webView.loadDataWithBaseURL(Config1.PIC_IP, data.getString("content"), "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_about;
    }
}
