/*
 * Consultation list adapter that fills each row's title and content, then calls the bind hook,
 * which does nothing here and lets subclasses wire buttons. bindEvaluate is a shared helper that
 * shows the evaluate button and opens EvaluateActivity with the case id under extra "orderid".
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.EvaluateActivity;
import com.meltabex.ggwq.bean.BeanCase;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询列表适配器
 */
public class MyConsulateAdapter2 extends ZTAdapter<BeanCase> {

	public MyConsulateAdapter2(Context context, ArrayList<BeanCase> items) {
		super(context, items, R.layout.item_my_consulate);
	}

	public void setData(List<BeanCase> data) {
		// Replaces the backing list instead of appending to it.
		datas = data;
		notifyDataSetChanged();
	}

	/** 子类绑定按钮 */
	protected void bind(ViewHolder holder, BeanCase item) {
	}

	@Override
	public void convert(ViewHolder holder, BeanCase item, int position) {
		((TextView) holder.getView(R.id.title)).setText(item.title);
		((TextView) holder.getView(R.id.content)).setText(item.content);
		// Runs for every row, recycled ones included, so button listeners are rebound to the
		// current item.
		bind(holder, item);
	}

	/** 评价按钮：打开评价页 */
	protected void bindEvaluate(ViewHolder holder, final BeanCase item) {
		View evaluate = holder.getView(R.id.evaluate);
		// Visibility is set on each bind, so the button shows whatever the layout's default is.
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
