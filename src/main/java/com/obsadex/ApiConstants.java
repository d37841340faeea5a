/*
 * Fixed plain-HTTP addresses of two ad-server endpoints.
 */
package com.obsadex;

public class ApiConstants {
	public static final String CAMPAIGN_URL = "http://ad.server.example/campaign";
	public static final String SETTING_URL = "http://ad.server.example/setting";
}
