package com.obsadex.net;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ParamEncoder {
	// URL-safe Base64 of the UTF-8 bytes, without padding or line breaks
	public static String encode(String params) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(params.getBytes(StandardCharsets.UTF_8));
	}
}
