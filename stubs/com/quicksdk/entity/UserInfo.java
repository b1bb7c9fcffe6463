// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.entity;

public class UserInfo {
	private String uid;

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}
}
