/*
 * Completes a new account's profile with an avatar, a real name, a city and a community name. The
 * avatar path is kept in localTempImgFileName, set either when the camera item is picked or from
 * an album result. The city comes back from CitySelectActivity on request code 5. On submit, the
 * fields are checked in order and the avatar file is uploaded with a progress dialog. Only a
 * successful upload passes the name, the joined location, the community and the uploaded file's
 * URL to RegisterFinishEvent.perfectInfo.
 */
package com.meltavex.kh.android.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.datatype.BmobFile;

import com.bmob.BmobProFile;
import com.bmob.btp.callback.UploadListener;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.event.RegisterFinishEvent;
import com.meltavex.kh.android.params.CityParams;
import com.meltavex.kh.android.utils.PhotoUtils;
import com.yuntongxun.kitsdk.utils.DemoUtils;
import com.yuntongxun.kitsdk.utils.FileAccessor;
import com.yuntongxun.kitsdk.utils.ToastUtil;
import com.yuntongxun.kitsdk.view.ECListDialog;
import com.yuntongxun.kitsdk.view.ECProgressDialog;

import java.io.File;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.view.RoundImageView;

/**
 * 注册
 */
public class RegisterFinshActivity extends BaseActivity {

    RegisterFinishEvent event;

    @InjectView(id = R.id.img_back)
    ImageView img_back;

    @InjectView(id = R.id.tv_title_name)
    TextView tv_name;

    @InjectView(id = R.id.riv_head)
    RoundImageView riv_head;

    @InjectView(id = R.id.edt_username)
    EditText edt_username;

    @InjectView(id = R.id.edt_village)
    EditText edt_village;

    @InjectView(id = R.id.tv_city)
    TextView tv_city;
    /**
     * Stays null until a city is returned from CitySelectActivity; prefectInfo treats null as a
     * missing city.
     */
    CityParams cityEntry;
    /**
     * Holds the local path of the chosen avatar. An empty value blocks submission and makes
     * onActivityResult report a failed image.
     */
    String localTempImgFileName = null;

    /**
     * The account number passed by the launcher under "accountNo"; it is null when that extra is
     * absent.
     */
    public String phoneString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_finish);

        event = new RegisterFinishEvent(this);

        phoneString = getIntent().getStringExtra("accountNo");


    }


    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.riv_head:
                // Item 0 opens the album. Any other item opens the camera and stores the returned
                // path right away, before the camera result arrives.
                ECListDialog dialog = new ECListDialog(this, new String[]{"相册", "相机"});
                dialog.setOnDialogItemClickListener(new ECListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(Dialog d, int position) {
                        if (position == 0) {
                            PhotoUtils.getInstance().handleSelectImageIntent(RegisterFinshActivity.this);
                        } else {
                            localTempImgFileName = PhotoUtils.getInstance().handleTackPicture(RegisterFinshActivity.this);
                        }
                    }
                });
                dialog.setTitle("选择图片");
                dialog.show();
                break;
            case R.id.btn_submit:
                prefectInfo();
                break;
            case R.id.tv_city:
                Intent cityIn = new Intent(this, CitySelectActivity.class);
                startActivityForResult(cityIn, 5);

                break;
            default:
                break;
        }


    }

    /**
     * The checks run in order: avatar path, name, city, community. The first missing field shows a
     * toast and nothing is uploaded. The name and community are not trimmed, so text made only of
     * spaces passes.
     */
    private void prefectInfo() {
        final String nameStirng = edt_username.getText().toString();
        final String villageString = edt_village.getText().toString();
        if (TextUtils.isEmpty(localTempImgFileName)) {
            Toast.makeText(RegisterFinshActivity.this, "头像不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(nameStirng)) {
            Toast.makeText(RegisterFinshActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (cityEntry == null) {
            Toast.makeText(RegisterFinshActivity.this, "城市不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(villageString)) {
            Toast.makeText(RegisterFinshActivity.this, "小区不能为空", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(localTempImgFileName);
            // The path can be set while no file exists, for example after an unfinished capture,
            // so the file is checked on disk before uploading.
            if (file.exists()) {

                final ECProgressDialog proDialog = new ECProgressDialog(this);
                proDialog.show();
                // Every callback closes or updates the same progress dialog. On error the user
                // sees a toast and the event is not called.
                BmobProFile.getInstance(this).upload(localTempImgFileName, new UploadListener() {

                    @Override
                    public void onError(int statuscode, String errormsg) {
                        // On failure the dialog closes and the user is told.
                        proDialog.dismiss();
                        ToastUtil.showMessage("图片上传失败");


                    }

                    @Override
                    public void onSuccess(String fileName, String url, BmobFile bmobFile) {
                        proDialog.dismiss();
                        // The location is joined as "province,city,district", e.g. "A,B,C". The
                        // URL is taken from the returned BmobFile.
                        event.perfectInfo(nameStirng, cityEntry.province + "," + cityEntry.city + "," + cityEntry.district, villageString, bmobFile.getUrl());
                    }

                    @Override
                    public void onProgress(int progress) {
                        // The upload percentage is shown as text, so a progress of 40 displays as
                        // "40%".
                        proDialog.setPressText(progress + "%");
                    }
                });


            } else {
                ToastUtil.showMessage("请重新上传头像");
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3、4 为拍照与相册选图的请求码
        if (requestCode == 3 || requestCode == 4) {

            if (requestCode == 4) {

                // For an album result, the path is resolved from the returned Intent. For request
                // 3, the path already held in the field is kept.
                localTempImgFileName = DemoUtils.resolvePhotoFromIntent(RegisterFinshActivity.this, data, FileAccessor.IMESSAGE_IMAGE);
            }

            // The one emptiness check covers both request codes. A valid path is decoded and shown
            // in the round head view.
            if (TextUtils.isEmpty(localTempImgFileName)) {
                Toast.makeText(RegisterFinshActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
            } else {
                Bitmap bitmap = PhotoUtils.getimage(localTempImgFileName);
                riv_head.setImageBitmap(bitmap);
            }
        }
        // A null Intent, such as the one sent when the picker is left without a choice, is
        // ignored. The city text is replaced only when a CityParams came back, so an earlier
        // choice survives.
        if (requestCode == 5 && data != null) {
            cityEntry = (CityParams) data.getSerializableExtra("city");
            if (cityEntry != null) {
                tv_city.setText(cityEntry.city + "(" + cityEntry.district + ")");
            }
        }


    }
}
