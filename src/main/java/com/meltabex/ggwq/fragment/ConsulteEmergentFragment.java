/*
 * Form for submitting a consultation: text of up to 500 characters, a category, at least one
 * picture and an 11-character phone number, sent with doPostByToken. The category starts from the
 * classid and classtitle arguments. It can be replaced by the SelectClassfyActivity result or by a
 * SelectClassySuccessEvent from the bus. Pictures come from the camera through CapturePicUtils or
 * from LocalAlbumActivity, and both paths update selectList, which the adapter displays and
 * submitConsulte uploads in order. A successful post shows a toast and finishes the hosting
 * activity.
 */
package com.meltabex.ggwq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.LocalAlbumActivity;
import com.meltabex.ggwq.activity.SelectClassfyActivity;
import com.meltabex.ggwq.adapter.SelectedPicAdater;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.util.CapturePicUtils;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.widght.ActionSheetDialog;
import com.meltabex.ggwq.widght.HorizontalListView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

/**
 * Describe: 紧急咨询
 */
public class ConsulteEmergentFragment extends BaseV4Fragment implements SelectedPicAdater.ISelectedPicOperate {
    /**
     * Mode given to SelectedPicAdater when it is built in setUpViews.
     */
    public static final int TYPE_NEW = 1;
    private SelectedPicAdater adater;
    /**
     * Request code for the album picker; its returned list replaces selectList in
     * onActivityResult.
     */
    public static final int REQUEST_PIC = 129;
    /**
     * Paths of the chosen pictures in upload order; the adapter is handed this list whenever it
     * changes.
     */
    private ArrayList<String> selectList;
    private EditText et_content, et_phone;
    private HorizontalListView selectPicGrid;
    private LinearLayout ll_select_classfy;
    private TextView count_num, classfy, apply;
    /**
     * Filled from the arguments in setUpViews and replaced by a category picker result or a bus
     * event.
     */
    private BeanCla beanCla = new BeanCla();
    /**
     * Kept so that onActivityResult can hand the camera result to the same helper that started the
     * capture.
     */
    private CapturePicUtils capturePicUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general, container, false);
        setUpViews(view);
        return view;
    }

    private void setUpViews(View view) {
        // The creator must supply arguments holding classid and classtitle; setUpViews reads them
        // here.
        Bundle bundle = getArguments();
        beanCla.id = bundle.getString("classid");
        beanCla.title = bundle.getString("classtitle");
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        count_num = (TextView) view.findViewById(R.id.count_num);
        selectPicGrid = (HorizontalListView) view.findViewById(R.id.horizontalLv);
        // The adapter starts with its own empty list; selectList reaches it only when pictures are
        // added.
        adater = new SelectedPicAdater(getActivity(), new ArrayList<String>(), TYPE_NEW);
        adater.setiSelectedPicOperate(this);
        selectPicGrid.setAdapter(adater);
        selectList = new ArrayList<>();
        apply = (TextView) view.findViewById(R.id.apply);
        //分类选择
        ll_select_classfy = (LinearLayout) view.findViewById(R.id.ll_select_classfy);
        classfy = (TextView) view.findViewById(R.id.classfy);
        classfy.setText(bundle.getString("classtitle"));
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;//光标开始位置
            private int selectionEnd;//光标结束位置
            private final int charMaxNum = 500;//可输入的最大文字长度

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                count_num.setText(number + "/500");
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Once the text exceeds 500 characters, the character just before the cursor is
                // deleted. For example, typing at the end of a 500-character text gives 501, so
                // the range 500 to 501 is removed and 500 characters remain.
                if (temp.length() > charMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
        ll_select_classfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4096 matches the category branch in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SelectClassfyActivity.class), 4096);
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConsulte();
            }
        });
    }

    //提交咨询
    private void submitConsulte() {
        // Checks run in order and stop at the first one that fails, each with its own toast:
        // content, then category, then at least one picture, then the phone.
        if (et_content.getText().toString().length() <= 0) {
            toast("请输入内容");
        } else if (beanCla == null) {
            toast("请选择分类");
        } else if (selectList == null || selectList.size() <= 0) {
            toast("请上传相关图片");
        } else if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
            toast("请输入正确的手机号");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("content", et_content.getText().toString());
            // Field names start at 1; with three paths the files go up as pic1, pic2 and pic3.
            for (int j = 0; j < selectList.size(); j++) {
                params.addBodyParameter("pic" + (j + 1), new File(selectList.get(j)));
            }
            params.addBodyParameter("classid", beanCla.id);
            params.addBodyParameter("type", "111");
            params.addBodyParameter("usertel", et_phone.getText().toString());
            // doPostByToken already shows a toast on every failure path, so this onFailure adds
            // nothing.
            doPostByToken(Config1.CONSULTE, params, new ResultCallBack() {
                @Override
                public void onFailure(String result) {
                }

                @Override
                public void onSuccess(JSONObject result) {
                    toast("已提交");
                    // Closes the hosting activity once the server answers with the success code.
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void del(String path) {

    }

    /**
     * 添加新的选中图片
     */
    @Override
    public void addNewPic() {
        doAddPic();
    }

    private void doAddPic() {
        // At CHOOSE_MAX_NUM pictures, only the warning is shown and the action sheet does not
        // open.
        if (selectList.size() >= LocalAlbumActivity.CHOOSE_MAX_NUM) {
            Toast.makeText(getActivity(), "图片不得超过" + LocalAlbumActivity.CHOOSE_MAX_NUM + "张", Toast.LENGTH_LONG).show();
        } else {
            new ActionSheetDialog(getActivity())
                    .builder()
                    .setTitle("选择照片")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // A new helper is made for each capture and stored so
                                    // onActivityResult can route the camera result to it.
                                    capturePicUtils = new CapturePicUtils(getActivity(), false);
                                    capturePicUtils.startCapture(new CapturePicUtils.ICaptureInfo() {
                                        @Override
                                        public void onCaptured(String capturedPath) {
                                            // Appends the captured path and gives the adapter the
                                            // whole updated list.
                                            selectList.add(capturedPath);
                                            adater.setData(selectList);
                                        }
                                    });
                                }
                            })
                    .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Passes the current selection to the album; the list it
                                    // returns replaces selectList in onActivityResult.
                                    startActivityForResult(LocalAlbumActivity.newIntent(getActivity(), LocalAlbumActivity.TYPE_CHOOSE_FEW, selectList), REQUEST_PIC);
                                }
                            }).show();
        }
    }

    /**
     * Bus event carrying a chosen category; it reaches selectClassySucess because the base class
     * registers this fragment on the bus.
     */
    public static class SelectClassySuccessEvent {
        BeanCla beanCla;

        public SelectClassySuccessEvent(BeanCla beanCla) {
            this.beanCla = beanCla;
        }
    }

    @Subscribe
    public void selectClassySucess(SelectClassySuccessEvent successEvent) {
        // Changes the category that submitConsulte sends; the classfy label is updated only in the
        // activity-result path.
        beanCla = successEvent.beanCla;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The category branch needs RESULT_OK. The picture branch instead checks data for null, so
        // an album result without data leaves selectList as it was.
        if (requestCode == 4096 && resultCode == Activity.RESULT_OK) {
            //分类选择
            beanCla = (BeanCla) data.getSerializableExtra("beanCla");
            classfy.setText(beanCla.title);
        } else if (requestCode == REQUEST_PIC) {
            //选择图片
            if (data != null) {
                // Replaces the list object itself, so later camera captures append to the list the
                // album returned.
                selectList = data.getStringArrayListExtra("selectList");
                adater.setData(selectList);
            }
        } else if (requestCode == CapturePicUtils.REQUEST_IMAGE_CAPTURE) {
            if (capturePicUtils != null) {
                // Hands the camera result to the helper that started the capture.
                capturePicUtils.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
