/*
 * Bridges a Unity game to the KPlus SDK: Unity calls the public methods here, and SDK results come
 * back to the "GameManager" object through UnitySendMessage. onCreate sets the SDK config flags
 * and registers one listener that routes tips, login and button-click results to separate Unity
 * methods. loginSDK fills the shared KPlusUserInfo and signs the login with an MD5 digest built by
 * getMD5, so the digest input must match what the server expects field for field.
 */
package com.Company.Z;

import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.bralavel.kplus.KPlus;
import com.bralavel.kplus.KPlusConstant;
import com.bralavel.kplus.callback.KPlusCallBback;
import com.bralavel.kplus.info.KPlusConfig;
import com.bralavel.kplus.info.KPlusUserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * The key is only mixed into the signed string and is not passed to the SDK directly.
	 */
	private String appKey = "YOUR_APP_KEY";
	private String appID = "YOUR_APP_ID";
	private String srv = "1";
	private String srvz = "1";
	
	public void loginSDK(String userID) {
		UnityPlayer.UnitySendMessage("GameManager", "AndroidLog", "login SDK.." + userID);
		Log.e("DEBUG","Try login SDK...userId : " + userID);
		 
		KPlusUserInfo kPlusUserInfo = KPlusUserInfo.getInstance();

		kPlusUserInfo.setKPlusAppid(appID);
		kPlusUserInfo.setKPlusSrv(srv);
		kPlusUserInfo.setKPlusSrvz(srvz);	
		kPlusUserInfo.setKPlusUserid(userID);	
		// Whole seconds since the epoch; the same string is both signed and passed to kPlusLogin,
		// so the two must not be computed separately.
		long currentTime =  System.currentTimeMillis()/1000;
		String time = String.valueOf(currentTime);
		// The signature covers the login parameters, the timestamp and the app key
		String strSign = "appID="+appID+"&srv="+srv+"&srvz="+srvz+"&usrID="+kPlusUserInfo.getKPlusUserid()+"&time="+time+"&"+appKey;
		// Can be null if MD5 is unavailable, in which case kPlusLogin receives a null sign.
		String sign = getMD5(strSign);
		KPlus.getInstance().kPlusLogin(this, kPlusUserInfo,time,sign);
		
		UnityPlayer.UnitySendMessage("GameManager", "AndroidLog", "LoginSDK....currentTime : " + String.valueOf(currentTime)+ "sign :"+ sign + "userId"+kPlusUserInfo.getKPlusUserid()); 
	}
	
	 
	 
	public void OpenCustom(String OrderID){
		KPlus.getInstance().kPlusOpenCustom(this, OrderID);
	}
	
	public void OpenNotice(){
		KPlus.getInstance().kPlusOpenNotice(this);
	}
	
	public void GetTips(){
		KPlus.getInstance().kPlusTips(this);
	}
	
	/**
	 * Returns the lowercase hex MD5 of text, always 32 characters, or null when the MessageDigest
	 * lookup throws. getBytes uses the platform default charset, so non-ASCII input hashes
	 * differently across charsets.
	 */
	public String getMD5(String text) {
		String MD5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(text.getBytes());
			byte byteData[] = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
				// keeping a leading zero: byte 0x0a gives 266, "10a", "0a"; byte -1 gives
				// 255+256=511, "1ff", "ff".
				sb.append(Integer
						.toString((byteData[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
			MD5 = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return MD5;
	}
 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState); 
	  // The static config flags are set before the first KPlus.getInstance call below.
	  KPlusConfig.IsHK = true;
	  KPlusConfig.IsDebugMode  = true;
	  
	  UnityPlayer.UnitySendMessage("GameManager", "AndroidLog", "init SDK.."); 
	  
	  
	  KPlus.getInstance();
	  KPlus.getInstance().setKPListener(new KPlusCallBback() {
			
			@Override
		    public void callBack(KPlusConstant.KP_CALLBACK_TYPE kp_callback_type, int code, String msg,  String jsonData) {
		        System.out.println("callBack....");
		        System.out.println("kp_callback_type : " + kp_callback_type);
		        System.out.println("code : " + code);
		        System.out.println("msg : " + msg);
		        System.out.println("jsonData : " + jsonData);
		        
		        // A TIPS callback with null jsonData falls through the later branches, none of
		        // which match TIPS, so nothing reaches Unity. A null callback type would throw at
		        // equals.
		        if(jsonData != null && kp_callback_type.equals(KPlusConstant.KP_CALLBACK_TYPE.TIPS)){ 
		        	System.out.println("java get tips callBack....");
		        	UnityPlayer.UnitySendMessage("GameManager", "GetTipsCallBackByAndroid", jsonData);
		        }
		        
		        
		        else if(kp_callback_type.equals(KPlusConstant.KP_CALLBACK_TYPE.LOGIN ) ){
		        	 
		        	 System.out.println("java login callBack....");
		        	 // Unity receives the numeric result as text, e.g. code 0 becomes "0".
		        	 String codeStr = String.valueOf(code);
		        	 UnityPlayer.UnitySendMessage("GameManager", "LoginCallBackByAndroid", codeStr); 
		        }
		        
		        
		         
		        else if(kp_callback_type.equals(KPlusConstant.KP_CALLBACK_TYPE.BUTTONCLICK)){
		        	// Failed button clicks are dropped; only the success code forwards jsonData.
		        	if(code == KPlusConstant.KP_COMMON_CODE_MSG.SUCCESS.getCode()) {
		        		System.out.println("java button click callBack....");
		        		UnityPlayer.UnitySendMessage("GameManager", "ButtonClickCallBackByAndroid", jsonData);
		        	}
		        }
		       
		    }
		});
		 
	}
}
