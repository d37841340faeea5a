// Stand-in for the ad SDK's device information, read through Android's own APIs.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.TimeZone;

public class DeviceUtil {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context, context.getPackageName()).versionName;
	}

	public static long getVersionCode(Context context) {
		return getPackageInfo(context, context.getPackageName()).getLongVersionCode();
	}

	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	// The advertising id comes only from Google Play services
	public static String getGaid() {
		return "";
	}

	public static String getMnc() {
		return String.valueOf(Resources.getSystem().getConfiguration().mnc);
	}

	public static String getMcc() {
		return String.valueOf(Resources.getSystem().getConfiguration().mcc);
	}

	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	public static String getUserAgent() {
		return System.getProperty("http.agent", "");
	}

	public static String getGpVersion(Context context) {
		return getPackageInfo(context, "com.android.vending").versionName;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getPackageSource(String packageName, Context context) {
		try {
			return context.getPackageManager().getInstallerPackageName(packageName);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}
}
