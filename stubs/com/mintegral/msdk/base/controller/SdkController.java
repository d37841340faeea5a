// Stand-in for the ad SDK's controller: holds the app id and key that the app gives through init.
package com.mintegral.msdk.base.controller;

public class SdkController {
	private static final SdkController instance = new SdkController();
	private String appId;
	private String appKey;

	public static SdkController getInstance() {
		return instance;
	}

	public void init(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}
}
