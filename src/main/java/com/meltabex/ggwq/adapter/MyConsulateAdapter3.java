/*
 * Completed-consultation list: same row layout as its parent, with only the evaluate button bound.
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;

import com.meltabex.ggwq.bean.BeanCase;
import com.universallist.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 我的咨询（已完成）列表适配器：可评价
 */
public class MyConsulateAdapter3 extends MyConsulateAdapter2 {

	public MyConsulateAdapter3(Context context, ArrayList<BeanCase> items) {
		super(context, items);
	}

	@Override
	protected void bind(ViewHolder holder, BeanCase item) {
		bindEvaluate(holder, item);
	}
}
