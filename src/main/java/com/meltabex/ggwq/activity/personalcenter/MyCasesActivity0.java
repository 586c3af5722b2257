/*
 * Lists the user's case records with status Config1.BE_SUBMITTED and opens a detail screen for a
 * tapped row. onCreate sets up the list with an empty MyCasesAdapter2, then getDatas posts the
 * status to Config1.WEIQUANFUWU through doPostByToken and passes the parsed "data" array to the
 * adapter. The same fetch runs again when a PaySuccessEvent0 reaches paySuccess. The adapter is
 * the only state shared between the first load and later reloads.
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

public class MyCasesActivity0 extends BaseActivity {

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
        // The adapter starts empty so the ListView has one before the asynchronous request
        // returns. getDatas later fills it through setData.
        adapter = new MyCasesAdapter2(this, new ArrayList<BeanCase>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the view's own adapter, so position indexes the BeanCase
                // list directly.
                BeanCase beanCase = (BeanCase) parent.getAdapter().getItem(position);

                Intent intent = new Intent(MyCasesActivity0.this, MyConsulateDetialActivity.class);
                // Case rows send type 1 along with the id. The consultation list sends only the
                // id.
                intent.putExtra("type", 1);
                intent.putExtra("id", beanCase.id);
                startActivityByAniamtion(intent);
            }
        });
    }


    private void getDatas() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("status", Config1.BE_SUBMITTED);
        doPostByToken(Config1.WEIQUANFUWU, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The response must hold a JSON array under "data". fastjson binds each element to
                // a BeanCase.
                List<BeanCase> beanCases = JSON.parseArray(result.getString("data"), BeanCase.class);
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

    /**
     * Empty marker event whose only job is to trigger the reload in paySuccess.
     */
    public static class PaySuccessEvent0 {
        public PaySuccessEvent0() {
        }
    }
}
