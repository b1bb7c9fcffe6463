// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk;

import com.quicksdk.entity.UserInfo;

/**
 * The logged-in user, which the host sets after login.
 */
public class User {
	private static final User instance = new User();
	private UserInfo userInfo;

	public static User getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
