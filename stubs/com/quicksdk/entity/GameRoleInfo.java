// Stand-in of the host SDK (com.quicksdk): lets the plug-in compile and run without the host app.
package com.quicksdk.entity;

public class GameRoleInfo {
	private String gameRoleLevel;

	public String getGameRoleLevel() {
		return gameRoleLevel;
	}

	public void setGameRoleLevel(String gameRoleLevel) {
		this.gameRoleLevel = gameRoleLevel;
	}
}
