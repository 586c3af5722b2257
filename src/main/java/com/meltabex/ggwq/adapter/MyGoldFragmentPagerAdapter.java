/*
 * Pager adapter over a fixed list of fragments; the page count and page order follow the list
 * passed to the constructor.
 */
package com.meltabex.ggwq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的金币页面适配器
 */
public class MyGoldFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyGoldFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
