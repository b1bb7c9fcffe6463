/*
 * Shuts down the Tracking SDK at the framework's exit hook, but only if ParamsUtils.isInited shows
 * it was started.
 */
package com.qk.plugin.reyun;

import android.util.Log;

import com.quicksdk.plugin.IPlugin;
import com.reyun.tracking.sdk.Tracking;

/**
 *退出接口后，释放资源
 */
public class AfterExitPlugin implements IPlugin{
	@Override
	public void callPlugin(Object... params){
		Log.d("com.qk.plugin.reyun","call ExitPlugin");
		if(ParamsUtils.isInited) {
			Log.i("reyun","调用热云退出接口，释放资源");
			Tracking.exitSdk();
		}
	}
}
