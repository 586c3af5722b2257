/*
 * Lists the user's case records with status Config1.BE_CONFIRMED and opens the detail screen for a
 * tapped row. onCreate attaches an empty MyCasesAdapter2, and getDatas fills it once from the
 * Config1.WEIQUANFUWU reply. This screen has no event subscriber, so its data is loaded only when
 * the activity is created.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.BaseActivity;
import com.meltabex.ggwq.adapter.MyCasesAdapter2;
import com.meltabex.ggwq.bean.BeanCase;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyCasesActivity2 extends BaseActivity {


    private ListView lv;
    private MyCasesAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_applay_0);
        initViews();
        getDatas();
    }


    private void initViews() {
        lv = (ListView) findViewById(R.id.lv);
        // Empty until the server reply arrives. setData in getDatas supplies the rows.
        adapter = new MyCasesAdapter2(this, new ArrayList<BeanCase>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);

                Intent intent = new Intent(MyCasesActivity2.this, MyConsulateDetialActivity.class);
                // The detail screen gets type 1 plus the case id, the same extras as the other
                // case tabs.
                intent.putExtra("type", 1);
                intent.putExtra("id", beanCase.id);
                startActivityByAniamtion(intent);
            }
        });
    }


    private void getDatas() {
        RequestParams params = new RequestParams();
        // The confirmed status chooses which records the same endpoint returns.
        params.addBodyParameter("status", Config1.BE_CONFIRMED);
        doPostByToken(Config1.WEIQUANFUWU, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // Expects an array under "data". Each entry becomes a BeanCase before the adapter
                // is updated.
                List<BeanCase> beanCases = JSON.parseArray(result.getString("data"), BeanCase.class);
                adapter.setData(beanCases);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

}
