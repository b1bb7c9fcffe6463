/*
 * Starts the Tracking SDK once the framework reports that initialisation succeeded. callPlugin
 * copies the plugin_appkey config value into ParamsUtils.APPKEY. initPlugin then either starts the
 * SDK at once or, when ParamsUtils.isInitAfterTwoLevel is set, leaves the start to
 * SetGameRolePlugin, which calls the public initReYun later. initReYun sets ParamsUtils.isInited,
 * the flag the login, pay, role and exit plugins check before calling the SDK. It then writes the
 * SDK device ID and app key back into AppConfig.
 */
package com.qk.plugin.reyun;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginStatus;
import com.quicksdk.utility.AppConfig;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * back,init
 */
public class AfterInitPlugin implements IPlugin{
	private static final String TAG = "com.qk.plugin.reyun";
	public static String oaid=null;
	@Override
	public void callPlugin(Object... params){
		Log.d(TAG, "call AfterInitPlugin");
		final Activity activity = (Activity) params[0];
		Log.d(TAG, "call AfterInitPlugin, activity = " + activity);
		PluginStatus pluginStatus = (PluginStatus) params[1];

		// 启动调试模式
		Tracking.setDebugMode(true);

		// Only INIT_SUCCESS starts anything; every other status returns after debug mode has been
		// switched on.
		switch (pluginStatus) {
			case INIT_SUCCESS:
				Log.d(TAG, "call AfterInitPlugin INIT_SUCCESS");
				ParamsUtils.APPKEY = AppConfig.getInstance().getConfigValue("plugin_appkey");
				// An empty key only shows a warning toast on the UI thread; initialisation still
				// goes ahead with that empty key.
				if(TextUtils.isEmpty(ParamsUtils.APPKEY)){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "热云的APPKEY为空，请检查后台配置是否正确", Toast.LENGTH_SHORT).show();
						}
					});
				}
				initPlugin(activity);

				break;
			default:
				break;
		}
	}

	private void initPlugin(Activity activity) {
		// Cleared first so the flag stays false while start-up is deferred, which keeps the login,
		// pay and role plugins from calling the SDK before initReYun has run.
		ParamsUtils.isInited = false;
		if(!ParamsUtils.isInitAfterTwoLevel){
			initReYun(activity,oaid);
		}
	}

	public static void initReYun(Activity activity,String oaid){

// 调用热云初始化接口
		Log.i(TAG,"调用热云初始化接口，报送游戏安装或启动事件");
		Log.i(TAG,"调用热云初始化 渠道id: "+initChannelID(activity));
		// Set before the SDK call, so other plugins treat the SDK as started from this point on.
		ParamsUtils.isInited=true;
		InitParameters initParameters = new InitParameters();
		//必填 appkey
		initParameters.appKey = ParamsUtils.APPKEY;
		//选填 可以把channelid传_default_
		initParameters.channelId = initChannelID(activity);
		//初始化热云sdk
		Tracking.initWithKeyAndChannelId(activity.getApplication(), initParameters);

		// Has to come after initialisation, because it reads the device ID from the SDK.
		saveParams();
	}

	private static void saveParams() {
		String deviceId = Tracking.getDeviceId();
		String appkey = AppConfig.getInstance().getConfigValue("plugin_appkey");
		Log.d(TAG,  "saveParams: appkey == "+appkey);
		Log.d(TAG, "saveParams: deviceId == "+deviceId);
		AppConfig.getInstance().addConfigValue("ry_deviceid", deviceId);
		AppConfig.getInstance().addConfigValue("ry_appkey", appkey);
	}

	/**
	 * 从配置中读取渠道id，为空时使用_default_
	 */
	public static String initChannelID(Context context) {
		String channelID = AppConfig.getInstance().getConfigValue("ry_channel_id");
		if (TextUtils.isEmpty(channelID)){
			channelID = "_default_";
		}
		Log.d(TAG, "initChannelID: == "+channelID);
		return channelID;
	}

	/**
	 * 检查渠道ID是否无效
	 *
	 * @param channelId
	 *            渠道ID
	 * @return 渠道ID为空或为default、null、0时返回true
	 */
	private boolean checkChannelId(String channelId) {
		// trim is applied to every comparison, so "  0 " and " Null" both count as invalid;
		// TextUtils.isEmpty runs first, so trim is never reached with null.
		return TextUtils.isEmpty(channelId) || "default".equalsIgnoreCase(channelId.trim())
				|| "null".equalsIgnoreCase(channelId.trim())
				|| "".equals(channelId.trim()) || "0".equalsIgnoreCase(channelId.trim());
	}
	/*
     * 通过流读取文本内容
     */
	public String readFromStream(InputStream inputStream) {
		// Reads the stream in 100-byte chunks until end of stream and decodes all of it as UTF-8.
		// On IOException it returns whatever was read before the failure. The stream is left open
		// for the caller to close.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int readLength = 0;
		byte[] bufferBytes = new byte[100];
		try {
			while ((readLength = inputStream.read(bufferBytes)) != -1)
				buffer.write(bufferBytes, 0, readLength);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}
}
