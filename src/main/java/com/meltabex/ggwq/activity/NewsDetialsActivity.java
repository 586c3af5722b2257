/*
 * Detail screen opened from NewsActivity with the item id in the "id" extra. It posts the id to
 * Config1.NEWS_DETAIL, renders the returned HTML content in a JavaScript-enabled WebView based at
 * Config1.PIC_IP, and loads PIC_IP plus the picture path into the header image. The fixed title is
 * then replaced by the item's title.
 */
package com.meltabex.ggwq.activity;

import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanNewsItem;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;
import com.meltabex.ggwq.util.ResultCallBack;

public class NewsDetialsActivity extends BaseActivity2 {

    private ImageView nd_img;
    private WebView webView;
    private String id;

    @Override
    public void initViews() {
        showTitle("新闻资讯");
        setBack();
        // Must be read before getDatas posts it; it is null if the extra is absent.
        id=getIntent().getStringExtra("id");
        nd_img = (ImageView) getView(R.id.nd_img);
        webView = (WebView) getView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void getDatas() {
        final RequestParams params = new RequestParams();
        params.addBodyParameter("id",id);
        doPost(Config1.NEWS_DETAIL, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                BeanNewsItem item= JSON.parseObject(result.getString("data"), BeanNewsItem.class);

                // The base URL makes relative paths in the article HTML resolve against PIC_IP.
                webView.loadDataWithBaseURL(Config1.PIC_IP, item.content, "text/html", "utf-8", null);
                // Plain string concatenation, so the slash between host part and picture path must
                // already be in one of the two values.
                MImageLoader.displayImage(context, Config1.PIC_IP+item.picture, nd_img);
                showTitle(item.title);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_news_detials;
    }
}
