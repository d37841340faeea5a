// Stand-in for the ad SDK's constants.
package com.mintegral.msdk.base.common;

public class CommonConstants {
	public static final String CLEVER_FLAG = "1";
}
