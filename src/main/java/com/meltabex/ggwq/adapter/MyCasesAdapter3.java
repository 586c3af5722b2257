/*
 * Completed-case list: uses layout item_my_apply_03 and binds both the reply button from
 * MyCasesAdapter2 and the evaluate button, so that layout needs both ids.
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanCase;
import com.universallist.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 我的维权（已完成）列表适配器：可查看对话、评价
 */
public class MyCasesAdapter3 extends MyCasesAdapter2 {

	public MyCasesAdapter3(Context context, ArrayList<BeanCase> items) {
		super(context, items);
		layoutId = R.layout.item_my_apply_03;
	}

	@Override
	protected void bind(ViewHolder holder, BeanCase item) {
		super.bind(holder, item);
		bindEvaluate(holder, item);
	}
}
