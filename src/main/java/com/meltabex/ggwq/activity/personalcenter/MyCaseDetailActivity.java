/*
 * Shows one case's detail as a conversation: the case text, up to four attached pictures in a
 * grid, and the messages from the case's "duihua" list. The case id comes from the "id" intent
 * extra and is sent with the user's token to Config1.CASE_DETAIL. The reply refills the shared
 * pics and dhs lists, which both adapters read, and then the adapters are notified. The "回复" title
 * button opens MyReplyActivity for request 111, and a result code of 222 reloads the detail.
 * Tapping a picture opens it full size in BigPictureActivity.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.BigPictureActivity;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.bean.BeanCaseDetail;
import com.meltabex.ggwq.bean.BeanDH;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.NoScrollGridView;
import com.meltabex.ggwq.view.NoScrollListview;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCaseDetailActivity extends BaseActivity2 {
    private NoScrollGridView case_gridview;
    private NoScrollListview case_listview;
    private TextView nd_text;
    private BeanCaseDetail caseDetail;
    /**
     * Backing lists handed to the adapters. getDatas clears and refills them in place, so the
     * adapters show new content without being recreated.
     */
    private List<String> pics = new ArrayList<>();
    private List<BeanDH> dhs = new ArrayList<>();
    private ZTAdapter<String> gridAdapter;
    private ZTAdapter<BeanDH> dhAdapter;
    /**
     * Case id from the launching intent, used for the detail request and passed on to
     * MyReplyActivity.
     */
    private String id;
    @Override
    public void initViews() {
        showTitle("对话");
        setBack();
        id = getIntent().getStringExtra("id");
        setRightText("回复", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MyReplyActivity.class);
                intent.putExtra("id",id);
                startActivityForResultByAniamtion(intent,111);
            }
        });
        case_gridview = (NoScrollGridView) getView(R.id.case_gridview);
        case_listview = (NoScrollListview) getView(R.id.case_listview);
        nd_text = (TextView) getView(R.id.nd_text);
        gridAdapter = new ZTAdapter<String>(context,pics, R.layout.case_imageitem) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.imageView1);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Each thumbnail is a square a quarter of the screen width, for example 270 by 270
                // pixels on a 1080-pixel-wide screen.
                params.width = screenwidth/4;
                params.height = screenwidth/4;
                imageView.setLayoutParams(params);
                // Stored picture paths are relative and are joined to Config1.PIC_IP before
                // loading.
                MImageLoader.displayImage(context, Config1.PIC_IP +item, imageView);
            }
        };
        dhAdapter = new ZTAdapter<BeanDH>(context,dhs, R.layout.case_dhlistitem) {
            @Override
            public void convert(ViewHolder holder, BeanDH item, int position) {
                LinearLayout c1 = (LinearLayout) holder.getView(R.id.c1);
                LinearLayout c2 = (LinearLayout) holder.getView(R.id.c2);
                TextView sys_text = (TextView) holder.getView(R.id.sys_text);
                TextView mine_text = (TextView) holder.getView(R.id.mine_text);
                // A weiquserid of "0" shows the message in the c1 row through sys_text; any other
                // value uses the c2 row through mine_text, and the unused row is hidden, because
                // rows are recycled.
                if(item.weiquserid.equals("0")){
                    c2.setVisibility(View.GONE);
                    c1.setVisibility(View.VISIBLE);
                    sys_text.setText(item.content);
                }else{
                    c2.setVisibility(View.VISIBLE);
                    c1.setVisibility(View.GONE);
                    mine_text.setText(item.content);
                }

            }
        };
        case_gridview.setAdapter(gridAdapter);
        case_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,BigPictureActivity.class);
                // The position indexes pics directly, which matches the grid because the grid
                // adapter draws from the same list.
                intent.putExtra("path",Config1.PIC_IP +pics.get(position));
                startActivityByAniamtion(intent);
            }
        });
        case_listview.setAdapter(dhAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply screen that returns 222 for request 111 triggers a reload; any other result
        // leaves the shown detail unchanged.
        if(requestCode == 111 && resultCode == 222){
            getDatas();
        }
    }

    @Override
    public void getDatas() {
        RequestParams params = new RequestParams();
        // The user's token from App is sent as u_id alongside the case id.
        params.addBodyParameter("u_id", App.getInstance().getUserInfo().token);
        params.addBodyParameter("id", id);
        doPost(Config1.CASE_DETAIL, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject object) {

                caseDetail = JSON.parseObject(object.getString("data"),BeanCaseDetail.class);
                // Both lists are cleared before refilling, so a reload after a reply does not
                // duplicate pictures or messages.
                pics.clear();
                dhs.clear();
                dealPic(caseDetail.pic1);
                dealPic(caseDetail.pic2);
                dealPic(caseDetail.pic3);
                dealPic(caseDetail.pic4);
                // A null duihua leaves the message list empty instead of failing.
                if(caseDetail.duihua != null){
                    dhs.addAll(caseDetail.duihua);
                }
                nd_text.setText(caseDetail.content);
                // Adapters are notified only after both lists are fully rebuilt.
                dhAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void dealPic(String picUrl){
        // Keeps a path only when it is non-empty and longer than eight characters; null, empty and
        // short strings are skipped, so a nine-character path is shown and an eight-character one
        // is not.
        if(!TextUtils.isEmpty(picUrl) && picUrl.length() > 8){
            pics.add(picUrl);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_casedetail;
    }
}
