/*
 * Static helpers for several tasks. One group fetches user base info with a DhNet GET and hands
 * the first result to a listener. Another caches user info as JSON text in the "renrenuserinfo"
 * preferences file, keyed by phone: setInfo writes it and getBaseInfo(String) reads it back.
 * Others dial a number directly or through a hotline dialog, read an asset as UTF-8 text, turn a
 * nested district JSON array into a CityEntry tree, and send a text chat message through the IM
 * kit.
 */
package com.meltavex.kh.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.kh.android.config.AppConfig;
import com.meltavex.kh.android.entry.CityEntry;
import com.meltavex.kh.android.entry.UserBaseInfo;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公用方法
 */
public class CommonUtils {

	/**
	 * Sends mod, ids, and the stored accountNo as pho. On success only the first parsed
	 * UserBaseInfo reaches the listener. An empty list, a failed response or a null listener
	 * produce no callback.
	 */
	public static void getBaseInfo(Context activity, String userString, final UserBaseInfo.onUserInfoListener listener) {
		Bundle params = new Bundle();
		params.putString("mod", "ubibps");
		params.putString("ids", userString);
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		DhNet net = new DhNet("http://www.server.example/app/home/user/index/");
		// Each Bundle entry becomes a request parameter. pho is already present, so the fallback
		// branch leaves it unchanged.
		if (null != params) {
			Set<String> keys = null;
			if (!params.containsKey("pho")) {
				String account = PreferenceUtils.getPrefString(activity, "accountNo", "");
				params.putString("pho", account);
			}
			keys = params.keySet();
			for (String key : keys) {
				net.addParam(key, params.get(key));
			}

		}
		net.doGet(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<UserBaseInfo> users = response.listFromData(UserBaseInfo.class);
					if (ListUtils.getSize(users) > 0 && listener != null) {
						listener.onChangeUser(users.get(0));
					}
				}
			}

			@Override
			public void onErray(Response response) {
				super.onErray(response);
			}
		});
	}

	/**
	 * Reads the JSON that setInfo stored for this phone, defaulting to "{}" when the key is
	 * absent. A parsed user whose phone is empty counts as not cached and comes back as null. Uses
	 * the kit's global context, so that context must already be set.
	 */
	public static UserBaseInfo getBaseInfo(String phone){
		SharedPreferences preferences = CCPAppManager.getContext().getSharedPreferences("renrenuserinfo", Context.MODE_PRIVATE);
		String info = preferences.getString(phone, "{}");
		UserBaseInfo userBaseInfo = UserBaseInfo.getUser(info);
		if (null!=userBaseInfo) {
			if (TextUtils.isEmpty(userBaseInfo.getPhone())) {
				userBaseInfo = null;
			}
		}
		return userBaseInfo;
	}

	/**
	 * Copies only four fields: head photo, nick name, phone and true name.
	 */
	public static UserBaseInfo toUserBaseInfo(UserInfoEntry info){
		UserBaseInfo baseInfo = new UserBaseInfo();
		baseInfo.setHead_photo(info.getHead_photo());
		baseInfo.setNick_name(info.getNick_name());
		baseInfo.setPhone(info.getPhone());
		baseInfo.setTrue_name(info.getTrue_name());
		return baseInfo;
	}
	
	/**
	 * Stores info.toString() under the phone key that getBaseInfo(String) looks up. commit writes
	 * synchronously before returning.
	 */
	public static void setInfo(Context context, UserBaseInfo info){
		SharedPreferences preferences = context.getSharedPreferences("renrenuserinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(info.getPhone(), info.toString());
		editor.commit();
	}
	
	/**
	 * 拨打电话
	 * @param context
	 * @param phoneNum
	 */
	public static void callPhone(Context context, String phoneNum){
		// 拨打电话
		Intent intent = new Intent(Intent.ACTION_CALL);
		// ACTION_CALL dials immediately, with no dialer screen in between, and on Android it needs
		// the CALL_PHONE permission. The number goes into the tel: URI as given.
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		context.startActivity(intent);  
	}

	/* 读取Assets目录中文件内容的方法 */

	public static String getAssetsFie(Context context,final String name) throws IOException {
		String result = "";
		InputStream is = context.getAssets().open(name);
		// available() is taken as the asset's size and one read fills the buffer. The bytes are
		// then decoded as UTF-8.
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		result = new String(buffer, "UTF-8");
		return result;
	}

	
	/**
	 * 拨打客服热线
	 * @param context
	 */
	public static void callSerVicePhone(final Context context){
		// The 取消 handler is empty. Only 拨打 calls callPhone with the configured service number.
		ECAlertDialog dialog = ECAlertDialog.buildAlert(context, AppConfig.SERVICE_PHONE_NUMBER_TITLE,
				"取消", "拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callPhone(context, AppConfig.SERVICE_PHONE_NUMBER);
					}
				});
		dialog.setTitle("客服热线");
		dialog.show();
	}
	
	/**
	 * 获取城市
	 * @param context
	 * @param dis
	 * @return
	 */
	public static List<CityEntry> getCity(Context context, JSONArray dis ){
		// Recursive, and dis must be non-null. Each JSON object becomes a CityEntry, and missing
		// fields become empty strings. A non-empty districts array is descended into unless this
		// entry's level is "district", which ends the recursion. For example, province → cities →
		// entries of level district gives a three-level tree.
		List<CityEntry> districts = new ArrayList<CityEntry>();
		for (int i = 0; i < dis.length(); i++) {
			CityEntry city = new CityEntry();
			JSONObject json = dis.optJSONObject(i);
			city.setAdcode(json.optString("adcode", ""));
			city.setCenter(json.optString("center", ""));
			city.setCitycode(json.optString("citycode", ""));
			city.setName(json.optString("name", ""));
			city.setLevel(json.optString("level", ""));
			JSONArray districts_ = json.optJSONArray("districts");
			if (null!=districts_&&districts_.length()>0&&!city.getLevel().equals("district")) {
				city.setDistricts(CommonUtils.getCity(context, districts_));
			}
			districts.add(city);
		}
		return districts;
	}
	
	
	
	/**
	 * 发送文本消息
	 * 
	 * @param text
	 */
	public static void handleSendTextMessage(String mRecipients, CharSequence text) {
		// 0.Create text msg.
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		// 1.Set the sender.
		msg.setForm(ECDeviceKit.getInstance().getUserId());
		// 2.Set the message time,the current time.
		msg.setMsgTime(System.currentTimeMillis());
		// 3.Set the recipient.
		msg.setTo(mRecipients);
		//  Set session id
		msg.setSessionId(mRecipients);
		// The session id equals the recipient, so the message is filed under that recipient's
		// conversation. Direction SEND marks it as outgoing.
		msg.setDirection(ECMessage.Direction.SEND);
		// 4.Set the content of the message.
		ECTextMessageBody msgBody = new ECTextMessageBody(text.toString());
		msg.setBody(msgBody);

		try {
			// The returned row id becomes the message id. Any exception is only printed, so the
			// caller gets no failure signal.
			long rowId = IMChattingHelper.sendECMessage(msg);
			msg.setId(rowId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
