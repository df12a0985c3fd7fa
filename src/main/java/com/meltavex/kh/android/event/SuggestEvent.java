/*
 * Sends the user's feedback text along with their saved phone, and closes SuggestActivity when the
 * server accepts it.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.SuggestActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class SuggestEvent extends BaseEvent {
	public static final String TAG = "SuggestEvent";
	
	SuggestActivity activity;
	public SuggestEvent(SuggestActivity activity) {
		super(activity);
		this.activity = activity;
	}
	/**
	 * suggestion is sent as given, whether empty or not.
	 */
	public void sumitSuggest(final String suggestion) {
		Bundle params = new Bundle();
		params.putString("mod", "uf");
		params.putString("con", suggestion);
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		// Here the entries are added before setParams is called, unlike in the other events.
		setParams(params);

		setProgressMsg("正在提交意见");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {

				// A response that is not successful leaves the screen open without a toast;
				// onErray still shows the message.
				if (response.isSuccess()) {
					Toast.makeText(activity, "意见提交成功", Toast.LENGTH_SHORT)
							.show();
					activity.finish();
				}
			}
			
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
