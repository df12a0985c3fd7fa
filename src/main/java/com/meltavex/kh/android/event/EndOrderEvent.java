/*
 * Posts a final comment with text, score sn, and three picture strings, with a progress dialog. On
 * success the activity opens CommentActivity for the same fpho and then finishes. On failure it
 * stays open and shows the server message.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.CommentActivity;
import com.meltavex.kh.android.activitys.EndOrderActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class EndOrderEvent extends BaseEvent {

	EndOrderActivity activity;

	public EndOrderEvent(EndOrderActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 评论
	 * 
	 * @param fpho
	 * @param oid
	 * @param sn
	 * @param cont
	 * @param pic1
	 * @param pic2
	 * @param pic3
	 */
	public void comment(final String fpho,String oid,int sn,String cont,String pic1,String pic2,String pic3) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("cont", cont);
		params.putInt("sn", sn);
		params.putString("oid", oid);
		params.putString("fpho", fpho);
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		params.putString("pone", pic1);
		params.putString("ptwo", pic2);
		params.putString("pthree", pic3);
		params.putString("mod", "ucvt");
		setProgressMsg("正在评论");
		setUrl("http://www.app-server.example/app/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
					// CommentActivity is started before finish so the user lands on the comments
					// for the same fpho.
					CommentActivity.startIn(activity, fpho);
					activity.finish();
				} else {
					Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
