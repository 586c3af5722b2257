/*
 * Builds a general consultation form: the user writes up to 500 characters, picks a case category,
 * attaches at least one picture and enters an 11-digit phone number, and submitConsulte sends it
 * all in one request through doPostByToken to the CONSULTE endpoint. Category and pictures come
 * back through onActivityResult. Request code 0x101 replaces the category, REQUEST_PIC replaces
 * the whole picture list from the album screen, and camera results are handed to the
 * CapturePicUtils kept in a field, whose callback appends one path. selectList is the shared list
 * of local file paths that both the adapter display and the upload read. When the post succeeds,
 * the host activity is finished.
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

import java.io.File;
import java.util.ArrayList;

/**
 * 一般咨询 fragment
 */
public class ConsulteGeneralFragment extends BaseV4Fragment implements
        SelectedPicAdater.ISelectedPicOperate {
    // 照片请求码
    public static final int REQUEST_PIC = 129;
    public static final int TYPE_NEW = 1;
    private TextView count_num;
    private HorizontalListView selectPicGrid; // 选择图片
    private SelectedPicAdater adater; // 选择图片适配器
    private EditText et_content;
    private TextView apply;
    /**
     * Local file paths of the chosen pictures. The adapter is refreshed from this list after each
     * change, and submitConsulte uploads each entry as a file.
     */
    private ArrayList<String> selectList;
    /**
     * Kept in a field so onActivityResult can hand the camera result to the same instance that
     * started the capture. It stays null until the camera item is chosen.
     */
    private CapturePicUtils capturePicUtils;

    /**
     * Starts with the id and title from the fragment arguments and is replaced by the category
     * returned from SelectClassfyActivity. Its id is what gets sent as classid.
     */
    private BeanCla beanCla = new BeanCla();
    private TextView classfy;// 案件类型

    private LinearLayout ll_select_classfy;// 选择案件类型

    private EditText et_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general, container,
                false);
        setUpViews(view);
        return view;
    }

    private void setUpViews(View view) {
        // Arguments are required: if getArguments() returns null, the next line throws. Missing
        // keys leave id and title null.
        Bundle bundle = getArguments();
        beanCla.id = bundle.getString("classid");
        beanCla.title = bundle.getString("classtitle");
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        count_num = (TextView) view.findViewById(R.id.count_num);
        selectPicGrid = (HorizontalListView) view.findViewById(R.id.horizontalLv);
        // The adapter starts with its own empty list. setData later swaps in selectList once
        // pictures are added.
        adater = new SelectedPicAdater(getActivity(), new ArrayList<String>(),
                TYPE_NEW);
        // Registers this fragment so the adapter can call addNewPic and del on it.
        adater.setiSelectedPicOperate(this);
        selectPicGrid.setAdapter(adater);
        selectList = new ArrayList<String>();
        apply = (TextView) view.findViewById(R.id.apply);

        // 选择分类
        ll_select_classfy = (LinearLayout) view
                .findViewById(R.id.ll_select_classfy);

        classfy = (TextView) view.findViewById(R.id.classfy);
        classfy.setText(bundle.getString("classtitle"));
        ll_select_classfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0x101 is matched in onActivityResult to read back the chosen
                // category.
                startActivityForResult(new Intent(getActivity(), SelectClassfyActivity.class), 0x101);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int selectionStart;
            private int selectionEnd;
            private int number;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Keeps the current text so afterTextChanged can check it against the
                // 500-character limit.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                number = s.length();
                count_num.setText(number + "/500");
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                if (temp.length() > 500) {
                    // With the cursor at the end after typing the 501st character, both selection
                    // ends are 501, so delete(500, 501) removes just that character.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitConsulte();
            }
        });

    }

    private void submitConsulte() {

        // Checks run in order: content, then at least one picture, then phone. Only the first
        // failing check shows a toast, and nothing is sent.
        if (et_content.getText().toString().length() <= 0) {
            toast("请输入内容");
        } else {
            if (selectList != null && selectList.size() > 0) {
                // Only the length is checked, so any 11 characters pass, while an empty or
                // 10-character entry does not.
                if (TextUtils.isEmpty(et_phone.getText().toString())
                        || et_phone.getText().toString().length() != 11) {
                    toast("请输入正确的手机号");
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("content", et_content.getText()
                            .toString());

                    // Picture parameters are numbered from 1; with two paths they are pic1 and
                    // pic2.
                    for (int j = 0; j < selectList.size(); j++) {
                        params.addBodyParameter("pic" + (j + 1), new File(
                                selectList.get(j)));
                    }
                    params.addBodyParameter("classid", beanCla.id);
                    params.addBodyParameter("type", "112");
                    params.addBodyParameter("usertel", et_phone.getText()
                            .toString());
                    doPostByToken(Config1.CONSULTE, params, new ResultCallBack() {

                        @Override
                        public void onSuccess(JSONObject result) {
                            toast("已提交");
                            // Closes the host activity, so the form goes away once the server
                            // accepts it.
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(String result) {
                        }
                    });
                }
            } else {
                toast("请上传相关图片");
            }
        }
    }

    @Override
    public void del(String path) {
    }

    @Override
    public void addNewPic() {
        doAddPic();
    }

    private void doAddPic() {
        // The current count is checked before any source is offered, so when the list is already
        // at CHOOSE_MAX_NUM no dialog opens.
        if (selectList.size() >= LocalAlbumActivity.CHOOSE_MAX_NUM) {
            Toast.makeText(getActivity(),
                    "图片不得超过" + LocalAlbumActivity.CHOOSE_MAX_NUM + "张",
                    Toast.LENGTH_LONG).show();
        } else {
            new ActionSheetDialog(getActivity()).builder()
                    .setTitle("选择照片").setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // 拍照
                                    capturePicUtils = new CapturePicUtils(getActivity(), false);
                                    capturePicUtils.startCapture(new CapturePicUtils.ICaptureInfo() {
                                        @Override
                                        public void onCaptured(String capturedPath) {
                                            // A camera result appends one path to the existing
                                            // list, unlike the album result, which replaces the
                                            // list.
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
                                    // Passes the current selection to the album screen; whatever
                                    // it returns replaces selectList in onActivityResult.
                                    startActivityForResult(LocalAlbumActivity
                                            .newIntent(
                                                    getActivity(),
                                                    LocalAlbumActivity.TYPE_CHOOSE_FEW,
                                                    selectList), REQUEST_PIC);
                                }
                            })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The category changes only on RESULT_OK, so a cancelled selection keeps the previous one.
        if (requestCode == 0x101 && resultCode == Activity.RESULT_OK) {
            beanCla = (BeanCla) data.getSerializableExtra("beanCla");
            classfy.setText(beanCla.title);
        } else if (requestCode == REQUEST_PIC) {
            // Any result code is accepted here as long as data is present, and the returned list
            // replaces selectList entirely.
            if (null != data) {
                selectList = data
                        .getStringArrayListExtra("selectList");
                adater.setData(selectList);
            }
        } else if (requestCode == CapturePicUtils.REQUEST_IMAGE_CAPTURE
                && capturePicUtils != null) {
            // Forwarded only when a capture was started from this fragment, since capturePicUtils
            // is null otherwise.
            capturePicUtils.onActivityResult(requestCode, resultCode, data);
        }
    }
}
