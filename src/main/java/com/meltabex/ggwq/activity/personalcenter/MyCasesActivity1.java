/*
 * Shows the user's case records with status Config1.BE_ACCEPTED in a list, and opens each tapped
 * row's detail screen. The list starts empty. getDatas then posts the status to
 * Config1.WEIQUANFUWU and replaces the adapter contents with the "data" array from the reply. A
 * posted PaySuccessEvent1 repeats that request so the list can be refreshed from elsewhere.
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
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyCasesActivity1 extends BaseActivity {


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
        // This is the same adapter type as the submitted-case list. Only the status sent in
        // getDatas differs.
        adapter = new MyCasesAdapter2(this, new ArrayList<BeanCase>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the adapter bound to the clicked view, so the cast relies on
                // MyCasesAdapter2 returning BeanCase items.
                BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);

                Intent intent = new Intent(MyCasesActivity1.this, MyConsulateDetialActivity.class);
                // Type 1 is sent together with the id to MyConsulateDetialActivity.
                intent.putExtra("type", 1);
                intent.putExtra("id", beanCase.id);
                startActivityByAniamtion(intent);
            }
        });
    }


    private void getDatas() {
        RequestParams params = new RequestParams();
        // This status value is the only thing that sets this list apart from the other case tabs.
        params.addBodyParameter("status", Config1.BE_ACCEPTED);
        doPostByToken(Config1.WEIQUANFUWU, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // Parses the "data" field as a BeanCase array and swaps it into the adapter in one
                // call.
                List<BeanCase> beanCases = JSON.parseArray(result.getString("data"), BeanCase.class);
                adapter.setData(beanCases);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Subscribe
    public void paySuccess(PaySuccessEvent1 successEvent) {
        getDatas();
    }

    public static class PaySuccessEvent1 {
        public PaySuccessEvent1() {
        }


    }
}
