/*
 * Sends this app's server requests: a subclass sets a URL, a Bundle of parameters and a progress
 * message, then calls one of the onEventOccured methods. Those methods build a new DhNet, copy
 * every Bundle entry into it and send a GET or POST whose result goes to the given NetTask. The
 * three setters must run before the send, because the send methods only read these fields. getInfo
 * is a built-in request that stores the first returned user entry in the application.
 */
package com.meltavex.kh.android.event;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.kh.android.entry.UserInfoEntry;

import java.util.List;
import java.util.Set;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.eventbus.EventInjectUtil;
import net.duohuo.dhroid.ioc.IocContainer;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.util.PreferenceUtils;

public class BaseEvent implements EventListener{

	/**
	 * Null or empty sends the request without a progress dialog; any other text becomes the dialog
	 * message.
	 */
	private String progressMsg = "";

	/**
	 * The send methods add "pho" into this same Bundle object, so the caller's Bundle is changed
	 * too.
	 */
	private Bundle params;

	private String url = "";

	/**
	 * Page size for paged lists; count, also 20, is the size at which CommentEvent stops loading
	 * more.
	 */
	public int limit = 20;

	public int count = 20;

	/**
	 * Replaced by every send, so it only ever refers to the latest request.
	 */
	public DhNet net;

	Dialog dialog;
	
	Context activity;

	public BaseEvent(Context activity) {
		this.activity = activity;
	}

	/**
	 * Shows nothing when no IDialog is registered in the shared IoC container, and then leaves
	 * dialog as it was.
	 */
	public void showDialog(Context context) {
		// get idialog
		IDialog idialog = IocContainer.getShare().get(IDialog.class);
		if (idialog != null) {
			dialog = idialog.showProgressDialog(context, progressMsg);
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public void onDestory() {
		EventInjectUtil.inject(this);
	}

	@Override
	public void onEventOccured(NetTask task) {
		net = new DhNet(getUrl());
		if (params != null) {
			// Filled from the stored "accountNo" preference, or "" if that is absent, and only
			// when the caller has not set pho itself.
			if(!params.containsKey("pho")){
				params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
			}
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				net.addParam(key, params.get(key));
			}
		}

		// TextUtils.isEmpty is true for null, so setProgressMsg(null) picks the plain doGet with
		// no dialog.
		if (!TextUtils.isEmpty(progressMsg)) {
			net.doGet(true, progressMsg, task);
		} else {
			net.doGet(task);
		}
	}

	public void onEventOccuredPost(NetTask task) {
		net = new DhNet(getUrl());
		if (params != null) {
			if(!params.containsKey("pho")){
				params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
			}
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				net.addParam(key, params.get(key));
			}
		}

		if (!TextUtils.isEmpty(progressMsg)) {
			net.doPostInDialog(progressMsg, task);
		} else {
			net.doPost(task);
		}
	}

	/**
	 * Same steps as onEventOccuredPost; the subclasses here use this one for their POST requests.
	 */
	public void onEventOccuredP(NetTask task) {
		net = new DhNet(getUrl());
		if (params != null) {
			if(!params.containsKey("pho")){
				params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
			}
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				net.addParam(key, params.get(key));
			}
		}

		if (!TextUtils.isEmpty(progressMsg)) {
			net.doPostInDialog(progressMsg, task);
		} else {
			net.doPost(task);
		}
	}

	public String getProgressMsg() {
		return progressMsg;
	}

	public void setProgressMsg(String progressMsg) {
		this.progressMsg = progressMsg;
	}

	public Bundle getParams() {
		return params;
	}

	public void setParams(Bundle params) {
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onEventOccured() {

	}
	
	public void getInfo(final BaseActivity activity){
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "ubi");
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		setUrl("http://www.app-server.example/app/home/user/index/");
		setProgressMsg(null);
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<UserInfoEntry> myInfoList = response.listFromData(UserInfoEntry.class);
					// Only a non-empty list updates the stored info. The first entry is stored
					// before "update_mine_info" fires, so listeners read the new value.
					if(ListUtils.getSize(myInfoList)>0){
						activity.getBaseApplication().setInfoEntry(myInfoList.get(0));
						activity.eventBus.fireEvent("update_mine_info");
					}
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
