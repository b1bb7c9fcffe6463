// Stand-in of the tracking SDK (com.reyun.tracking.sdk): logs each report, sends nothing.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Writes one log line under {@link #TAG} for each call, naming the call and its values.
 */
public class Tracking {
	public static final String TAG = "com.reyun.tracking.sdk";
	private static String deviceId;

	private static void report(String call, Object... values) {
		Log.i(TAG, call + "(" + TextUtils.join(", ", values) + ")");
	}

	public static void setDebugMode(boolean debug) {
		report("setDebugMode", debug);
	}

	public static void preInit(Context context, String appKey) {
		report("preInit", appKey);
	}

	public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
		}
		report("initWithKeyAndChannelId", parameters.appKey, parameters.channelId);
	}

	public static String getDeviceId() {
		report("getDeviceId", deviceId);
		return deviceId;
	}

	public static void setLoginSuccessBusiness(String accountId) {
		report("setLoginSuccessBusiness", accountId);
	}

	public static void setRegisterWithAccountID(String accountId) {
		report("setRegisterWithAccountID", accountId);
	}

	public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float amount) {
		report("setPaymentStart", transactionId, paymentType, currencyType, amount);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
		report("setPayment", transactionId, paymentType, currencyType, amount);
	}

	public static void setEvent(String eventName, Map<String, Object> values) {
		report("setEvent", eventName, values);
	}

	public static void exitSdk() {
		report("exitSdk");
	}
}
