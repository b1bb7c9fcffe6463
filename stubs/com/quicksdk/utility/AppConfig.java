// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.utility;

import java.util.HashMap;

/**
 * The host's settings, held in memory.
 */
public class AppConfig {
	private static final AppConfig instance = new AppConfig();
	private final HashMap<String, String> values = new HashMap<String, String>();

	public static AppConfig getInstance() {
		return instance;
	}

	public synchronized String getConfigValue(String key) {
		return values.get(key);
	}

	public synchronized void addConfigValue(String key, String value) {
		values.put(key, value);
	}
}
