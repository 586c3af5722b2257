/*
 * Service category adapter showing each title and a picture loaded from Config1.PIC_IP plus
 * item.picture. addData appends to the backing list, so the list given to the constructor must
 * allow adding.
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.List;

/**
 * 维权服务分类适配器
 */
public class RightsServiceAdapter extends ZTAdapter<BeanCla> {

	public RightsServiceAdapter(Context context, List<BeanCla> items) {
		super(context, items, R.layout.item_rights_service);
	}

	public void addData(List<BeanCla> data) {
		// Appends without checking for items already present.
		datas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, BeanCla item, int position) {
		((TextView) holder.getView(R.id.title)).setText(item.title);
		MImageLoader.displayImage(context, Config1.PIC_IP + item.picture, (ImageView) holder.getView(R.id.picture));
	}
}
