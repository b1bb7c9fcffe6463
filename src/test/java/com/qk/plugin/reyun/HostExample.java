/*
 * Walks the plug-in through one session in the order the host would call it, with each tracking
 * report printed to the console. The settings and the logged-in user go into the shared singletons
 * before the nodes that read them. AFTER_INIT comes before login, role, pay and exit because those
 * plug-ins report nothing until ParamsUtils.isInited is set.
 */
package com.qk.plugin.reyun;

import android.app.Activity;

import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.quicksdk.plugin.PluginStatus;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: loads the plug-in through Manager and calls each node in the host's order.
 * Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() {
		// Robolectric captures android.util.Log, and streaming it to System.out shows the stub's
		// report lines.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppConfig.getInstance().addConfigValue("plugin_appkey", "example-appkey");
		AppConfig.getInstance().addConfigValue("ry_channel_id", "example-channel");
		PluginManager pluginManager = new PluginManager();
		new Manager().registerPlugins(pluginManager);

		pluginManager.callPlugin(PluginNode.BEFORE_INIT, activity);
		pluginManager.callPlugin(PluginNode.AFTER_INIT, activity, PluginStatus.INIT_SUCCESS);
		UserInfo userInfo = new UserInfo();
		userInfo.setUID("user-1001");
		User.getInstance().setUserInfo(userInfo);
		pluginManager.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, userInfo);
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setGameRoleLevel("1");
		// Level "1" with isCreateRole true registers the device id at role creation, in the
		// default register mode.
		pluginManager.callPlugin(PluginNode.SET_GAME_ROLE, activity, gameRoleInfo, true);
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setAmount(6);
		// The arguments sit in the same positions as the host's pay node: activity, null, order,
		// null, SDK order id.
		pluginManager.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, activity, null, orderInfo, null, "order-1");
		pluginManager.callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 1,
				new Object[]{"level_up", "level", 2, "server", "s1"});
		pluginManager.callPlugin(PluginNode.AFTER_EXIT, activity);
	}
}
