// Stand-in for the ad SDK's encoder: Base64 of the UTF-8 bytes.
package com.mintegral.msdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EncodeUtil {
	public static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
