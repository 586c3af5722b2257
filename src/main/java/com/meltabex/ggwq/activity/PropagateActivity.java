/*
 * Shows a list of news items fetched from the server with type 2 and opens a detail screen for the
 * tapped one. getDatas posts the request and refills items, the list object given to the adapter
 * in initViews, then notifies the adapter; the click handler reads back from that same list by
 * position.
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

public class PropagateActivity extends BaseActivity2 {

	private ListView lv;
	private MyAdapter adapter;
	private List<BeanNewsItem> items = new ArrayList<BeanNewsItem>();
	@Override
	public void initViews() {
		lv=(ListView)findViewById(R.id.lv);
		adapter = new MyAdapter(this, items);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent i=new Intent(PropagateActivity.this, NewsDetials2Activity.class);
				// The position maps straight into items because the adapter was built on this
				// list; the detail screen receives only the item's id.
				i.putExtra("id", items.get(position).id);
				startActivityByAniamtion(i);
			}
		});
	}

	@Override
	public void getDatas() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");
		doPost(Config1.SERVICE_ONLINE, params, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
				// Clearing first makes each successful response replace the list instead of
				// appending to it.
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
		 
		return R.layout.activity_propagate;
	}

}
