/*
 * Posts a comment on one order step with a progress dialog. On success it shows a toast, sets
 * result code 0 and finishes the activity so the launching screen gets the result. On a failed
 * response or a network error, the activity stays open and shows the server message.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.CommOrderActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class CommOrderEvent extends BaseEvent {

	/**
	 * Typed as CommOrderActivity so the callback can call setResult and finish on it.
	 */
	CommOrderActivity activity;

	public CommOrderEvent(CommOrderActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 评论
	 * 
	 * @param fpho
	 * @param oid
	 * @param ostep
	 * @param sn
	 * @param cont
	 */
	public void comment(String fpho ,String oid,int ostep,int sn,String cont) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("cont", cont);
		params.putInt("sn", sn);
		params.putInt("ostep", ostep);
		params.putString("oid", oid);
		params.putString("fpho", fpho);
		// pho is set here, so BaseEvent keeps this value and does not fill it again.
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		params.putString("mod", "ucvs");
		setProgressMsg("正在评论");
		setUrl("http://www.app-server.example/app/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
					// The result is set before finish so it is delivered to the launching
					// activity.
					activity.setResult(0);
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
