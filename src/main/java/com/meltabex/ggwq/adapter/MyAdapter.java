/*
 * News list adapter: each row shows the item's title and loads its picture from Config1.PIC_IP
 * followed by item.picture, so picture holds a path relative to that prefix.
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanNewsItem;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.List;

/**
 * 资讯列表适配器
 */
public class MyAdapter extends ZTAdapter<BeanNewsItem> {

	public MyAdapter(Context context, List<BeanNewsItem> items) {
		super(context, items, R.layout.item_listview);
	}

	@Override
	public void convert(ViewHolder holder, BeanNewsItem item, int position) {
		((TextView) holder.getView(R.id.title)).setText(item.title);
		MImageLoader.displayImage(context, Config1.PIC_IP + item.picture, (ImageView) holder.getView(R.id.picture));
	}
}
