// Stand-in for the ad SDK's constants.
package com.mintegral.msdk;

public class MIntegralConstans {
	public static boolean DEBUG = false;
}
