/*
 * Lists news items fetched from Config1.SERVICE_ONLINE with type "1". The items list is both the
 * adapter's data and the lookup for clicks. Tapping a row opens NewsDetialsActivity with that
 * item's id as the "id" extra.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.adapter.MyAdapter;
import com.meltabex.ggwq.bean.BeanNewsItem;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity2 {

    private MyAdapter adapter;
    private ListView lv;
    /**
     * Refilled in place rather than reassigned, so the list instance passed to MyAdapter is the
     * one that changes.
     */
    private List<BeanNewsItem> items=new ArrayList<BeanNewsItem>();
    @Override
    public void initViews() {
        lv= (ListView) findViewById(R.id.lv);
        adapter =new MyAdapter(this,items);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(NewsActivity.this,NewsDetialsActivity.class);
                // The click position indexes items directly, which relies on the adapter showing
                // items in list order.
                intent.putExtra("id", items.get(position).id);
                startActivityByAniamtion(intent);
            }
        });
    }


    @Override
    public void getDatas() {
        final RequestParams params = new RequestParams();
        // The shared SERVICE_ONLINE endpoint is told by type which content to return;
        // PlatformActivity asks the same endpoint with "3".
        params.addBodyParameter("type", "1");
        doPost(Config1.SERVICE_ONLINE, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // Clearing before addAll makes a repeated fetch replace the rows instead of
                // appending duplicates.
                items.clear();
                items.addAll(JSON.parseArray(result.getString("data"), BeanNewsItem.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_news;
    }
}
