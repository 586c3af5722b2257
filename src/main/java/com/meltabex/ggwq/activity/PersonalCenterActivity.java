/*
 * Personal center showing the user's name, sex icon, age and phone from App, with entries to
 * sub-screens, logout and an update check. Editing personal info is launched for a result with
 * request code 111, and RESULT_OK re-reads the header from App. The update check compares the
 * server's version title with this package's versionName. If they differ, it offers to download
 * the APK into external storage on a background thread while a ProgressDialog tracks bytes. The
 * file is installed only if the archive has this app's package name and identical signatures.
 */
package com.meltabex.ggwq.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.personalcenter.AboutActivity;
import com.meltabex.ggwq.activity.personalcenter.MyCasesActivity;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity;
import com.meltabex.ggwq.activity.personalcenter.MyGoldActivity;
import com.meltabex.ggwq.activity.personalcenter.SettingsActivity;
import com.meltabex.ggwq.activity.personalcenter.UpdatePersonalInfoActivity;
import com.meltabex.ggwq.app.App;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.LogUtils;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.view.CustomDialog;
import com.meltabex.ggwq.view.PersonItemLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class PersonalCenterActivity extends BaseActivity2{
    /**
     * Used only by the logout button to clear the stored account.
     */
    AccountPreference preference;
    private TextView name;
    private ImageView sex;
    private ImageView back;

    private TextView age,phone_num;
    private PersonItemLayout personal_info,my_gold,my_case,my_apply,my_consulate,my_settings,check_update,about;
    private Button logout;

    private void addClickListener() {
        personal_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 111 is matched in onActivityResult to refresh the header after the
                // info screen returns RESULT_OK.
                startActivityForResultByAniamtion(new Intent(PersonalCenterActivity.this, UpdatePersonalInfoActivity.class), 111);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(PersonalCenterActivity.this, AboutActivity.class));

            }
        });
        my_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(PersonalCenterActivity.this, SettingsActivity.class));
            }
        });

        my_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(PersonalCenterActivity.this, MyCasesActivity.class));
            }
        });
        my_consulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(PersonalCenterActivity.this, MyConsulateActivity.class));
            }
        });
        my_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByAniamtion(new Intent(PersonalCenterActivity.this, MyGoldActivity.class));

            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is cleared before finish, so this screen leaves the back stack and
                // pressing back from the login screen does not return here.
                preference.clearAccount();
                finish();
                startActivityByAniamtion(new Intent(PersonalCenterActivity.this, LoginActivity.class));
            }
        });
        check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionData();
            }
        });
    }
    /**
     * 获取最新app数据
     */
    public void getVersionData() {

        // Passes null params, so the version request sends no body fields.
        doPost(Config1.APP_VERSION, null, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                String version = data.getString("title");
                // Stored in the static apk_url before the dialog is shown, so downLoadApk always
                // reads the URL from this response.
                apk_url = Config1.PIC_IP + data.getString("link");
                // Stays null if the version name cannot be read. Because version.equals(null) is
                // false, the update dialog is then offered.
                String vson=null;
                try {
                    vson = getVersionName().trim();
                }catch (Exception e){
                    e.printStackTrace();
                }

                LogUtils.e("version", version+"    "+vson);
                // Plain string equality: any difference triggers the prompt, not only a higher
                // number. For example, a server "1.2" against an installed "1.2.0" counts as
                // different.
                if (!version.equals(vson)) {
                    //版本不同，下载最新版本替换现在版本
                    CustomDialog.Builder customDialog = new CustomDialog.Builder(PersonalCenterActivity.this);
                    customDialog.setMessage("亲,有新版本了,是否下载更新？");
                    customDialog.setTitle("提示");
                    customDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadApk();
                            dialog.dismiss();
                        }
                    });
                    customDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    customDialog.create().show();
                } else {
                    //已是最新版本
                    toast("已是最新版本！");
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Static, so the value is shared by every instance of this screen and survives this instance.
     */
    private static String apk_url;

    /**
     * 下载apk
     */
    protected void downLoadApk() {
        final ProgressDialog pd; //进度条对话框
        // Declared final so the download thread below can update and dismiss it.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(true);
        pd.setMessage("正在下载更新");
        pd.show();
        // The network read and file write run off the main thread; the dialog is updated from this
        // thread as bytes arrive.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(apk_url, pd);
                    // Waits one second between finishing the download and starting the install.
                    sleep(1000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    toast("下载失败");
                }
            }
        }.start();
    }

    /**
     * 安装apk
     */
    protected void installApk(File file) {
        // A null file means external storage was not mounted. A signature mismatch also ends here,
        // so no installer is started in either case.
        if (file == null || !isSignedAsThisApp(file)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only if the archive parses, carries at least one signature, names this same package,
     * and has a signature array equal element by element to the installed app's. Example: one
     * identical certificate on each side gives true; a different count or order gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取新版本文件
     */
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 300000 ms is a five-minute limit on opening the connection; no read timeout is set.
            conn.setConnectTimeout(300000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            String ph=Environment.getExternalStorageDirectory().getAbsolutePath() + "/ggwq";
            File dir = new File(ph);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A fixed file name, so each download overwrites the previous ggwq.apk in the ggwq
            // folder.
            File file = new File(ph + File.separator + "ggwq.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies in 1024-byte chunks while total accumulates bytes written. After three full
            // reads the progress is 3072, ending at the file size.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // Returning null makes installApk skip the install.
            return null;
        }
    }

    /**
     * 获取当前应用的版本名
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        return packInfo.versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the info screen refreshes; a cancelled edit leaves the
        // shown values as they were.
        if(requestCode==111 && resultCode== RESULT_OK){
            initData();
        }
    }

    private void initData() {
        name.setText(App.getInstance().getUserName());
        // Only an exact "女" picks the female icon; null, empty or any other value falls back to
        // the male icon.
        if(!TextUtils.isEmpty(App.getInstance().getUserInfo().usersex) && App.getInstance().getUserInfo().usersex.equals("女")){
            sex.setImageResource(R.drawable.iv_female);
        }else {
            sex.setImageResource(R.drawable.iv_male);
        }
        // An empty age is shown as the fixed text "0岁" instead of a blank.
        age.setText(TextUtils.isEmpty(App.getInstance().getAge()) ? "0岁" : App.getInstance().getAge());
        phone_num.setText(App.getInstance().getPhoneNum());
    }

    @Override
    public void initViews() {
        preference = new AccountPreference(this);
        name = (TextView) getView(R.id.name);
        sex =(ImageView) getView(R.id.sex);
        back =(ImageView) getView(R.id.back);
        age = (TextView) getView(R.id.age);
        phone_num = (TextView) getView(R.id.phone_num);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivityByAniamtion();
            }
        });
        // Must run after name, sex, age and phone_num are assigned above, since it writes to them.
        initData();
        personal_info = (PersonItemLayout) findViewById(R.id.personal_info);
        my_gold = (PersonItemLayout) findViewById(R.id.my_gold);
        my_case = (PersonItemLayout) findViewById(R.id.my_case);
        my_apply = (PersonItemLayout) findViewById(R.id.my_apply);
        my_consulate = (PersonItemLayout) findViewById(R.id.my_consulate);
        my_settings = (PersonItemLayout) findViewById(R.id.my_settings);
        check_update = (PersonItemLayout) findViewById(R.id.check_update);
        about = (PersonItemLayout) findViewById(R.id.about);
        logout = (Button) findViewById(R.id.logout);
        // Called last because every listener target must already be looked up, or the
        // setOnClickListener calls would hit null fields.
        addClickListener();
    }

    @Override
    public void getDatas() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_personal_center;
    }


}
