/*
 * Shows the user's gold count above two tabbed pages, which the user switches by swiping the
 * ViewPager or by tapping one of two header labels. initViews builds the two fragments, hands them
 * to the pager adapter and recolors the labels whenever the selected page changes.
 * mCurrentPosition is the state shared across those page-change calls. getDatas posts the user
 * token, parses the reply's "data" field into a BeanGold, and writes its count into the header and
 * its two texts into the two fragments, so it relies on initViews having already created f1, f2
 * and gold_count.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.adapter.MyGoldFragmentPagerAdapter;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.bean.BeanGold;
import com.meltabex.ggwq.fragment.GetWayFragment;
import com.meltabex.ggwq.fragment.InstructionFragment;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-->我的金币
 */
public class MyGoldActivity extends BaseActivity2 {
    private ViewPager mViewPager;
    private TextView get_way;//获取方式
    private TextView gold_count;
    private TextView instruction;//使用说明
    // Tab页面列表
    private  List<Fragment> mFragmentList;
    private GetWayFragment f1;
    private InstructionFragment f2;
    // Tab页面适配器
    private MyGoldFragmentPagerAdapter mAdapter;

    /**
     * Pager indices that match the order the fragments are added to mFragmentList: f1 is at 0 and
     * f2 is at 1.
     */
    private final int VIEW_PAGER_GET_WAY = 0;
    private final int VIEW_PAGER_INSTRUCTION = 1;
    // ViewPager的当前选中页
    private int mCurrentPosition = VIEW_PAGER_GET_WAY;
    private BeanGold beanGold;

    @Override
    public void initViews() {
        showTitle("我的金币");
        setBack();
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        get_way = (TextView) findViewById(R.id.get_way);
        gold_count = (TextView) getView(R.id.gold_count);
        instruction = (TextView) findViewById(R.id.instruction);
        // The list is rebuilt on every call, but an existing f1 or f2 is reused rather than
        // replaced, so getDatas keeps writing into the same fragment objects the pager shows.
        mFragmentList = new ArrayList<>();
        if(f1 == null){
            f1 = new GetWayFragment();
        }
        mFragmentList.add(f1);
        if(f2 == null){
            f2 = new InstructionFragment();
        }
        mFragmentList.add(f2);
        mAdapter = new MyGoldFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // The page-change listener is registered only after this call, so this initial selection
        // does not recolor the labels through it.
        mViewPager.setCurrentItem(VIEW_PAGER_GET_WAY);
        get_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(VIEW_PAGER_GET_WAY);
            }
        });
        instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(VIEW_PAGER_INSTRUCTION);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping from page 0 to page 1 turns get_way black, turns
                // instruction to title_bg and stores 1. If the previous page equals the new one,
                // only the highlight is reapplied.
                switch (position){
                    case VIEW_PAGER_GET_WAY:
                        if(mCurrentPosition == VIEW_PAGER_INSTRUCTION){
                            instruction.setTextColor(getResources().getColor(R.color.black));
                        }
                       get_way.setTextColor(getResources().getColor(R.color.title_bg));
                        break;
                    case VIEW_PAGER_INSTRUCTION:
                        if(mCurrentPosition == VIEW_PAGER_GET_WAY){
                            get_way.setTextColor(getResources().getColor(R.color.black));
                        }
                      instruction.setTextColor(getResources().getColor(R.color.title_bg));
                        break;
                }
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void getDatas() {

        final RequestParams params = new RequestParams();
        // The body carries only the token under "u_id". The response is expected to wrap the gold
        // data as a JSON string under "data".
        params.addBodyParameter("u_id", App.getInstance().getToken());
        doPost(Config1.APP_GOLD, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The parsed bean is also kept in the field, but only these three values are
                // displayed: number in the header, huodefangshi in the first tab and shuoming in
                // the second.
                beanGold = JSON.parseObject(result.getString("data"),BeanGold.class);
                gold_count.setText(beanGold.number);
                f1.setText(beanGold.huodefangshi);
                f2.setText(beanGold.shuoming);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_gold;
    }
}
