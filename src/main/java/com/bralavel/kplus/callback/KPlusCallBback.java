/*
 * Gets each KPlus result on the main thread; jsonData may be null.
 */
package com.bralavel.kplus.callback;

import com.bralavel.kplus.KPlusConstant;

public interface KPlusCallBback {
	void callBack(KPlusConstant.KP_CALLBACK_TYPE kp_callback_type, int code, String msg, String jsonData);
}
