/*
 * Registers seven plugins with the framework, one per hook: init, login, role update, exit,
 * pre-init, pre-payment and extend function. The framework then calls each plugin's callPlugin
 * when its hook fires. The pre-payment hook is served by OnPayPlugin.
 */
package com.qk.plugin.reyun;

import android.util.Log;

import com.quicksdk.plugin.IPluginInit;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;

/**
 * 插件注册管理类
 *
 */
public class Manager implements IPluginInit {

	public static final String TAG = "com.qk.plugin.reyun";

	@Override
	public void registerPlugins(PluginManager pluginManager) {
		Log.d(TAG, "registerPlugins");
		pluginManager.registerPlugin(PluginNode.AFTER_INIT, new AfterInitPlugin());
		pluginManager.registerPlugin(PluginNode.AFTER_LOGIN, new AfterLoginPlugin());
		pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
		pluginManager.registerPlugin(PluginNode.AFTER_EXIT, new AfterExitPlugin());
		pluginManager.registerPlugin(PluginNode.BEFORE_INIT, new BeforeInitPlugin());
		pluginManager.registerPlugin(PluginNode.BEFOER_CHANNEL_PAY, new OnPayPlugin());
		pluginManager.registerPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, new AtCallExtendFunction());
	}

}
