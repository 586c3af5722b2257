/*
 * Lets the user write a reply for the item whose id comes from the launching Intent's "id" extra.
 * Cancel simply closes the screen. Send rejects empty text, otherwise it posts the token, id and
 * content, then on success shows a toast, sets result code 222 and closes, so the caller can tell
 * that a reply was sent. getDatas loads nothing.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;

public class MyReplyActivity extends BaseActivity2 {

    private EditText r_text;
    private TextView r_cancel;
    private TextView r_send;
    private String id;

    @Override
    public int setLayout() {
        return R.layout.activity_reply;
    }
    @Override
    public void initViews() {
        r_cancel = (TextView) getView(R.id.r_cancel);
        r_send = (TextView) getView(R.id.r_send);
        r_text = (EditText) getView(R.id.r_text);
        // Read once at setup and sent unchanged with every send. If the extra is absent, the value
        // is null.
        id = getIntent().getStringExtra("id");
        r_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityByAniamtion();
            }
        });
        r_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty checks only for zero length, so text made of spaces alone passes and is
                // posted.
                if(TextUtils.isEmpty(r_text.getText().toString())){
                    toast("请输入内容");
                }else{
                    RequestParams params = new RequestParams();
                    // Unlike the other screens, the token is taken from the cached user info
                    // object rather than from getToken().
                    params.addBodyParameter("u_id", App.getInstance().getUserInfo().token);
                    params.addBodyParameter("id",id);
                    params.addBodyParameter("content",r_text.getText().toString());
                    doPost(Config1.REPLY, params, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            toast("回复成功");
                            // The caller sees code 222 only after a successful post. A cancel
                            // closes without calling setResult.
                            setResult(222);
                            finishActivityByAniamtion();
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void getDatas() {

    }

}
