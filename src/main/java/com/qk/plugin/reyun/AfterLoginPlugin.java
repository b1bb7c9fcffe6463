/*
 * On LOGIN_SUCCESS, and only once ParamsUtils.isInited is set, reports the user's UID to the
 * Tracking SDK as a login. A UID longer than 64 characters is replaced by its Md5Util.getMD5
 * value.
 */
package com.qk.plugin.reyun;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginStatus;
import com.reyun.tracking.sdk.Tracking;

/**
 * 登陆后开始正常游戏流程,callPlugin
 *
 */
public class AfterLoginPlugin implements IPlugin {

	@Override
	public void callPlugin(Object... params) {
		Log.d("com.qk.plugin.reyun", "call AfterLoginPlugin");
		try {
			Activity activity = (Activity) params[0];
			// params[2] is read and its UID logged before the status is checked. A missing or null
			// UserInfo therefore throws, the exception is caught below, and nothing is reported.
			UserInfo userInfo  = (UserInfo) params[2];
			Log.d("com.qk.plugin.reyun", "call AfterLoginPlugin, activity = " + activity);
			Log.i("com.qk.plugin.reyun", "uid == " + userInfo.getUID());
			PluginStatus pluginStatus = (PluginStatus) params[1];
			switch (pluginStatus) {
				case LOGIN_SUCCESS:
					Log.d("com.qk.plugin.reyun", "call AfterLoginPlugin LOGIN_SUCCESS");
					if(ParamsUtils.isInited){
						String uid = userInfo.getUID();
						//长度标签不要超过64
						if(uid.length()>64){
							uid = Md5Util.getMD5(uid);
						}
						Log.i("com.qk.plugin.reyun","传入热云的uid == "+uid);
						Tracking.setLoginSuccessBusiness(uid);
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			Log.e("com.qk.plugin.reyun", "catch Exception:" + e.toString());
			e.printStackTrace();
		}
	}
}
