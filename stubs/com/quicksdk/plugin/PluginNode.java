// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.plugin;

public enum PluginNode {
	BEFORE_INIT, AFTER_INIT, AFTER_LOGIN, SET_GAME_ROLE, BEFOER_CHANNEL_PAY, AT_CALL_EXTEND_FUNCTION, AFTER_EXIT
}
