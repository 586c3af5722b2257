/*
 * Hosts four consultation lists as swipeable pages under a row of four tabs. A
 * LocalActivityManager starts MyConsulateActivity0 to MyConsulateActivity3 as embedded child
 * activities. Their decor views become the ViewPager pages, in tab order. The parent forwards its
 * resume, pause and destroy callbacks to the manager so the children follow its lifecycle. Tab
 * taps and page swipes both apply the same highlight scheme: the active tab gets the title_bg
 * colour and line_selected underline, and the others get black text and line_normal. A tap also
 * moves the pager to the matching index.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.BaseActivity;
import com.meltabex.ggwq.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the clicks of all four tab labels and tells them apart by view id in onClick.
 */
public class MyConsulateActivity extends BaseActivity implements View.OnClickListener {


    private TextView tab1, tab2, tab3, tab4;
    /**
     * Underline views drawn under each tab. Exactly one uses line_selected at any time once a page
     * has been chosen.
     */
    private View tab_line1, tab_line2, tab_line3, tab_line4;

    /**
     * Page views in index order. Position 0 belongs to tab1 and position 3 to tab4, and both
     * onClick and onPageSelected rely on that mapping.
     */
    private List<View> views = new ArrayList<View>();
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;

    /**
     * Owns the four embedded child activities. It must receive every lifecycle call the parent
     * gets, or the children stay in an earlier state.
     */
    private LocalActivityManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply);
        // The second argument is singleMode, which keeps at most one child activity resumed.
        manager = new LocalActivityManager(this, true);
        // Must run before the startActivity calls in initViews. LocalActivityManager refuses to
        // add children until the containing group has been created. It also passes any saved state
        // on to the children.
        manager.dispatchCreate(savedInstanceState);

        initBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the embedded activities after the parent resumes, so the visible child can
        // handle input.
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing() lets the manager finish the children when the parent itself is
        // leaving rather than only pausing.
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the child activities together with the parent. Otherwise they outlive the
        // screen that holds their views.
        manager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void initBar() {
        super.initBar();
        // The title comes from the base class's action bar. super.initBar must run first so
        // actionBar exists.
        actionBar.getTitle().setText("法律咨询");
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

        // Each child is started under a unique id ("tab1" to "tab4"). Reusing an id would make the
        // manager return the existing child instead of creating a new one.
        View view1 = manager.startActivity("tab1", new Intent(this, MyConsulateActivity0.class)).getDecorView();
        View view2 = manager.startActivity("tab2", new Intent(this, MyConsulateActivity1.class)).getDecorView();
        View view3 = manager.startActivity("tab3", new Intent(this, MyConsulateActivity2.class)).getDecorView();
        View view4 = manager.startActivity("tab4", new Intent(this, MyConsulateActivity3.class)).getDecorView();
        // The add order fixes the page order. Swapping two add calls would make a tab open the
        // wrong list.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(this, views);
        viewPager.setAdapter(adapter);
        // Shows the first list initially. The tab styles are not set here, so tab1's initial
        // highlight depends on the layout.
        viewPager.setCurrentItem(0);
        // Keeps the tab styles in sync when the user swipes instead of tapping. Only
        // onPageSelected does any work.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Position is the page index from the views list. For example, swiping to position
                // 2 highlights tab3 and resets tab1, tab2 and tab4.
                switch (position) {
                    case 0:
                        tab1.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line1.setBackgroundResource(R.drawable.line_selected);
                        tab2.setTextColor(getResources().getColor(R.color.black));
                        tab_line2.setBackgroundResource(R.drawable.line_normal);
                        tab3.setTextColor(getResources().getColor(R.color.black));
                        tab_line3.setBackgroundResource(R.drawable.line_normal);
                        tab4.setTextColor(getResources().getColor(R.color.black));
                        tab_line4.setBackgroundResource(R.drawable.line_normal);
                        break;
                    case 1:
                        tab2.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line2.setBackgroundResource(R.drawable.line_selected);
                        tab1.setTextColor(getResources().getColor(R.color.black));
                        tab_line1.setBackgroundResource(R.drawable.line_normal);
                        tab3.setTextColor(getResources().getColor(R.color.black));
                        tab_line3.setBackgroundResource(R.drawable.line_normal);
                        tab4.setTextColor(getResources().getColor(R.color.black));
                        tab_line4.setBackgroundResource(R.drawable.line_normal);
                        break;

                    case 2:
                        tab3.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line3.setBackgroundResource(R.drawable.line_selected);
                        tab2.setTextColor(getResources().getColor(R.color.black));
                        tab_line2.setBackgroundResource(R.drawable.line_normal);
                        tab1.setTextColor(getResources().getColor(R.color.black));
                        tab_line1.setBackgroundResource(R.drawable.line_normal);
                        tab4.setTextColor(getResources().getColor(R.color.black));
                        tab_line4.setBackgroundResource(R.drawable.line_normal);
                        break;

                    case 3:
                        tab4.setTextColor(getResources().getColor(R.color.title_bg));
                        tab_line4.setBackgroundResource(R.drawable.line_selected);
                        tab2.setTextColor(getResources().getColor(R.color.black));
                        tab_line2.setBackgroundResource(R.drawable.line_normal);
                        tab3.setTextColor(getResources().getColor(R.color.black));
                        tab_line3.setBackgroundResource(R.drawable.line_normal);
                        tab1.setTextColor(getResources().getColor(R.color.black));
                        tab_line1.setBackgroundResource(R.drawable.line_normal);
                        break;
                    // Only four pages exist, so no other position needs styling.
                    default:
                        break;
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Each case styles its tab before moving the pager. setCurrentItem then fires
        // onPageSelected, which applies the same styles again when the page actually changes.
        switch (v.getId()) {
            case R.id.tab1:
                tab1.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line1.setBackgroundResource(R.drawable.line_selected);
                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
                tab3.setTextColor(getResources().getColor(R.color.black));
                tab_line3.setBackgroundResource(R.drawable.line_normal);
                tab4.setTextColor(getResources().getColor(R.color.black));
                tab_line4.setBackgroundResource(R.drawable.line_normal);

                // Tab1 maps to page 0. The same index pattern continues to tab4 and page 3.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                tab2.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line2.setBackgroundResource(R.drawable.line_selected);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
                tab3.setTextColor(getResources().getColor(R.color.black));
                tab_line3.setBackgroundResource(R.drawable.line_normal);
                tab4.setTextColor(getResources().getColor(R.color.black));
                tab_line4.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(1);
                break;

            case R.id.tab3:
                tab3.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line3.setBackgroundResource(R.drawable.line_selected);
                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
                tab4.setTextColor(getResources().getColor(R.color.black));
                tab_line4.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab4:
                tab4.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line4.setBackgroundResource(R.drawable.line_selected);
                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
                tab3.setTextColor(getResources().getColor(R.color.black));
                tab_line3.setBackgroundResource(R.drawable.line_normal);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }

    }
}
