// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.plugin;

import java.util.EnumMap;

/**
 * Keeps the plug-in registered at each node and calls it when the host reaches that node.
 */
public class PluginManager {
	private final EnumMap<PluginNode, IPlugin> plugins = new EnumMap<PluginNode, IPlugin>(PluginNode.class);

	public void registerPlugin(PluginNode node, IPlugin plugin) {
		plugins.put(node, plugin);
	}

	public void callPlugin(PluginNode node, Object... params) {
		IPlugin plugin = plugins.get(node);
		if (plugin != null) {
			plugin.callPlugin(params);
		}
	}
}
