/*
 * Lists the user's consultation cases whose status is accepted, and opens the detail screen for a
 * tapped row. onCreate builds the list around an empty adapter, then getDatas posts the status
 * filter with the user's token. On success the "data" array is parsed into BeanCase objects and
 * handed to the adapter. A PaySuccessEvent1 delivered to the Otto subscriber runs the same request
 * again, so the list reloads after a payment.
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
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyConsulateActivity1 extends BaseActivity{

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
		// The adapter starts with an empty list so the ListView has something to draw before the
		// response arrives; setData later replaces its contents.
		adapter = new MyConsulateAdapter2(this, new ArrayList<BeanCase>());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item is read back from the view's own adapter, so the row tapped and the
				// case id always come from the same list.
				BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);
				Intent intent = new Intent(MyConsulateActivity1.this, MyConsulateDetialActivity.class);
				intent.putExtra("id", beanCase.id);
				startActivityByAniamtion(intent);
			}
		});
	}

	private void getDatas() {
		RequestParams params = new RequestParams();
		// Only cases with the accepted status are requested; the sibling screens send a different
		// status to the same endpoint.
		params.addBodyParameter("status", Config1.BE_ACCEPTED);
		doPostByToken(Config1.FALVZIXUN, params,
				new ResultCallBack() {

					@Override
					public void onSuccess(JSONObject result) {
						List<BeanCase> beanCases = JSON.parseArray(
								result.getString("data"), BeanCase.class);
						// Each response replaces the adapter's data rather than appending, so a
						// reload after payment does not duplicate rows.
						adapter.setData(beanCases);
					}

					// On failure the list keeps whatever it last showed.
					@Override
					public void onFailure(String result) {

					}
				});
	}
	
	/**
	 * MyConsulateDetialActivity posts this event after a successful UnionPay payment when its FLAG
	 * is 1.
	 */
	@Subscribe
	public void paySuccess(PaySuccessEvent1 successEvent) {
		getDatas();
	}
	
	/**
	 * Empty marker type: only its class matters for routing on the event bus.
	 */
	public static class PaySuccessEvent1 {
		
	}

}
