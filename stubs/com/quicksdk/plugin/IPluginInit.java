// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.plugin;

public interface IPluginInit {
	void registerPlugins(PluginManager pluginManager);
}
