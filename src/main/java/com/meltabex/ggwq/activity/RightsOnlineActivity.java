/*
 * Hosts a news screen with four tabs: the first two open separate activities, while the last two
 * switch a ViewPager whose two pages are the decor views of PlatformActivity and
 * ServiceProcessActivity, started inside this activity by a LocalActivityManager. The manager is
 * forwarded this activity's create, resume, pause and destroy steps so the embedded activities
 * follow it. Selecting a page, by swiping or by tapping tab3 or tab4, sets the bar title and
 * colours the matching tab and underline while resetting the other three.
 */
package com.meltabex.ggwq.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RightsOnlineActivity extends BaseActivity implements View.OnClickListener{
	private ViewPager viewPager;
	private List<View> views = new ArrayList<View>();

	private LocalActivityManager manager;
	private ViewPagerAdapter adapter;

	private TextView tab1,tab2,tab3,tab4;

	private View tab_line1,tab_line2,tab_line3,tab_line4;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rights_online);
		// Passing true makes the manager keep at most one embedded activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		// The saved state is handed to the manager here, before initViews starts any embedded
		// activity.
		manager.dispatchCreate(savedInstanceState);
		initBar();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing is passed through so the embedded activities are paused knowing whether the
		// host is finishing.
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("新闻资讯");
	}

	private void initViews() {
		tab1 = (TextView) findViewById(R.id.tab1);
		tab2 = (TextView) findViewById(R.id.tab2);
		tab3 = (TextView) findViewById(R.id.tab3);
		tab4 = (TextView) findViewById(R.id.tab4);
		
		tab_line1 = findViewById(R.id.tab_line1);
		tab_line2 = findViewById(R.id.tab_line2);
		tab_line3 = findViewById(R.id.tab_line3);
		tab_line4 = findViewById(R.id.tab_line4);
		
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);		
		
		//将要分页显示的View装入列表中
		View view3 = manager.startActivity("tab3", new Intent(this, PlatformActivity.class)).getDecorView();
		View view4 = manager.startActivity("tab4", new Intent(this, ServiceProcessActivity.class)).getDecorView();

		// The order the views are added fixes the pages: PlatformActivity is page 0 and
		// ServiceProcessActivity is page 1, which both the page listener and onClick rely on.
		views.add(view3);
		views.add(view4);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new ViewPagerAdapter(this, views);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		// The listener is set after setCurrentItem(0), so it does not run for the first page;
		// until the user swipes or taps, the title stays the one from initBar and the tabs keep
		// their layout colours.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					actionBar.getTitle().setText("平台介绍");
					
					//更改导航栏上的文字图标显示
					tab3.setTextColor(getResources().getColor(R.color.title_bg));
					tab_line3.setBackgroundResource(R.drawable.line_selected);
					tab2.setTextColor(getResources().getColor(R.color.black));
					tab_line2.setBackgroundResource(R.drawable.line_normal);
					tab1.setTextColor(getResources().getColor(R.color.black));
					tab_line1.setBackgroundResource(R.drawable.line_normal);
					tab4.setTextColor(getResources().getColor(R.color.black));
					tab_line4.setBackgroundResource(R.drawable.line_normal);
					
					break;
				case 1:
					actionBar.getTitle().setText("服务流程");
					
					//更改导航栏上的文字图标显示
					tab4.setTextColor(getResources().getColor(R.color.title_bg));
					tab_line4.setBackgroundResource(R.drawable.line_selected);
					tab2.setTextColor(getResources().getColor(R.color.black));
					tab_line2.setBackgroundResource(R.drawable.line_normal);
					tab3.setTextColor(getResources().getColor(R.color.black));
					tab_line3.setBackgroundResource(R.drawable.line_normal);
					tab1.setTextColor(getResources().getColor(R.color.black));
					tab_line1.setBackgroundResource(R.drawable.line_normal);
					
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	private void setUpCurrentView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			// Tabs 1 and 2 leave the pager alone and open their own screens.
			startActivityByAniamtion(NewsActivity.class);
			break;
		case R.id.tab2:
			startActivityByAniamtion(PropagateActivity.class);
			break;
			
		case R.id.tab3:

			// The styling is repeated here because setCurrentItem on the page already shown, for
			// example tapping tab3 while on page 0, does not trigger onPageSelected.
			actionBar.getTitle().setText("平台介绍");
			
			//更改导航栏上的文字图标显示
			tab3.setTextColor(getResources().getColor(R.color.title_bg));
			tab_line3.setBackgroundResource(R.drawable.line_selected);
			tab2.setTextColor(getResources().getColor(R.color.black));
			tab_line2.setBackgroundResource(R.drawable.line_normal);
			tab1.setTextColor(getResources().getColor(R.color.black));
			tab_line1.setBackgroundResource(R.drawable.line_normal);
			tab4.setTextColor(getResources().getColor(R.color.black));
			tab_line4.setBackgroundResource(R.drawable.line_normal);
			
			viewPager.setCurrentItem(0);
			break;

		case R.id.tab4:

			actionBar.getTitle().setText("服务流程");
			
			//更改导航栏上的文字图标显示
			tab4.setTextColor(getResources().getColor(R.color.title_bg));
			tab_line4.setBackgroundResource(R.drawable.line_selected);
			tab2.setTextColor(getResources().getColor(R.color.black));
			tab_line2.setBackgroundResource(R.drawable.line_normal);
			tab3.setTextColor(getResources().getColor(R.color.black));
			tab_line3.setBackgroundResource(R.drawable.line_normal);
			tab1.setTextColor(getResources().getColor(R.color.black));
			tab_line1.setBackgroundResource(R.drawable.line_normal);
			
			viewPager.setCurrentItem(1);
			break;
			
		}
	}

}
