/*
 * Shows a sliding picker of strings chosen by the "type" extra and returns the picked string to
 * the caller. Type 11 fills the list from Config1.SEX_STRINGS. Type 22 fills it from a city-name
 * set cached in shared preferences; if that cache is null or empty, it posts to Config1.ALLCITY
 * instead, and the reply rebuilds the list, refills the cache and resets the picker. A selection
 * puts the string under "data" in a result intent with result code 22 and finishes the activity.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanCity;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.util.SharedPreferencesUtils;
import com.meltabex.ggwq.util.SlidingSelectPicker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectDialogActivity extends BaseActivity2 {
    private SlidingSelectPicker cityPicker;
    /**
     * Backing list for the picker, shared between initViews and the network callback in getCitys,
     * which clears and refills it.
     */
    private List<String> data = new ArrayList<>();

    /**
     * Picker mode from the launching intent: 11 for the sex list, 22 for cities, 0 when the extra
     * is absent.
     */
    private int type = 0;
    @Override
    public void initViews() {
        cityPicker = (SlidingSelectPicker)findViewById(R.id.citypicker);
        type = getIntent().getIntExtra("type", 0);
        // Any type other than 11 or 22 leaves data empty, so the picker is given an empty list.
        switch (type){
            case 11:
                for(int i=0;i<Config1.SEX_STRINGS.length;i++){
                    data.add(Config1.SEX_STRINGS[i]);
                }
                cityPicker.setTitle("性别");
                break;
            case 22:
                cityPicker.setTitle("城市");
                HashSet<String> cityset = SharedPreferencesUtils.getCityJson(context);
                // An empty cached set is treated like no cache, so the city list is fetched again
                // rather than showing nothing.
                if(cityset == null || cityset.size() <= 0){
                    getCitys();
                }else{
                    data.addAll(cityset);
                }
                break;
        }
        // For type 22 without a cache, this hands the picker an empty list, whose contents the
        // callback in getCitys later replaces.
        cityPicker.setDatas(data);
        cityPicker.setOnSelectedListener(new SlidingSelectPicker.OnsSelectedListener() {
            @Override
            public void selected(String data) {
                Intent intent = new Intent();
                intent.putExtra("data",data);
                // The result code is 22 for every type, and the type itself is not put in the
                // intent.
                setResult(22,intent);
                finish();
            }
        });
    }

    private void getCitys(){
        doPost(Config1.ALLCITY, null, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                List<BeanCity> cities = JSON.parseArray(object.getString("data"), BeanCity.class);
                // Names go into a HashSet, so duplicate city names collapse and the picker order
                // follows set iteration rather than the server's order.
                HashSet<String> cityNames = new HashSet<>();
                for(BeanCity city : cities){
                    cityNames.add(city.cityname);
                }
                // Caching the set lets the next type-22 open skip the request.
                SharedPreferencesUtils.setCityJson(context,cityNames);
                data.clear();
                data.addAll(cityNames);
                cityPicker.setDatas(data);
                // Registers the same select-and-finish behaviour that initViews set up.
                cityPicker.setOnSelectedListener(new SlidingSelectPicker.OnsSelectedListener() {
                    @Override
                    public void selected(String data) {
                        Intent intent = new Intent();
                        intent.putExtra("data",data);
                        setResult(22,intent);
                        finish();
                    }
                });

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
    @Override
    public void getDatas() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_selectdialog;
    }
}
