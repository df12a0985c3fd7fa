// Stand-in for the dhroid framework's Response: a reply {"success":bool,"msg":"...","data":[...]}.
package net.duohuo.dhroid.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	/** Raw reply text (null when the request failed). */
	public String result;
	final JSONObject json;
	private final String msg;

	Response(String result) {
		this.result = result;
		JSONObject j = null;
		try {
			if (result != null) j = new JSONObject(result);
		} catch (JSONException e) {
		}
		json = j;
		msg = j == null ? "网络连接失败" : j.optString("msg");
	}

	public boolean isSuccess() {
		return json != null && json.optBoolean("success");
	}

	public String getMsg() {
		return msg;
	}

	/** "data" mapped onto T by field name (nested objects and lists too); empty when there is no data. */
	public <T> List<T> listFromData(Class<T> type) {
		JSONArray a = jSONArrayFromData();
		if (a == null) return new ArrayList<T>();
		return new Gson().fromJson(a.toString(), TypeToken.getParameterized(List.class, type).getType());
	}

	public JSONArray jSONArrayFromData() {
		return json == null ? null : json.optJSONArray("data");
	}
}
