// Stand-in of the tracking SDK (com.reyun.tracking.sdk): logs each report, sends nothing.
package com.reyun.tracking.sdk;

public class InitParameters {
	public String appKey;
	public String channelId;
}
