/*
 * Collects a star rating, a text comment and three photos for an order, uploads the photos and
 * then submits the comment. starIn launches the screen for a result with the fpho and oid extras.
 * Star taps go through selectXin, and photo taps go through tackPic and onActivityResult, which
 * fill file1 to file3 by slot. comment checks the text and that all three files exist, then
 * uploads them as one Bmob batch. Only when the batch finishes does it pass the resulting URLs to
 * EndOrderEvent.comment.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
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
import com.bmob.btp.callback.UploadBatchListener;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.event.EndOrderEvent;
import com.meltavex.kh.android.utils.PhotoUtils;
import com.yuntongxun.kitsdk.utils.DemoUtils;
import com.yuntongxun.kitsdk.utils.FileAccessor;
import com.yuntongxun.kitsdk.utils.ToastUtil;
import com.yuntongxun.kitsdk.view.ECProgressDialog;

import java.io.File;
import java.util.ArrayList;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class EndOrderActivity extends BaseActivity {

@InjectView(id=R.id.img_star1)
ImageView img_star1;
@InjectView(id=R.id.img_star2)
ImageView img_star2;
@InjectView(id=R.id.img_star3)
ImageView img_star3;
@InjectView(id=R.id.img_star4)
ImageView img_star4;
@InjectView(id=R.id.img_star5)
ImageView img_star5;	
@InjectView(id=R.id.tv_title_name)
TextView tv_title;
@InjectView(id=R.id.img_back)
ImageView img_back;
@InjectView(id=R.id.edt_comment)
EditText edt_comment;

@InjectView(id=R.id.img_takephoto1)
ImageView img_takephoto1;
@InjectView(id=R.id.img_takephoto2)
ImageView img_takephoto2;
@InjectView(id=R.id.img_takephoto3)
ImageView img_takephoto3;

/**
 * Holds the five star views in order, filled in onCreate, and selectXin indexes it 0 to 4.
 */
ArrayList<ImageView> starList= new ArrayList<ImageView>();
/**
 * The current rating, from 0 to 5, where 0 means no star is selected.
 */
public int currXin = 0;
EndOrderEvent event;
String fpho = "";

int steps = 0;
String orderId = "";
File file1,file2,file3;
public static void starIn(Activity activity,String fpho,String oid) {
	Intent intent = new Intent(activity, EndOrderActivity.class);
	intent.putExtra("fpho", fpho);
	intent.putExtra("oid", oid);
	// The caller's onActivityResult receives request code 8.
	activity.startActivityForResult(intent,8);
	
}
/**
 * Path of the latest picture. tackPic sets it before the camera returns, and onActivityResult
 * replaces it for gallery picks.
 */
String localTempImgFileName="mbpt.jpg";
/**
 * The photo slot, 0 to 2, that the next returned picture fills.
 */
public int selectPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_order);
		tv_title.setText("总评价");
		starList.add(img_star1);
		starList.add(img_star2);
		starList.add(img_star3);
		starList.add(img_star4);
		starList.add(img_star5);
		event = new EndOrderEvent(this);
		fpho =getIntent().getStringExtra("fpho");
		orderId =getIntent().getStringExtra("oid");
		steps =getIntent().getIntExtra("steps", 0);
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.img_star1:
			selectXin(1);
			break;
		case R.id.img_star2:
			selectXin(2);
			break;
		case R.id.img_star3:
			selectXin(3);
			break;
		case R.id.img_star4:
			selectXin(4);
			break;
		case R.id.img_star5:
			selectXin(5);
			break;
		case R.id.img_takephoto1:
			tackPic(0);
			break;
		case R.id.img_takephoto2:
			tackPic(1);
			break;
		case R.id.img_takephoto3:
			tackPic(2);
			break;
		case R.id.btn_submit:
			comment();
			break; 
		default:
			break;
		}
	}
	/**
	 * 拍照
	 */
	public void tackPic(int selectPosition){
		// Stored before capture, so onActivityResult knows which slot to fill when the picture
		// comes back.
		this.selectPosition = selectPosition;
		localTempImgFileName=PhotoUtils.getInstance().handleTackPicture(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 3: 拍照返回, 4: 从相册选择返回
		if(requestCode==3 || requestCode == 4) {
			if(requestCode==4){
				// Gallery results carry the picture in the intent, so the path is resolved from
				// it. Camera results keep the path set in tackPic.
				localTempImgFileName=DemoUtils.resolvePhotoFromIntent(this,data,FileAccessor.IMESSAGE_IMAGE);
			}
			if(TextUtils.isEmpty(localTempImgFileName)) {
				Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
			}else {
				// Each filled slot reveals the next one: slot 2 appears once slot 1 has a picture,
				// and slot 3 once slot 2 has one. If the file does not exist nothing is shown, and
				// comment() later rejects it through its exists() check.
				if(selectPosition==0){
					file1 = new File(localTempImgFileName);
					if(file1.exists()){
						// The file is overwritten with the bitmap that PhotoUtils.getimage builds
						// from it, so the later upload sends that version. The preview decodes the
						// file again.
						DemoUtils.saveBitmapToLocal(file1, PhotoUtils.getimage(localTempImgFileName,360f,240f,25));
						Bitmap bitmap=PhotoUtils.getimage(localTempImgFileName);
						img_takephoto1.setImageBitmap(bitmap);
						img_takephoto2.setVisibility(View.VISIBLE);
					}
				}else if(selectPosition==1){
					file2 = new File(localTempImgFileName);
					if(file2.exists()){
						DemoUtils.saveBitmapToLocal(file2, PhotoUtils.getimage(localTempImgFileName,360f,240f,25));
						img_takephoto3.setVisibility(View.VISIBLE);
						Bitmap bitmap=PhotoUtils.getimage(localTempImgFileName);
						img_takephoto2.setImageBitmap(bitmap);
					}
				}else if(selectPosition==2){
					file3 = new File(localTempImgFileName);
					if(file3.exists()){
						DemoUtils.saveBitmapToLocal(file3, PhotoUtils.getimage(localTempImgFileName,360f,240f,25));
						Bitmap bitmap=PhotoUtils.getimage(localTempImgFileName);
						img_takephoto3.setImageBitmap(bitmap);
					}
				}
			}
		}
	}

	private void comment() {
		final String commentString = edt_comment.getText().toString();
		if(TextUtils.isEmpty(commentString)){
			Toast.makeText(this,"评价内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// All three slots must hold existing files. With fewer pictures the else branch runs and
		// nothing is uploaded.
		if (file1!=null && file2!=null && file3!=null &&file1.exists()&& file2.exists() && file3.exists()) {
			final ECProgressDialog proDialog = new ECProgressDialog(this);
			proDialog.show();
			BmobProFile.getInstance(this).uploadBatch(
					new String[]{file1.getAbsolutePath(), file2.getAbsolutePath(),file3.getAbsolutePath()},
					new UploadBatchListener() {
						@Override
						public void onError(int errorcode, String msg) {
							// On error the dialog closes and no comment is sent.
							proDialog.dismiss();
							ToastUtil.showMessage("图片上传失败");
						}
						@Override
						public void onSuccess(boolean isFinish, String[] fileName, String[] url,BmobFile[] files) {
							// 1、isFinish是否全部上传完成
							// 2、fileName为上传成功后的文件名组成的数组
							// 3、url为上传文件的地址所组成的数组
							if (isFinish) {
								proDialog.dismiss();
								event.comment(fpho, orderId, currXin, commentString, files[0].getUrl(), files[1].getUrl(), files[2].getUrl());
							}
						}
						@Override
						public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {
							proDialog.setPressText(totalPercent+"%");
						}
					});
		}else {
			ToastUtil.showMessage("至少上传三张图片");
		}
		
	}

	private void selectXin(int position) {
		// Tapping the first star while the rating is already 1 clears it to 0. Any other tap sets
		// the rating to the tapped position.
		if(position == 1 && currXin == 1){
			position = 0;
			currXin = position;
		}
		else {
			currXin = position;
		}
		// Stars below position are selected and the rest are cleared. With position 3, indexes 0
		// to 2 are selected and 3 and 4 are not; with position 0, none are.
		for(int i=0;i<5;i++){
			if(i<position){
				starList.get(i).setSelected(true);
			}
			else {
				starList.get(i).setSelected(false);
			}
		}
		
	}
	
}
