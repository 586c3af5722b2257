/*
 * Screen for rating an order. The user picks one of three grade buttons, sets a star rating and
 * types text, and submit posts these with the "orderid" intent extra through doPostByToken. ping
 * holds the code of the chosen button, and each button's listener restyles all three so exactly
 * one shows the selected background.
 */
package com.meltabex.ggwq.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

/**
 * 评价
 * 
 */
@SuppressLint("NewApi")
public class EvaluateActivity extends BaseActivity {

	/**
	 * Its star value is sent as "manyidu".
	 */
	private RatingBar rb_rating;
	private EditText et_content;
	private TextView submit;
	private TextView good;
	private TextView normal;
	private TextView bad;
	/**
	 * Grade code sent as "ping": "136", "137" or "138", depending on the button pressed.
	 */
	private String ping;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initBar();
		initViews();
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("评价");
	}

	private void initViews() {
		good=(TextView) findViewById(R.id.good);
		normal=(TextView) findViewById(R.id.normal);
		bad=(TextView) findViewById(R.id.bad);
		// Starts at "136" with good styled as selected, so a submit without any tap sends that
		// grade.
		ping="136";
		good.setBackground(getResources().getDrawable(R.drawable.iv_eva_selected));
		good.setTextColor(getResources().getColor(R.color.white));
		normal.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
		normal.setTextColor(getResources().getColor(R.color.black));
		bad.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
		bad.setTextColor(getResources().getColor(R.color.black));
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		et_content = (EditText) findViewById(R.id.et_content);
		submit = (TextView) findViewById(R.id.submit);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitEva();
			}
		});
		
		// Each of the three listeners sets its own code and restyles all three buttons, which
		// keeps the display and ping in step. A new button would need the same change in every
		// listener.
		good.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ping="136";
				good.setBackground(getResources().getDrawable(R.drawable.iv_eva_selected));
				good.setTextColor(getResources().getColor(R.color.white));
				normal.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
				normal.setTextColor(getResources().getColor(R.color.black));
				bad.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
				bad.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		normal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ping="137";
				good.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
				good.setTextColor(getResources().getColor(R.color.black));
				normal.setBackground(getResources().getDrawable(R.drawable.iv_eva_selected));
				normal.setTextColor(getResources().getColor(R.color.white));
				bad.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
				bad.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		bad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ping="138";
				good.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
				good.setTextColor(getResources().getColor(R.color.black));
				normal.setBackground(getResources().getDrawable(R.drawable.iv_eva_normal));
				normal.setTextColor(getResources().getColor(R.color.black));
				bad.setBackground(getResources().getDrawable(R.drawable.iv_eva_selected));
				bad.setTextColor(getResources().getColor(R.color.white));
			}
		});
	}

	/**
	 * 提交
	 */
	private void submitEva() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", et_content.getText().toString());
		params.addBodyParameter("orderid", getIntent().getStringExtra("orderid"));
		params.addBodyParameter("ping", ping);
		// The float rating is sent as text, e.g. 3.5 stars becomes "3.5".
		params.addBodyParameter("manyidu", rb_rating.getRating()+"");
		// On success it toasts and closes the screen. Error toasts come from the base class
		// callback.
		doPostByToken(Config1.EVALUATE, params, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
				toast("已评价");
				finishActivityByAniamtion();
			}
			
			@Override
			public void onFailure(String result) {
				
			}
		});
	}

}
