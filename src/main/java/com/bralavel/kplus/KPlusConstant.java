/*
 * Callback kinds, and the codes KPlus reports: 0 is the server's success code, and -1 means there
 * was no usable answer.
 */
package com.bralavel.kplus;

public class KPlusConstant {
	public enum KP_CALLBACK_TYPE {
		LOGIN, TIPS, BUTTONCLICK
	}

	public enum KP_COMMON_CODE_MSG {
		SUCCESS(0, "success"),
		NETWORK_ERROR(-1, "can't reach the server");

		private final int code;
		private final String msg;

		KP_COMMON_CODE_MSG(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		public int getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}
	}
}
