// Stand-in for the ad SDK's request parameters: kept in the order added, given as a URL-encoded k=v&... string.
package com.mintegral.msdk.base.common.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.StringJoiner;

public class RequestParams extends LinkedHashMap<String, String> {
	public void add(String key, String value) {
		put(key, value == null ? "" : value);
	}

	public String toParamString() {
		StringJoiner result = new StringJoiner("&");
		forEach((key, value) -> result.add(URLEncoder.encode(key, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8)));
		return result.toString();
	}
}
