// Stand-in for the ad SDK's log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;

public class LogUtil {
	public static void debug(String tag, String message) {
		if (MIntegralConstans.DEBUG) {
			Log.d(tag, String.valueOf(message));
		}
	}
}
