/*
 * Handles each role report in two steps. First, if start-up was deferred
 * (ParamsUtils.isInitAfterTwoLevel) and the role level is neither "0" nor "1", it starts the SDK
 * through AfterInitPlugin.initReYun when the SDK is not yet started. Second, it reports a
 * registration that uses the SDK device ID as the account ID. Under
 * ParamsUtils.isRegisterAfterTwoLevel this happens whenever the level is above 1; otherwise it
 * happens only when the role was just created. Both paths need the SDK started and a non-null
 * current user.
 */
package com.qk.plugin.reyun;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.IPlugin;
import com.reyun.tracking.sdk.Tracking;

/**
 * 第一次创建角色后回传游戏角色信息（这时用户还没开始玩游戏），游戏角色登录游戏回传数据,callPlugin
 *
 */
@SuppressWarnings("rawtypes")
public class SetGameRolePlugin implements IPlugin{

	@Override
	public void callPlugin(Object... params) {
		Log.d("com.qk.plugin.reyun", "call SetGameRolePlugin");
		try {
			Activity activity = (Activity) params[0];
			GameRoleInfo gameRoleInfo = (GameRoleInfo) params[1];
			Boolean isCreateRole = (Boolean)params[2];
			// The level is compared as text, so only exactly "0" or "1" is held back and "01"
			// passes. A null level throws and is caught, which skips both steps.
			if(ParamsUtils.isInitAfterTwoLevel && !gameRoleInfo.getGameRoleLevel().equalsIgnoreCase("0") && !gameRoleInfo.getGameRoleLevel().equalsIgnoreCase("1")){//是2级以后再init reyun并且 角色等级不为 "0" 或 “1” 级
				Log.i("reyun","2级以后调用热云初始化接口，报送游戏安装或启动事件");
				if(!ParamsUtils.isInited){
					AfterInitPlugin.initReYun(activity,AfterInitPlugin.oaid);
				}
			}

			UserInfo userInfo = User.getInstance().getUserInfo();
			Log.d("reyun","userInfo===="+userInfo);

			if(ParamsUtils.isRegisterAfterTwoLevel){//是2级以后注册，二级以下不注册

				if(ParamsUtils.isInited && !gameRoleInfo.getGameRoleLevel().equalsIgnoreCase("0") && !gameRoleInfo.getGameRoleLevel().equalsIgnoreCase("1")){//已初始化并且 角色等级不为 "0" 或 “1” 级
					Log.i("reyun","2级以后，调用热云注册接口，统计用户注册数据（传的设备号，热与会排重）");
					if (userInfo != null) {
						Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
						Log.d("reyun","Tracking.setRegisterWithAccountID Tracking.getDeviceId()===="+Tracking.getDeviceId());

					}
				}

			}else{//默认情况是首次进入游戏服务器时，统计用户注册
				if(ParamsUtils.isInited && isCreateRole){//创建角色成功
					Log.i("reyun","调用热云注册接口，统计用户注册数据（首次进入服务器）");
					if (userInfo != null) {
						Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
						Log.d("reyun","Tracking.setRegisterWithAccountID Tracking.getDeviceId()===="+Tracking.getDeviceId());

					}
				}
			}
		} catch (Exception e) {
			Log.e("com.qk.plugin.reyun",e.toString());
			e.printStackTrace();
		}
	}
}
