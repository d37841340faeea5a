// Stand-in for the ad SDK's parameter helpers.
package com.mintegral.msdk.base.common.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.net.RequestParams;

public class ParamsUtil {
	public static void appendParams(RequestParams params, Context context) {
		params.add("ts", String.valueOf(System.currentTimeMillis()));
	}

	// Drops the parameters whose value is empty
	public static void processParams(RequestParams params) {
		params.values().removeIf(TextUtils::isEmpty);
	}
}
