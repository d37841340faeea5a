// Stand-in for the ad SDK's HTTP client: sends with HttpURLConnection on a worker thread, answers the listener on the main thread.
package com.mintegral.msdk.base.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obsadex.request.RequestListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class CommonRequest {
	protected int connectTimeout = 15000;
	protected int readTimeout = 15000;

	public CommonRequest(Context context) {
	}

	public void get(String url, RequestParams params, RequestListener listener) {
		String query = params.toParamString();
		send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, listener);
	}

	public void post(String url, RequestParams params, RequestListener listener) {
		send(url, params.toParamString(), listener);
	}

	private void send(String url, String body, RequestListener listener) {
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				if (body != null) {
					connection.setDoOutput(true);
					connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
				}
				String content = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				handler.post(() -> listener.onSuccess(content));
			} catch (Exception e) {
				handler.post(() -> listener.onFailure(e.toString()));
			}
		}).start();
	}
}
