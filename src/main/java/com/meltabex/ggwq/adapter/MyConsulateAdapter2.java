package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.EvaluateActivity;
import com.meltabex.ggwq.bean.BeanCase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询列表适配器
 */
public class MyConsulateAdapter2 extends BaseAdapter {
	protected Context context;
	private List<BeanCase> items;

	public MyConsulateAdapter2(Context context, ArrayList<BeanCase> items) {
		this.context = context;
		this.items = items;
	}

	public void setData(List<BeanCase> data) {
		items = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BeanCase getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 行布局 */
	protected int getLayout() {
		return R.layout.item_my_consulate;
	}

	/** 子类绑定按钮 */
	protected void bind(View view, BeanCase item) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getLayout(), parent, false);
		}
		BeanCase item = items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.content)).setText(item.content);
		bind(convertView, item);
		return convertView;
	}

	/** 评价按钮：打开评价页 */
	protected void bindEvaluate(View view, final BeanCase item) {
		View evaluate = view.findViewById(R.id.evaluate);
		evaluate.setVisibility(View.VISIBLE);
		evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EvaluateActivity.class);
				intent.putExtra("orderid", item.id);
				context.startActivity(intent);
			}
		});
	}
}
