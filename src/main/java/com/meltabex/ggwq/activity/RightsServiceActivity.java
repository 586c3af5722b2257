/*
 * Shows the rights-service categories in a list above an HTML introduction. getDatas sends two
 * independent posts, one for the categories, which are added to the adapter, and one for the
 * introduction, whose HTML is loaded into the WebView; either may finish first. Tapping a category
 * opens its detail screen with the category object attached.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.adapter.RightsServiceAdapter;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class RightsServiceActivity extends BaseActivity {
	private NoScrollListview lv;
	private WebView wb;
	private RightsServiceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rights_service);
		initBar();
		initViews();
		getDatas();
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("维权服务");
		
		actionBar.getRightIv().setVisibility(View.VISIBLE);
		actionBar.getRightIv().setImageResource(R.drawable.iv_urgent_case);
		actionBar.getRightIv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the fixed number filled in; the user
				// still places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:4001234567");
				intent.setData(data);
				startActivity(intent);
			}
		});
	}

	private void initViews() {

		lv = (NoScrollListview) findViewById(R.id.lv);
		wb = (WebView) findViewById(R.id.web1);
		adapter = new RightsServiceAdapter(this, new ArrayList<BeanCla>());
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter because the activity keeps no list of its own;
				// it is passed as the extra cla, which the detail screen reads back as
				// Serializable.
				BeanCla beanCla = (BeanCla) parent.getAdapter().getItem(
						position);

				Intent intent = new Intent(RightsServiceActivity.this,
						RightsServiceDetialsActivity.class);
				intent.putExtra("cla", beanCla);
				startActivityByAniamtion(intent);

			}
		});
	}

	private void getDatas() {
		RequestParams params = new RequestParams();
		
		doPost(Config1.WQ_CLA, params, new ResultCallBack() {

			@Override
			public void onSuccess(JSONObject result) {
				List<BeanCla> beanClas = JSON.parseArray(
						result.getString("data"), BeanCla.class);
				adapter.addData(beanClas);

			}

			@Override
			public void onFailure(String result) {

			}
		});
		
		RequestParams params2 = new RequestParams();
		
		doPost(Config1.WQ_INFO, params2, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
 				// The first element of the data array is itself parsed as a JSON object, and its
 				// content field is the HTML; using Config1.PIC_IP as base URL lets relative paths
 				// in that HTML resolve against it.
 				String content=JSON.parseObject(result.getJSONArray("data").getString(0)).getString("content");
				wb.loadDataWithBaseURL(Config1.PIC_IP, content, "text/html", "utf-8", null);
			}
			
			@Override
			public void onFailure(String result) {
				
			}
		});
		
		
	}

}
