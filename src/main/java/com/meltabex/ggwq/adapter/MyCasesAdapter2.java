/*
 * Case list adapter that reuses the consultation adapter's text binding, switches to row layout
 * item_my_apply_02, and wires the reply button to open MyCaseDetailActivity with the case id under
 * extra "id".
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.personalcenter.MyCaseDetailActivity;
import com.meltabex.ggwq.bean.BeanCase;
import com.universallist.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 我的维权列表适配器：可查看对话
 */
public class MyCasesAdapter2 extends MyConsulateAdapter2 {

	public MyCasesAdapter2(Context context, ArrayList<BeanCase> items) {
		super(context, items);
		// Overwrites the layout id set by the parent constructor before any row is created.
		layoutId = R.layout.item_my_apply_02;
	}

	@Override
	protected void bind(ViewHolder holder, final BeanCase item) {
		holder.getView(R.id.reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCaseDetailActivity.class);
				intent.putExtra("id", item.id);
				context.startActivity(intent);
			}
		});
	}
}
