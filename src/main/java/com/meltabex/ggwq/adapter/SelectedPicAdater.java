/*
 * Shows the chosen image paths plus one trailing cell that acts as the add button. Tapping the add
 * cell calls addNewPic; tapping a photo's delete mark removes that path, redraws, then calls del
 * with it. The listener must be set before either tap, since it is called without a null check.
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.MImageLoader;

import java.util.ArrayList;

/**
 * 已选图片适配器，最后一项为添加按钮
 */
public class SelectedPicAdater extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;
	private ISelectedPicOperate iSelectedPicOperate;

	public SelectedPicAdater(Context context, ArrayList<String> list, int type) {
		this.context = context;
		this.list = list;
	}

	public void setData(ArrayList<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setiSelectedPicOperate(ISelectedPicOperate iSelectedPicOperate) {
		this.iSelectedPicOperate = iSelectedPicOperate;
	}

	@Override
	public int getCount() {
		// Example: 3 paths give 4 cells, positions 0 to 2 for photos and 3 for the add cell.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// null stands for the add cell.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_new_topic_selected_image, parent, false);
		}
		ImageView imageitem = (ImageView) convertView.findViewById(R.id.imageitem);
		ImageView del = (ImageView) convertView.findViewById(R.id.del);
		// Both branches reset the delete mark and the image click listener, since a recycled view
		// may have shown the other kind of cell.
		if (position == list.size()) {
			// 添加图片
			imageitem.setImageResource(R.drawable.topic_upload_pic);
			del.setVisibility(View.GONE);
			imageitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					iSelectedPicOperate.addNewPic();
				}
			});
		} else {
			final String path = list.get(position);
			MImageLoader.displayImage(context, path, imageitem);
			// Clears a listener left over from when this view was the add cell.
			imageitem.setOnClickListener(null);
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 删除图片
					list.remove(path);
					// remove(Object) drops the first equal path and edits the list the caller
					// passed in, since only the reference is kept.
					notifyDataSetChanged();
					iSelectedPicOperate.del(path);
				}
			});
		}
		return convertView;
	}

	public interface ISelectedPicOperate {
		void addNewPic();

		void del(String path);
	}
}
