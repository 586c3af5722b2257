/*
 * Lets the user pick a law category from a grid, with an HTML introduction loaded below it.
 * getDatas posts two independent requests, one filling items for the grid adapter and one filling
 * the WebView. A tap either returns the chosen category to the screen that asked for a result or,
 * when opened normally, starts the consultation screen with it and closes this one.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.CircleImageView;
import com.meltabex.ggwq.view.NoScrollGridView;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectClassfyActivity extends BaseActivity2 {

	private NoScrollGridView gridView;
	private List<BeanCla> items = new ArrayList<BeanCla>();
	private ZTAdapter<BeanCla> adapter;
	private WebView webView;
	// 前12个分类的背景色
	private int [] colors={
			Color.rgb(47, 177, 135),
			Color.rgb(234, 151, 74),
			Color.rgb(229, 112, 102),
			Color.rgb(82, 170, 231),
			Color.rgb(229, 201, 78),
			Color.rgb(162, 124, 207),
			Color.rgb(112, 207, 233),
			Color.rgb(250, 64, 72),
			Color.rgb(95, 161, 202),
			Color.rgb(248, 121, 224),
			Color.rgb(249, 162, 32),
			Color.rgb(162, 72, 255),
	};
	@Override
	public void initViews() {
		showTitle("选择分类");
		setBack();
		gridView = (NoScrollGridView) getView(R.id.gridView1);
		adapter=new ZTAdapter<BeanCla>(context, items, R.layout.griditem_cla) {
			@Override
			public void convert(ViewHolder holder, BeanCla bean,int position) {
				LinearLayout ll=(LinearLayout) holder.getView(R.id.cla_bg);  
				CircleImageView img = (CircleImageView) holder.getView(R.id.imageView1);
				TextView title = (TextView) holder.getView(R.id.textView1);
				MImageLoader.displayImage(SelectClassfyActivity.this.context, Config1.PIC_IP +bean.picture, img); 
				title.setText(bean.title);
				// Only positions 0 to 11 have a colour in the twelve-entry array; from position 12
				// on, the background is not set here, which keeps the index in range.
				if (position<=11) {
					 
					ll.setBackgroundColor(colors[position]);
				}
				 
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanCla beanCla=(BeanCla) parent.getAdapter().getItem(position);
				// getCallingActivity is non-null only when this screen was started for a result,
				// so the same grid serves both as a picker and as an entry point.
				if (getCallingActivity() != null) {// 咨询表单选择分类：返回所选分类
					setResult(RESULT_OK, new Intent().putExtra("beanCla", beanCla));
					finishActivityByAniamtion();
					return;
				}
 				Intent intent = new Intent(SelectClassfyActivity.this, LegalConsulateActivity.class);
				intent.putExtra("beanCla", beanCla);
				startActivityByAniamtion(intent);
 			 // Finishing after the launch removes this screen from the back stack, so going back
 			 // from the consultation screen skips it.
 			 finish();	
			}
		});
		
		webView = (WebView) getView(R.id.webView);
	 
	}

	@Override
	public void getDatas() {
		// No parameters are sent for either request, and each success appends to items without
		// clearing it first.
		doPost(Config1.LAWSCLASS, null, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
				items.addAll(JSON.parseArray(result.getString("data"), BeanCla.class));
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(String result) {
				 
			}
		});
		
		doPost(Config1.FAZINFO, null, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
  				// As with the category list screen, the HTML is the content field of the first
  				// element of data, loaded with Config1.PIC_IP as base URL.
  				String content=JSON.parseObject(result.getJSONArray("data").getString(0)).getString("content");
				webView.loadDataWithBaseURL(Config1.PIC_IP, content, "text/html", "utf-8", null);
			}
			
			@Override
			public void onFailure(String result) {
				
			}
		});
	}

	@Override
	public int setLayout() {
		return R.layout.activity_select_classfy;
	}

}
