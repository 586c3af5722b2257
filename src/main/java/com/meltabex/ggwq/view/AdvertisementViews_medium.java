/*
 * Banner carousel: initUIData builds one center-cropped image page and one dot per banner, puts
 * the pages in a ViewPager and marks the current page's dot. It can be called again with new data,
 * since old pages and dots are cleared first.
 */
package com.meltabex.ggwq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.adapter.ViewPagerAdapter;
import com.meltabex.ggwq.bean.BeanBinnal;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：ViewPager + 圆点
 */
public class AdvertisementViews_medium extends FrameLayout {
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private List<View> images = new ArrayList<View>();
	private List<ImageView> dots = new ArrayList<ImageView>();

	public AdvertisementViews_medium(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_advertisement_list_medium, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dotLayout = (LinearLayout) findViewById(R.id.linearLayout_dot);
	}

	public void initUIData(Context context, List<BeanBinnal> list) {
		// Reset so a repeated call does not stack new pages and dots on the old ones.
		images.clear();
		dots.clear();
		dotLayout.removeAllViews();
		// 4 dp in pixels; at density 2.0 that is 8 px on each side of a dot.
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		for (BeanBinnal bean : list) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			MImageLoader.displayImage(context, Config1.PIC_IP + bean.pic, iv);
			images.add(iv);
			ImageView dot = new ImageView(context);
			dot.setPadding(pad, 0, pad, 0);
			dotLayout.addView(dot);
			dots.add(dot);
		}
		viewPager.setAdapter(new ViewPagerAdapter(context, images));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// Marks the first dot at start, since the page listener does not fire for the first page;
		// with an empty list there are no dots.
		selectDot(0);
	}

	// 当前页圆点为红色
	private void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? R.drawable.dot_red : R.drawable.dot_white);
		}
	}
}
