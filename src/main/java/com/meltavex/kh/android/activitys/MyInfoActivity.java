/*
 * Shows the signed-in user's avatar, name, sex and phone, read from the application-level info
 * entry, and lets the user change the name, sex or avatar through dialogs. Every change goes
 * through MyInfoEvent.perfectInfo, with a change-kind code (1 name, 2 sex, 3 photo) and the
 * unchanged fields copied from myInfo, so update() must have loaded myInfo first. For an avatar
 * change, onActivityResult takes the picked or captured image, rewrites it through
 * PhotoUtils.getimage, uploads it with BmobProFile and then submits the returned URL.
 */
package com.meltavex.kh.android.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.datatype.BmobFile;

import com.bmob.BmobProFile;
import com.bmob.btp.callback.UploadListener;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.meltavex.kh.android.event.MyInfoEvent;
import com.meltavex.kh.android.utils.PhotoUtils;
import com.yuntongxun.kitsdk.utils.DemoUtils;
import com.yuntongxun.kitsdk.utils.FileAccessor;
import com.yuntongxun.kitsdk.utils.ToastUtil;
import com.yuntongxun.kitsdk.view.ECAlertDialog;
import com.yuntongxun.kitsdk.view.ECListDialog;
import com.yuntongxun.kitsdk.view.ECProgressDialog;

import java.io.File;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.RoundImageView;

public class MyInfoActivity extends BaseActivity{
	@InjectView(id = R.id.iv_icon)
	RoundImageView iv_icon;
	@InjectView(id = R.id.tv_name)
	TextView tv_name;
	@InjectView(id = R.id.tv_sex)
	TextView tv_sex;
	@InjectView(id = R.id.tv_mine_accountNo)
	TextView tv_mine_accountNo;
	@InjectView(id = R.id.fl_photo)
	FrameLayout fl_photo;
	@InjectView(id = R.id.img_back)
	ImageView img_back;
	@InjectView(id = R.id.tv_title_name)
	TextView tv_title;
	public UserInfoEntry myInfo;
	MyInfoEvent event;
	/**
	 * Path of the image to upload. The camera option stores it before the camera result arrives,
	 * because the request-code-3 result branch reads this field instead of the intent; a
	 * request-code-4 result overwrites it with the path taken from the result intent.
	 */
	String localTempImgFileName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("个人信息");
		event = new MyInfoEvent(this);
		update();
	}
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.fl_photo:
			ECListDialog dialog = new ECListDialog(this, new String[]{"相册","相机"});
			dialog.setOnDialogItemClickListener(new ECListDialog.OnDialogItemClickListener() {
				@Override
				public void onDialogItemClick(Dialog d, int position) {
					if(position==0){
						PhotoUtils.getInstance().handleSelectImageIntent(MyInfoActivity.this);
					}else{
						// The path is kept now because the matching result branch in
						// onActivityResult does not read it back from the intent.
						localTempImgFileName=PhotoUtils.getInstance().handleTackPicture(MyInfoActivity.this);
					}
				}
			});
			dialog.setTitle("选择图片");
			dialog.show();
			break;
		case R.id.tv_name:
			ECAlertDialog.buildAlert(this, "姓名", -1,"取消", "修改", new ECAlertDialog.onDialogListener() {
				@Override
				public void onDialog(int positive_or_negative, String edtString) {
					// Only the value 2 submits the edit. Empty input is refused with a toast and
					// nothing is sent; sex and photo go along unchanged.
					if(positive_or_negative==2){
						if(!TextUtils.isEmpty(edtString)){
							event.perfectInfo(1, edtString, myInfo.getSex(), myInfo.getHead_photo());
						}else{
							ToastUtil.showMessage("输入姓名不能为空");
						}
					}
				}
			}).show();
			break;
		case R.id.tv_sex:
			ECListDialog dialogSex = new ECListDialog(this, new String[]{"男","女"});
			dialogSex.setOnDialogItemClickListener(new ECListDialog.OnDialogItemClickListener() {
				@Override
				public void onDialogItemClick(Dialog d, int position) {
					// The first list item sends sex code 1 and the second sends 0, which matches
					// update(), where code 1 shows the first label and any other value shows the
					// second.
					if(position==0){
						event.perfectInfo(2, myInfo.getTrue_name(), 1, myInfo.getHead_photo());
					}else{
						event.perfectInfo(2, myInfo.getTrue_name(), 0, myInfo.getHead_photo());
					}
				}
			});
			dialogSex.setTitle("您的性别");
			dialogSex.show();
			break;
		}
	}
	public void update(){
		// When the application holds no entry, myInfo stays null and the views keep their layout
		// defaults.
		myInfo = getBaseApplication().getInfoEntry();
		if(myInfo!=null){
			ImageLoaderUtil.disPlay(myInfo.getHead_photo(), iv_icon, R.drawable.default_avatar, null);
			// Falls back to the nickname when the true name is null or empty.
			tv_name.setText("姓名："+(TextUtils.isEmpty(myInfo.getTrue_name())?myInfo.getNick_name():myInfo.getTrue_name()));
			tv_sex.setText("性别："+(myInfo.getSex()==1?"男":"女"));
			tv_mine_accountNo.setText("账号："+myInfo.getPhone());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes end in the same compress-and-upload path and differ only in where the
		// file path comes from.
		if (requestCode==3||requestCode==4) {
			if(requestCode==4){
				localTempImgFileName = DemoUtils.resolvePhotoFromIntent(this,data, FileAccessor.IMESSAGE_IMAGE);
			}
			if(TextUtils.isEmpty(localTempImgFileName)){
				Toast.makeText(this,"获取图片失败", Toast.LENGTH_SHORT).show();
			}else{
				File file =new File(localTempImgFileName);
				if(file.exists()){
					// The processed bitmap is written back over the same file, so the upload below
					// reads the rewritten image and not the original capture.
					DemoUtils.saveBitmapToLocal(file, PhotoUtils.getimage(localTempImgFileName, 720, 480, 50));
                    final ECProgressDialog proDialog = new ECProgressDialog(this);
                    proDialog.show();
                    BmobProFile.getInstance(this).upload(localTempImgFileName, new UploadListener() {

                        @Override
                        public void onSuccess(String fileName,String url,BmobFile file) {
                        	proDialog.dismiss();
                        	// The URL from the returned BmobFile becomes the new head photo, and
                        	// the name and sex are resent as they are.
                        	event.perfectInfo(3, myInfo.getTrue_name(), myInfo.getSex(), file.getUrl());
                        }

                        @Override
                        public void onProgress(int ratio) {
                        	// The upload progress ratio is shown as a percentage inside the
                        	// progress dialog.
                        	proDialog.setPressText(ratio+"%");
                        }
                        @Override
                        public void onError(int statuscode, String errormsg) {
                        	// On failure the dialog closes, the user is told, and the stored photo
                        	// stays as it was.
                        	proDialog.dismiss();
                        	ToastUtil.showMessage("图片上传失败");
                        }
                    });
				}else{
					ToastUtil.showMessage("请重新上传头像");
				}
			}
		}
	}
}
