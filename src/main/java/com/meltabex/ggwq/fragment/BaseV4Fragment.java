/*
 * Base fragment that stays on the event bus from onCreate to onDestroy and offers a POST helper
 * for JSON replies. The helper adds the App token to the request, shows a loading dialog while the
 * request runs, and routes the reply to a ResultCallBack. A reply whose code is "1000" reaches
 * onSuccess with the parsed object. Any other code, a parse error or a network failure reaches
 * onFailure, and each of these cases also shows a toast. The dialog and the toast are single
 * fields, so overlapping requests from one fragment share the same dialog.
 */
package com.meltabex.ggwq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.util.PussEventBus;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.LoadingDialog;

/**
 * 功能描述:  封装后的fragment
 */
public class BaseV4Fragment extends Fragment {
    private static final String TAG = "BaseV4Fragment";
    private Toast toast;
    private LoadingDialog mDialog;
    /**
     * Created on the first doPostByToken call and reused after that, keeping its 30-second
     * timeout.
     */
    private HttpUtils httpUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment on the bus; onDestroy unregisters it.
        PussEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PussEventBus.unregister(this);
    }

    public void doPostByToken(String url, RequestParams params, final ResultCallBack callBack) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(30 * 1000);
        }
        showRoundProcessDialog(getActivity());
        // Adds the token to the caller's own params object as the u_id body field.
        params.addBodyParameter("u_id", App.getToken());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.i(TAG, "success:  " + responseInfo.result);
                    showRoundProcessDialogCancel();
                    JSONObject object = (JSONObject) JSONObject.parse(responseInfo.result);
                    // If the reply has no code, getString gives null and this equals call throws,
                    // so the reply lands in the catch block below. A reply that is not a JSON
                    // object fails the cast and goes the same way.
                    if (object.getString("code").equals("1000")) {
                        callBack.onSuccess(object);
                    } else {
                        toast(object.getString("message"));
                        callBack.onFailure(responseInfo.result);
                    }
                } catch (Exception e) {
                    // A parse error shows the generic toast and reaches onFailure with the raw
                    // text.
                    e.printStackTrace();
                    toast("系统或网络错误");
                    showRoundProcessDialogCancel();
                    callBack.onFailure(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "fail:  " + msg);
                callBack.onFailure(msg);
                toast("系统或网络错误");
                showRoundProcessDialogCancel();
            }
        });
    }

    public void showRoundProcessDialog(Context mContext) {
        if (mDialog == null) {
            // Only the first call builds the dialog; later calls reuse and reshow the same one.
            synchronized (LoadingDialog.class) {
                if (mDialog == null) {
                    mDialog = LoadingDialog.createDialog(getActivity());
                }
            }
        }
        mDialog.show();
    }

    public void showRoundProcessDialogCancel() {
        // Does nothing if no dialog has been created yet.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void toast(final String msg) {
        // If the fragment is detached, getActivity() returns null; the resulting exception is
        // caught and only printed, so no toast appears.
        try {
            // Runs on the UI thread, so it can be called from network callbacks as well as the UI
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Cancels the previous toast, so a new message replaces it instead of waiting
                    // behind it.
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toastCancel() {
        try {
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception e) {
        }
    }
}
