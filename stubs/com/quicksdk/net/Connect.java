// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.net;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's server calls. No server is reached: the pay status service behind
 * /v2/users/checkpaystatus is a billing service, and this stand-in answers every order unpaid.
 */
public class Connect {
	protected static Connect instance;

	public static synchronized Connect getInstance() {
		if (instance == null) {
			instance = new Connect();
		}
		return instance;
	}

	public ApiResult<JSONObject> extramsNetApi(Context context, String path, HashMap<String, Object> params) {
		try {
			JSONObject data = new JSONObject();
			data.put("order_no", params.get("order_no"));
			data.put("pay_status", "0");
			return new ApiResult<JSONObject>(true, data, null);
		} catch (JSONException e) {
			return new ApiResult<JSONObject>(false, null, e.toString());
		}
	}
}
