package com.qk.plugin.reyun;

/**
 * 插件共享的参数
 */
public class ParamsUtils {
	// 热云appkey, read by AfterInitPlugin from the host setting plugin_appkey
	public static String APPKEY = null;
	// Set by AfterInitPlugin.initReYun; the login, role, pay and exit plug-ins check it.
	public static boolean isInited = false;
	// Set by the game: init waits for a role level other than "0" or "1".
	public static boolean isInitAfterTwoLevel = false;
	// Set by the game: register at a role level other than "0" or "1" instead of on role creation.
	public static boolean isRegisterAfterTwoLevel = false;
}
