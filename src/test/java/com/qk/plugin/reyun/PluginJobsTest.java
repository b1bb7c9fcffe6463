/*
 * Drives each plug-in through a PluginManager and checks its reports, which are read back as the
 * stub tracking SDK's log lines. Settings, user, server and the ParamsUtils flags are static and
 * shared by every test, so setUp resets them and installs PaidConnect before the plug-ins
 * register. Payment reports can arrive after callPlugin returns, so those are polled for with
 * awaitReport.
 */
package com.qk.plugin.reyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.ApiResult;
import com.quicksdk.net.Connect;
import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.quicksdk.plugin.PluginStatus;
import com.quicksdk.utility.AppConfig;
import com.reyun.tracking.sdk.Tracking;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
	/** Test-only pay status server: every order is paid, for the amount "60". */
	static class PaidConnect extends Connect {
		/**
		 * Setting Connect's static instance makes getInstance return this server to the pay check.
		 */
		PaidConnect() {
			instance = this;
		}

		@Override
		public ApiResult<JSONObject> extramsNetApi(Context context, String path, HashMap<String, Object> params) {
			// Keeps the stub's echoed order_no but turns its unpaid answer into paid, amount "60".
			ApiResult<JSONObject> result = super.extramsNetApi(context, path, params);
			try {
				result.getData().put("pay_status", "1").put("amount", "60");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return result;
		}
	}

	/**
	 * Filled by the overridden registerPlugin so tests can see each node's plug-in; the super call
	 * keeps callPlugin working.
	 */
	private final EnumMap<PluginNode, IPlugin> registered = new EnumMap<PluginNode, IPlugin>(PluginNode.class);
	private final PluginManager host = new PluginManager() {
		@Override
		public void registerPlugin(PluginNode node, IPlugin plugin) {
			registered.put(node, plugin);
			super.registerPlugin(node, plugin);
		}
	};
	private Activity activity;

	@Before
	public void setUp() {
		// These flags are static and outlive a test, so each test starts not inited with both
		// deferral modes off.
		ParamsUtils.APPKEY = null;
		ParamsUtils.isInited = false;
		ParamsUtils.isInitAfterTwoLevel = false;
		ParamsUtils.isRegisterAfterTwoLevel = false;
		AppConfig config = AppConfig.getInstance();
		config.addConfigValue("plugin_appkey", "key1");
		config.addConfigValue("ry_channel_id", "chan1");
		// Null clears values that an earlier test left, such as the LH cp name or a stored device
		// id.
		config.addConfigValue("qk_cp_name", null);
		config.addConfigValue("ry_deviceid", null);
		User.getInstance().setUserInfo(user("u1"));
		new PaidConnect();
		new Manager().registerPlugins(host);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static UserInfo user(String uid) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUID(uid);
		return userInfo;
	}

	private static List<String> reports() {
		List<String> reports = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracking.TAG)) {
			reports.add(item.msg);
		}
		return reports;
	}

	private static int count(String prefix) {
		int n = 0;
		for (String report : reports()) {
			if (report.startsWith(prefix)) n++;
		}
		return n;
	}

	/**
	 * Polls up to 100 times with 50 ms pauses, about five seconds, and returns the first matching
	 * report.
	 */
	private static String awaitReport(String prefix) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String report : reports()) {
				if (report.startsWith(prefix)) return report;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + prefix + " in " + reports());
	}

	private void init() {
		host.callPlugin(PluginNode.AFTER_INIT, activity, PluginStatus.INIT_SUCCESS);
	}

	private void role(String level, boolean isCreateRole) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setGameRoleLevel(level);
		host.callPlugin(PluginNode.SET_GAME_ROLE, activity, gameRoleInfo, isCreateRole);
	}

	private Object[] pay(double amount, String sdkOrderID) {
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setAmount(amount);
		return new Object[]{activity, null, orderInfo, null, sdkOrderID};
	}

	@Test
	public void registerGivesEachNodeItsPlugin() {
		// There are seven nodes, so Manager registers one plug-in per node, and the pay node gets
		// OnPayPlugin.
		assertEquals(PluginNode.values().length, registered.size());
		assertTrue(registered.get(PluginNode.BEFOER_CHANNEL_PAY) instanceof OnPayPlugin);
	}

	@Test
	public void preInitReportsTheConfiguredKeyAndOnlyLogsAFailure() {
		host.callPlugin(PluginNode.BEFORE_INIT, activity);
		// The cast gives a varargs array holding one null activity; this call must add no report
		// and not throw.
		host.callPlugin(PluginNode.BEFORE_INIT, (Object) null);
		assertEquals("[preInit(key1)]", reports().toString());
	}

	@Test
	public void initReportsKeyAndChannelAndStoresTheDeviceId() {
		init();
		assertTrue(reports().contains("setDebugMode(true)"));
		assertTrue(reports().contains("initWithKeyAndChannelId(key1, chan1)"));
		assertNotNull(Tracking.getDeviceId());
		// The init plug-in copies the SDK's device id into ry_deviceid and the appkey into
		// ry_appkey.
		assertEquals(Tracking.getDeviceId(), AppConfig.getInstance().getConfigValue("ry_deviceid"));
		assertEquals("key1", AppConfig.getInstance().getConfigValue("ry_appkey"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initWithoutSettingsWarnsAndUsesTheDefaultChannel() {
		AppConfig.getInstance().addConfigValue("plugin_appkey", null);
		AppConfig.getInstance().addConfigValue("ry_channel_id", null);
		init();
		// With no appkey the plug-in warns in a toast yet still inits, with a null key and the
		// channel "_default_".
		assertEquals("热云的APPKEY为空，请检查后台配置是否正确", ShadowToast.getTextOfLatestToast());
		assertTrue(reports().contains("initWithKeyAndChannelId(null, _default_)"));
	}

	@Test
	public void deferredInitWaitsForALevelAboveOneAndRunsOnce() {
		ParamsUtils.isInitAfterTwoLevel = true;
		init();
		// With init deferred, level "1" does nothing, level "2" inits, and level "3" does not init
		// again.
		role("1", false);
		assertEquals(0, count("initWithKeyAndChannelId"));
		role("2", false);
		role("3", false);
		assertEquals(1, count("initWithKeyAndChannelId(key1, chan1)"));
	}

	@Test
	public void loginReportsTheUid() {
		init();
		host.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, user("u1"));
		assertTrue(reports().contains("setLoginSuccessBusiness(u1)"));
	}

	@Test
	public void loginSendsTheMd5OfAUidLongerThan64() {
		init();
		// The uid is 65 copies of 'u', one past 64, so the plug-in sends Md5Util.getMD5 of the uid
		// instead.
		host.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, user(new String(new char[65]).replace('\0', 'u')));
		assertTrue(reports().contains("setLoginSuccessBusiness(2067897384c6e46da13e79bb4c16c3fc)"));
	}

	@Test
	public void nothingIsReportedBeforeInit() {
		host.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, user("u1"));
		host.callPlugin(PluginNode.AFTER_EXIT, activity);
		new BeforeChannelPayPlugin().callPlugin(pay(10, "o0"));
		assertEquals("[]", reports().toString());
	}

	@Test
	public void readFromStreamKeepsCharactersAcrossChunks() {
		// Forty three-byte UTF-8 characters make 120 bytes; reading them in pieces must not
		// corrupt a character split between pieces.
		String text = new String(new char[40]).replace('\0', '热');
		assertEquals(text, new AfterInitPlugin().readFromStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void roleCreationRegistersTheDeviceId() {
		init();
		role("1", true);
		assertTrue(reports().contains("setRegisterWithAccountID(" + Tracking.getDeviceId() + ")"));
	}

	@Test
	public void registerModes() {
		init();
		// In default mode, a role that is not newly created registers nothing, even at level 5.
		role("5", false);
		assertEquals(0, count("setRegisterWithAccountID"));
		ParamsUtils.isRegisterAfterTwoLevel = true;
		// In level mode, creating a level "1" role registers nothing, while a level "2" role
		// registers.
		role("1", true);
		assertEquals(0, count("setRegisterWithAccountID"));
		role("2", false);
		assertEquals(1, count("setRegisterWithAccountID"));
		// After that, neither a level "2" role with no user nor a later default-mode creation
		// registers again.
		User.getInstance().setUserInfo(null);
		role("2", false);
		ParamsUtils.isRegisterAfterTwoLevel = false;
		role("1", true);
		assertEquals(1, count("setRegisterWithAccountID"));
	}

	@Test
	public void paidOrderReportsTheOrderAmountOnlyAfterInit() throws InterruptedException {
		// This call comes before init, so o0 gives no setPayment and awaitReport's first match
		// must be o1.
		host.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, pay(98, "o0"));
		init();
		host.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, pay(98, "o1"));
		// The node's plug-in reports the order amount, 98, not PaidConnect's 60, as alipay in CNY.
		assertEquals("setPayment(o1, alipay, CNY, 98.0)", awaitReport("setPayment("));
	}

	@Test
	public void cpLhReportsThirtyPercentRoundedUp() throws InterruptedException {
		AppConfig.getInstance().addConfigValue("qk_cp_name", "LH");
		init();
		host.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, pay(98, "o2"));
		// With qk_cp_name "LH": 98 × 0.3 = 29.4, rounded up to 30.
		assertEquals("setPayment(o2, alipay, CNY, 30.0)", awaitReport("setPayment("));
	}

	@Test
	public void payStartReportsTheOrderAmountThenTheServerAmount() throws InterruptedException {
		init();
		// Called directly: the start report carries the order amount 100 at once, then setPayment
		// carries the server's 60.
		new BeforeChannelPayPlugin().callPlugin(pay(100, "o3"));
		assertTrue(reports().contains("setPaymentStart(o3, other, RMB, 100.0)"));
		assertEquals("setPayment(o3, other, RMB, 60.0)", awaitReport("setPayment("));
	}

	@Test
	public void customEventReportsNameAndPairs() {
		// Type 1 is a custom event: the first element names it and the rest pair as key, value;
		// pairs are checked by contains, not position.
		host.callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 1, new Object[]{"level_up", "level", 2, "server", "s1"});
		String report = reports().get(0);
		assertTrue(report, report.startsWith("setEvent(level_up, {"));
		assertTrue(report, report.contains("level=2") && report.contains("server=s1"));
	}

	@Test
	public void otherExtendTypesAndATrailingKeyReportNoEvent() {
		// Type 2 is ignored, and with type 1 a key left without a value drops the whole event.
		host.callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 2, new Object[]{"level_up", "level", 2});
		host.callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 1, new Object[]{"level_up", "level", 2, "server"});
		assertEquals("[]", reports().toString());
	}

	@Test
	public void exitReleasesTheSdkAfterInit() {
		init();
		host.callPlugin(PluginNode.AFTER_EXIT, activity);
		assertTrue(reports().contains("exitSdk()"));
	}
}
