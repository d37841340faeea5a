/*
 * Holds process-wide SDK settings as mutable static fields: mode flags, saved cookies, an icon map
 * and relative endpoint paths. getKPLUSServerUrl reads IsTest, IsDebugMode and IsHK on each call,
 * so set them before asking for the base address.
 */
package com.bralavel.kplus.info;

import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class KPlusConfig {
	/***************************************************************************
	 * 配置相关
	 ***************************************************************************/
	public static boolean IsHZ = false;
	// 是否服务器处于测试状态
	public static boolean IsTest = false;
	public static boolean IsDebugMode = false;
	// 当前是否是海服登录
	public static boolean IsHK = false;
	// 当前SDK 版本号
	public static String version = "1.0.03";
	// 保存Cookie
	public static List<Cookie> listCookie = null;
	private static String KPLUSLOGINURL = "/front/full/login";
	private static String KPLUSTIPSURL = "/front/full/tips";
	private static String KPLUSCUSTOMURL = "/front/full/custom/";
	/**
	 * Only written by getKPLUSServerUrl when IsTest is false, so in test mode it keeps its earlier
	 * value (null until then).
	 */
	public static String KPLUSSERVERURL = null;
	public static String KPLUSNOTICE = null;
	/***************************************************************************
	 * Tips 图标信息
	 ***************************************************************************/
	public static Map<String, String> kpIconMap = null;

	/***************************************************************************
	 * 服务器相关接口
	 ***************************************************************************/
	public static String getKPLUSLOGINURL() {
		return KPLUSLOGINURL;
	}

	public static String getKPLUSTIPSURL() {
		return KPLUSTIPSURL;
	}

	public static String getKPLUSCUSTOMURL() {
		return KPLUSCUSTOMURL;
	}

	public static String getKPLUSServerUrl() {
		// IsHK only matters outside test mode, and test mode always uses the dev host. For
		// example, IsTest false, IsDebugMode true and IsHK false gives the hz address ending in
		// /test.
		if (IsTest == false) {
			if (IsDebugMode) {
				if (IsHK) {
					KPLUSSERVERURL = "http://hk.server.example/test";
				}
				else {
					KPLUSSERVERURL = "http://hz.server.example/test";
				}
			} else {
				if( IsHK ){
					KPLUSSERVERURL = "http://hk.server.example";
				}
				else {
					KPLUSSERVERURL = "http://hz.server.example";
				}
			}
			return KPLUSSERVERURL;
			
			
		} else {
			if (IsDebugMode)
				return "http://dev.server.example/test";
			else
				return "http://dev.server.example";

		}
	}
	
}
