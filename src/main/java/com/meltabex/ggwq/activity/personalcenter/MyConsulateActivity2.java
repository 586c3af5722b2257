/*
 * Lists the user's consultation cases whose status is confirmed and opens the detail screen for a
 * tapped row. onCreate sets up the list with an empty adapter, then getDatas posts the status
 * filter with the user's token. A successful response's "data" array is parsed into BeanCase
 * objects that replace the adapter's contents. Unlike the accepted-status screen, this one has no
 * event subscriber, so it reloads only when recreated.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.BaseActivity;
import com.meltabex.ggwq.adapter.MyConsulateAdapter2;
import com.meltabex.ggwq.bean.BeanCase;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyConsulateActivity2 extends BaseActivity {

	private ListView lv;
	private MyConsulateAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_applay_0);
		initViews();
		getDatas();
	}

	private void initViews() {
		lv = (ListView) findViewById(R.id.lv);
		// The list starts empty; the adapter is filled once the request returns.
		adapter = new MyConsulateAdapter2(this, new ArrayList<BeanCase>());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The BeanCase is taken from the view's adapter at the tapped position, and only
				// its id is passed on; the detail screen fetches everything else itself.
				BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);
				Intent intent = new Intent(MyConsulateActivity2.this,
						MyConsulateDetialActivity.class);
				intent.putExtra("id", beanCase.id);
				startActivityByAniamtion(intent);
			}
		});
	}

	private void getDatas() {
		RequestParams params = new RequestParams();
		// The confirmed status is the only difference from the other list screens that call the
		// same endpoint.
		params.addBodyParameter("status", Config1.BE_CONFIRMED);
		doPostByToken(Config1.FALVZIXUN, params, new ResultCallBack() {

					@Override
					public void onSuccess(JSONObject result) {
						List<BeanCase> beanCases = JSON.parseArray(
								result.getString("data"), BeanCase.class);
						// The new list replaces the old one entirely.
						adapter.setData(beanCases);
					}

					// A failed request leaves the list as it was, with no message shown.
					@Override
					public void onFailure(String result) {

					}
				});
	}

}
