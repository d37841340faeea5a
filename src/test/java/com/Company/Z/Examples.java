/*
 * Examples that drive MainActivity through login, tips, both pages and a button click, and drive
 * an app through the clever-type and keyword ad requests, printing what comes back; inputs come
 * from system properties with defaults. Answers are posted to Robolectric's main looper, which
 * runs them only when idled, so await idles it until a check gives a value.
 */
package com.Company.Z;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bralavel.kplus.KPlus;
import com.mintegral.msdk.base.controller.SdkController;
import com.obsadex.request.CleverTypeRequest;
import com.obsadex.request.KeywordRequest;
import com.obsadex.request.RequestListener;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

// The README's examples, with the main-looper helpers that the tests share
@RunWith(RobolectricTestRunner.class)
public class Examples {
	// Runs the main looper until the check gives a value, or for the time
	public static <T> T await(Callable<T> check, long millis) throws Exception {
		// end is fixed once; each round idles, checks, then sleeps 20 ms, so a 1000 ms wait makes
		// at most about 50 checks and returns null, not an exception, on timeout.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.call();
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	// A stand-in server that the proxy settings point at
	public static StandInServer serve(String appKey) throws Exception {
		// Port 0 lets the system pick a free port, which getPort reads back.
		StandInServer server = new StandInServer(0, appKey);
		// These JVM-wide settings send the plain-HTTP requests of clients that honour them to this
		// server, whatever host those requests name. They stay set after the server stops, so a
		// stopped server means a connection error.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	// What GameManager's method got through UnitySendMessage
	public static String message(String method, long millis) throws Exception {
		// Gives the last message for that method as soon as there is one, so an older message must
		// be cleared first.
		return await(() -> UnityPlayer.messages.get(method), millis);
	}

	// The web view of the page that opened last
	public static WebView page() {
		return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	// GameManager's part; UnityPlayer prints each answer
	@Test
	public void game() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.loginSDK(System.getProperty("user", "player1"));
		message("LoginCallBackByAndroid", 10000);
		activity.GetTips();
		message("GetTipsCallBackByAndroid", 3000);
		activity.OpenNotice();
		// No idling is needed here: the test runs on the main thread, where runOnUiThread runs the
		// page code at once.
		System.out.println("notice page: " + shadowOf(page()).getLastLoadedUrl());
		activity.OpenCustom(System.getProperty("order", "order1"));
		System.out.println("custom page: " + shadowOf(page()).getLastLoadedUrl());
		((KPlus.PageInterface) shadowOf(page()).getJavascriptInterface("KPlus")).buttonClick(System.getProperty("click", "{\"button\":\"close\"}"));
		message("ButtonClickCallBackByAndroid", 3000);
	}

	// An app's part
	@Test
	public void ads() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SdkController.getInstance().init("example-app", "example-key");
		new CleverTypeRequest(context).loadCleverPackages(Arrays.asList(System.getProperty("packages", "com.example.one").split(",")));
		AtomicReference<String> answer = new AtomicReference<>();
		KeywordRequest keywordRequest = new KeywordRequest(context);
		keywordRequest.setCallback(new RequestListener() {
			@Override
			public void onSuccess(String content) {
				answer.set(content);
			}
		});
		keywordRequest.requestKeywords(context.getPackageName(), "1.0", Arrays.asList("example"), System.getProperty("keyword", "puzzle"), "");
		System.out.println("keyword answer: " + await(answer::get, 10000));
	}
}
