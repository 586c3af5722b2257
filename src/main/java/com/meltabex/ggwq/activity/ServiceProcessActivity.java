/*
 * Shows a piece of platform HTML text in a JavaScript-enabled web view. getDatas posts type "4" to
 * Config1.SERVICE_ONLINE and parses the "data" array into BeanPlatformText items. It then loads
 * the first item's content with Config1.PIC_IP as base URL, so relative links and images in the
 * HTML resolve against that host. A download started from inside the page is passed to an external
 * viewer through ACTION_VIEW, but only when its URL uses http or https.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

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

/**
 * 服务流程
 */

public class ServiceProcessActivity extends BaseActivity2 {
    private ProgressWebView webView;
    @Override
    public void initViews() {
        webView = (ProgressWebView) getView(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // Lets scripts embedded in the server-supplied HTML run.
        webSettings.setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,

                                        long contentLength) {

                // A null URL or any other scheme is ignored, so such a download does nothing.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {

                    startActivity(new Intent(Intent.ACTION_VIEW,

                            Uri.parse(url)));

                }
            }
        });
    }

    @Override
    public void getDatas() {
        RequestParams params = new RequestParams();
        // The type value selects which text the endpoint returns.
        params.addBodyParameter("type","4");
        doPost(Config1.SERVICE_ONLINE, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject object) {

                List<BeanPlatformText> list = JSON.parseArray(object.getString("data"), BeanPlatformText.class);
                // Only the first entry of the reply is rendered; an empty list leaves the page
                // blank.
                if (!list.isEmpty()) {
                    webView.loadDataWithBaseURL(Config1.PIC_IP, list.get(0).content, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_service_process;
    }
}
