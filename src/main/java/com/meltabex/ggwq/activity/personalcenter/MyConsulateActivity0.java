/*
 * Lists the user's legal consultation records with status Config1.BE_SUBMITTED, shown as the first
 * page inside MyConsulateActivity. onCreate attaches an empty MyConsulateAdapter2, and getDatas
 * fills it from the "data" array that Config1.FALVZIXUN returns. Tapping a row opens
 * MyConsulateDetialActivity with only the record id. A posted PaySuccessEvent0 of this class
 * reruns the request.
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
import com.meltabex.ggwq.adapter.MyConsulateAdapter2;
import com.meltabex.ggwq.bean.BeanCase;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyConsulateActivity0 extends BaseActivity {

    private ListView lv;
    private MyConsulateAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_applay_0);
        initViews();
        getDatas();
    }




    private void initViews() {
        lv = (ListView) findViewById(R.id.lv);
        // Empty at first because the request in getDatas completes asynchronously.
        adapter = new MyConsulateAdapter2(this, new ArrayList<BeanCase>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the clicked view's adapter, so position indexes the adapter's
                // BeanCase list.
                BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);

                Intent intent = new Intent(MyConsulateActivity0.this, MyConsulateDetialActivity.class);
                // Only the id is sent. The case lists add a type extra of 1 as well.
                intent.putExtra("id", beanCase.id);
                startActivityByAniamtion(intent);
            }
        });
    }

    private void getDatas() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("status", Config1.BE_SUBMITTED);
        // Uses the consultation endpoint, while the case lists post the same status field to
        // Config1.WEIQUANFUWU.
        doPostByToken(Config1.FALVZIXUN, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                List<BeanCase> beanCases = JSON.parseArray(result.getString("data"), BeanCase.class);
                // Every successful reply replaces the whole list with the parsed "data" array.
                adapter.setData(beanCases);
            }

            @Override
            public void onFailure(String result) {

            }
        });

    }


    @Subscribe
    public void paySuccess(PaySuccessEvent0 successEvent) {
        getDatas();
    }

    public static class PaySuccessEvent0 {
        public PaySuccessEvent0() {
        }
    }
}
