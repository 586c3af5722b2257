/*
 * Wraps the title bar already inflated in an activity's layout. It exposes the title text and the
 * right-hand icon for callers to fill, and shows the back arrow, which finishes the activity
 * through finishActivityByAniamtion.
 */
package com.meltabex.ggwq.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.BaseActivity;

/**
 * 标题栏：布局 global_action_bar 已包含在页面布局中
 */
public class GlobalActionBar {
	private TextView title;
	private ImageView rightIv;

	/**
	 * Must run after the activity's setContentView, since the lookups search its current layout.
	 */
	public GlobalActionBar(final BaseActivity activity) {
		title = (TextView) activity.findViewById(R.id.bar_title);
		rightIv = (ImageView) activity.findViewById(R.id.bar_right_iv);
		View arrow = activity.findViewById(R.id.barArrow);
		arrow.setVisibility(View.VISIBLE);
		arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finishActivityByAniamtion();
			}
		});
	}

	public TextView getTitle() {
		return title;
	}

	public ImageView getRightIv() {
		return rightIv;
	}
}
