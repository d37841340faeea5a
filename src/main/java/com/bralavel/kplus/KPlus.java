/*
 * Connects a game to the KPlus server and hands every outcome to one listener on the main thread.
 * Login and tips each POST a form on a new thread and produce one callback; buttons on the notice
 * or custom page, shown as a WebView in a dialog, give BUTTONCLICK callbacks. A successful login
 * saves the session cookies and the notice address in KPlusConfig's static fields, which tips and
 * the pages reuse, so login must succeed first.
 */
package com.bralavel.kplus;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bralavel.kplus.KPlusConstant.KP_CALLBACK_TYPE;
import com.bralavel.kplus.KPlusConstant.KP_COMMON_CODE_MSG;
import com.bralavel.kplus.callback.KPlusCallBback;
import com.bralavel.kplus.info.KPlusConfig;
import com.bralavel.kplus.info.KPlusUserInfo;

import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class KPlus {
	private static KPlus instance;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread produced them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private KPlusCallBback listener;

	public static synchronized KPlus getInstance() {
		if (instance == null) {
			instance = new KPlus();
		}
		return instance;
	}

	public void setKPListener(KPlusCallBback listener) {
		this.listener = listener;
	}

	public void kPlusLogin(Activity activity, KPlusUserInfo userInfo, String time, String sign) {
		request(KP_CALLBACK_TYPE.LOGIN, KPlusConfig.getKPLUSLOGINURL(), new BasicNameValuePair("appID", userInfo.getKPlusAppid()),
				new BasicNameValuePair("srv", userInfo.getKPlusSrv()), new BasicNameValuePair("srvz", userInfo.getKPlusSrvz()),
				new BasicNameValuePair("usrID", userInfo.getKPlusUserid()), new BasicNameValuePair("time", time), new BasicNameValuePair("sign", sign));
	}

	public void kPlusTips(Activity activity) {
		request(KP_CALLBACK_TYPE.TIPS, KPlusConfig.getKPLUSTIPSURL());
	}

	public void kPlusOpenNotice(Activity activity) {
		openPage(activity, KPlusConfig.KPLUSNOTICE);
	}

	/**
	 * The order id is appended raw, without URL encoding: order7, for example, makes the address
	 * end in /order7.
	 */
	public void kPlusOpenCustom(Activity activity, String orderID) {
		openPage(activity, KPlusConfig.getKPLUSServerUrl() + KPlusConfig.getKPLUSCUSTOMURL() + orderID);
	}

	// Off the main thread, with the session's cookies; a login keeps them and the notice page
	private void request(final KP_CALLBACK_TYPE type, String path, final NameValuePair... form) {
		final String url = KPlusConfig.getKPLUSServerUrl() + path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1, "can't reach the server", if the server is unreachable or its answer
				// isn't JSON with a code.
				int code = KP_COMMON_CODE_MSG.NETWORK_ERROR.getCode();
				String msg = KP_COMMON_CODE_MSG.NETWORK_ERROR.getMsg();
				String data = null;
				// A fresh store per request, seeded with the cookies that a successful login
				// saved.
				BasicCookieStore cookies = new BasicCookieStore();
				if (KPlusConfig.listCookie != null) {
					cookies.addCookies(KPlusConfig.listCookie.toArray(new Cookie[0]));
				}
				// useSystemProperties makes the client follow JVM settings such as http.proxyHost;
				// the client is closed when the block ends.
				try (CloseableHttpClient client = HttpClients.custom().useSystemProperties().setDefaultCookieStore(cookies).build()) {
					HttpPost post = new HttpPost(url);
					post.setEntity(new UrlEncodedFormEntity(Arrays.asList(form), "UTF-8"));
					JSONObject answer = new JSONObject(EntityUtils.toString(client.execute(post).getEntity()));
					code = answer.getInt("code");
					msg = answer.optString("msg");
					// A data value that isn't a JSON object reaches the listener as null.
					JSONObject json = answer.optJSONObject("data");
					data = json == null ? null : json.toString();
					// Only a successful login (code 0) replaces the saved cookies, with all the
					// store now holds, including those the server just set.
					if (type == KP_CALLBACK_TYPE.LOGIN && code == KP_COMMON_CODE_MSG.SUCCESS.getCode()) {
						KPlusConfig.listCookie = cookies.getCookies();
						// Needs data.notice: without it the exception is caught after the cookies
						// are saved, and the listener still gets code 0.
						KPlusConfig.KPLUSNOTICE = json.getString("notice");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Outside the try, so each request ends in one callback, success or not.
				callBack(type, code, msg, data);
			}
		}).start();
	}

	private void callBack(final KP_CALLBACK_TYPE type, final int code, final String msg, final String data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.callBack(type, code, msg, data);
			}
		});
	}

	private void openPage(final Activity activity, final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only name=value is copied, for the page address; the cookies' domain, path and
				// expiry are dropped.
				if (KPlusConfig.listCookie != null) {
					for (Cookie cookie : KPlusConfig.listCookie) {
						CookieManager.getInstance().setCookie(url, cookie.getName() + "=" + cookie.getValue());
					}
				}
				WebView webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.addJavascriptInterface(new PageInterface(), "KPlus");
				webView.loadUrl(url);
				Dialog dialog = new Dialog(activity);
				dialog.setContentView(webView);
				dialog.show();
			}
		});
	}

	// What a KPlus page's buttons call, with a JSON text
	public class PageInterface {
		@JavascriptInterface
		public void buttonClick(String json) {
			// Always code 0, with the page's text as data; callBack moves it onto the main thread.
			callBack(KP_CALLBACK_TYPE.BUTTONCLICK, KP_COMMON_CODE_MSG.SUCCESS.getCode(), "button click", json);
		}
	}
}
