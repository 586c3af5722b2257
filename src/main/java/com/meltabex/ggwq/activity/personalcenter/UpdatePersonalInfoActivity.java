/*
 * Edits the user's profile. getDatas fills six fields from the cached UserInfo. Sex and area are
 * not typed: each opens SelectDialogActivity, with type and request code 11 for sex and 22 for
 * area, and onActivityResult writes the picked value back into the field. The "完成" action checks
 * the ID number, posts every field, stores the returned UserInfo through AccountPreference, sets
 * RESULT_OK and finishes. getDatas and the click handler both use the field views that initViews
 * assigns later in the same method.
 */
package com.meltabex.ggwq.activity.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.SelectDialogActivity;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.LoginEditLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改个人信息
 */
public class UpdatePersonalInfoActivity extends BaseActivity2 {

    private LoginEditLayout name;
    private LoginEditLayout sex;
    private LoginEditLayout age;
    private LoginEditLayout area;
    private LoginEditLayout email;
    private LoginEditLayout idNumber;

    /**
     * Created in initViews and used only in the save callback, where it persists the account
     * returned by the server.
     */
    AccountPreference preference ;
    @Override
    public void initViews() {
        showTitle("个人信息");
        preference = new AccountPreference(this);
        setBack();
        setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Accepts 15 characters (14 digits plus one digit or letter) or 18 characters (17
                // digits plus one digit or letter). matches() requires the whole input to fit, so
                // "12345678901234567X" passes but a 16-character string fails.
                String idNumRegex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";

                Pattern idNumPattern = Pattern.compile(idNumRegex);

                Matcher idNumMatcher = idNumPattern.matcher(idNumber.getEditText().getText().toString());

                // Only the ID number is validated. The other fields are posted as typed, even when
                // empty.
                if (!idNumMatcher.matches()) {
                    toast("请输入正确的身份证号码");
                }else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("u_id", App.getInstance().getToken());
                    params.addBodyParameter("u_name", name.getEditText().getText().toString());
                    params.addBodyParameter("u_sex",sex.getEditText().getText().toString());
                    params.addBodyParameter("u_age", age.getEditText().getText().toString());
                    params.addBodyParameter("u_city",area.getEditText().getText().toString());
                    params.addBodyParameter("u_email", email.getEditText().getText().toString());
                    //身份证号
                    params.addBodyParameter("shenfenz", idNumber.getEditText().getText().toString());

                    doPost(Config1.UPDATE_PERSONALINFO, params, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // The server echoes the updated profile under "data". Saving it here
                            // means the stored account matches what the server accepted.
                            UserInfo userInfo = JSON.parseObject(result.getString("data"),UserInfo.class);
                            preference.setAccount(userInfo);
                            setResult(RESULT_OK);
                            finishActivityByAniamtion();
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                }
            }
        });
        name = (LoginEditLayout) findViewById(R.id.name);
        name.setNormalTextType();
        name.labelText.setText("姓名");
        sex = (LoginEditLayout) findViewById(R.id.sex);
        sex.labelText.setText("性别");
        sex.setNormalTextType();
        // Keeping the field unfocusable stops the keyboard from opening, so a tap goes to the
        // click listener, which opens the picker instead.
        sex.getEditText().setFocusable(false);
        sex.getEditText().setFocusableInTouchMode(false);
        sex.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectDialogActivity.class);
                intent.putExtra("type",11);
                startActivityForResult(intent,11);
            }
        });
        age = (LoginEditLayout) findViewById(R.id.age);
        age.labelText.setText("年龄");
        age.setNumberType();
        age.rightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any input of three or more characters becomes "99". Typing "123" therefore
                // leaves "99". The setText call fires this watcher again, but at length 2 it stops
                // there.
                if(s.length() >= 3){
                    age.rightEt.setText("99");
                }
            }
        });
        area = (LoginEditLayout) findViewById(R.id.area);
        area.setNormalTextType();
        area.labelText.setText("地域");
        area.getEditText().setFocusable(false);
        // Request code 22 routes the picked value back to this field in onActivityResult.
        area.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, SelectDialogActivity.class).putExtra("type", 22), 22);
            }
        });
        email = (LoginEditLayout) findViewById(R.id.email);
        email.setNormalTextType();
        email.labelText.setText("邮箱");
        // The ID-number field is bound to the view with id phone and relabelled here.
        idNumber = (LoginEditLayout) findViewById(R.id.phone);
        idNumber.labelText.setText("身份证号");
        idNumber.setNormalTextType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both pickers reply with result code 22. The request code decides whether the "data"
        // extra goes into sex or area. The single & evaluates both comparisons, which gives the
        // same result as && for these booleans.
        if(requestCode == 11 & resultCode == 22){
            sex.getEditText().setText(data.getStringExtra("data"));
        }
        if(requestCode == 22 && resultCode == 22){
            area.getEditText().setText(data.getStringExtra("data"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getDatas() {
        // Each field is filled from App.getInstance().getUserInfo(), which is fetched again for
        // every field. The text views must already exist from initViews.
        name.getEditText().setText(App.getInstance().getUserInfo().username);
        sex.getEditText().setText(App.getInstance().getUserInfo().usersex);
        age.getEditText().setText(App.getInstance().getUserInfo().userage);
        area.getEditText().setText(App.getInstance().getUserInfo().cityname);
        email.getEditText().setText(App.getInstance().getUserInfo().useremail);
        idNumber.getEditText().setText(App.getInstance().getUserInfo().shenfenz);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_update_pinfo;
    }
}
