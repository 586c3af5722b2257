/*
 * Lists the user's case records with status Config1.BE_COMPLETED, rendered by MyCasesAdapter3
 * instead of the adapter the other case tabs use. onCreate creates the empty list, then getDatas
 * posts the status to Config1.WEIQUANFUWU and hands the parsed "data" array to the adapter.
 * Tapping a row opens MyConsulateDetialActivity with type 1 and the case id. Nothing triggers a
 * reload after creation.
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
import com.meltabex.ggwq.adapter.MyCasesAdapter3;
import com.meltabex.ggwq.bean.BeanCase;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyCasesActivity3 extends BaseActivity {

    private ListView lv;
    private MyCasesAdapter3 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_applay_0);
        initViews();
        getDatas();
    }


    private void initViews() {
        lv = (ListView) findViewById(R.id.lv);
        // A different adapter class is used here, so completed cases can lay out their rows unlike
        // the earlier statuses.
        adapter = new MyCasesAdapter3(this, new ArrayList<BeanCase>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes MyCasesAdapter3 returns BeanCase items from getItem.
                BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);

                Intent intent = new Intent(MyCasesActivity3.this, MyConsulateDetialActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", beanCase.id);
                startActivityByAniamtion(intent);
            }
        });
    }


    private void getDatas() {
        RequestParams params = new RequestParams();
        // The completed status selects which records this request returns.
        params.addBodyParameter("status", Config1.BE_COMPLETED);
        doPostByToken(Config1.WEIQUANFUWU, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The reply's "data" array replaces whatever the adapter held before.
                List<BeanCase> beanCases = JSON.parseArray(result.getString("data"), BeanCase.class);
                adapter.setData(beanCases);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }


}
