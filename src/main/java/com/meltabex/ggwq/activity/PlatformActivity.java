/*
 * Loads platform text from Config1.SERVICE_ONLINE with type "3" and renders the first entry's HTML
 * content in a JavaScript-enabled ProgressWebView based at Config1.PIC_IP. Download requests
 * raised inside the page are handed to an external ACTION_VIEW intent, but only for http or https
 * URLs.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanPlatformText;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.ProgressWebView;

import java.util.List;

public class PlatformActivity extends BaseActivity2 {

    private ProgressWebView webView;
    @Override
    public void initViews() {
        webView = (ProgressWebView) getView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // A null URL or any other scheme, such as a file: or content: URL, is dropped
                // without feedback.
                if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    return;
                }
                // The download is not done in-app; the URL is given to whichever app handles
                // ACTION_VIEW for it.
                PlatformActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    public void getDatas() {
        final RequestParams params = new RequestParams();
        // Type "3" selects platform text from the endpoint that NewsActivity queries with "1".
        params.addBodyParameter("type", "3");
        doPost(Config1.SERVICE_ONLINE, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                List<BeanPlatformText> data = JSON.parseArray(result.getString("data"), BeanPlatformText.class);
                // An empty array loads nothing, so the web view stays blank.
                if (!data.isEmpty()) {
                    // Only the first entry is shown; any further entries in the array are ignored.
                    webView.loadDataWithBaseURL(Config1.PIC_IP, data.get(0).content, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_platform;
    }
}
