/*
 * Bottom action sheet. builder inflates the sheet and creates the Dialog, and it must run first,
 * because setTitle, setCancelable and setCanceledOnTouchOutside all use the views and dialog it
 * creates. addSheetItem only stores items; show turns each one into a full-width row and then
 * shows the dialog. Tapping an item or the cancel row dismisses the sheet, and an item also calls
 * its listener with its 1-based position.
 */
package com.meltabex.ggwq.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单，带取消
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	/**
	 * Set only by setTitle; show reads it to choose the first row's background.
	 */
	private boolean showTitle = false;
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// Makes the sheet at least as wide as the screen, in pixels.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		showTitle = true;
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param color 条目文字颜色
	 * @param listener 点击回调，which 从1开始
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		int size = sheetItemList.size();
		// Converts 45 dp to pixels; at density 2.0 this is 90.
		int height = (int) (45 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < size; i++) {
			final int index = i + 1;
			final SheetItem item = sheetItemList.get(i);
			TextView textView = new TextView(context);
			textView.setText(item.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// 背景：首条无标题时为上圆角，末条为下圆角
			boolean first = i == 0 && !showTitle;
			if (i == size - 1) {
				textView.setBackgroundResource(first ? R.drawable.actionsheet_single_selector : R.drawable.actionsheet_bottom_selector);
			} else {
				textView.setBackgroundResource(first ? R.drawable.actionsheet_top_selector : R.drawable.actionsheet_middle_selector);
			}
			// Any color other than Red, null included, gets the blue text.
			textView.setTextColor(context.getResources().getColor(
					item.color == SheetItemColor.Red ? R.color.actionsheet_red : R.color.actionsheet_blue));
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// index was captured per row as i + 1, so the first item reports 1.
					item.listener.onClick(index);
				}
			});
			lLayout_content.addView(textView);
		}
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue, Red
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}
}
