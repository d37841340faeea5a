package com.obsadex.request;

import static com.Company.Z.Examples.await;
import static org.junit.Assert.*;

import android.content.Context;

import com.Company.Z.Examples;
import com.mintegral.msdk.base.controller.SdkController;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AtomicReference<String> answer = new AtomicReference<>();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Examples.serve("YOUR_APP_KEY");
		StandInServer.adRequests.clear();
		SdkController.getInstance().init("app1", "key1");
	}

	@After
	public void stop() {
		server.stop();
	}

	private void requestKeywords() {
		KeywordRequest request = new KeywordRequest(context);
		request.setCallback(new RequestListener() {
			@Override
			public void onSuccess(String content) {
				answer.set(content);
			}

			@Override
			public void onFailure(String message) {
				answer.set("failure: " + message);
			}
		});
		request.requestKeywords("com.game.one", "1.0", Arrays.asList("casual"), "puzzle", "none");
	}

	@Test
	public void cleverTypeRequestCarriesThePackagesAndTheirSource() throws Exception {
		// Makes getPackageSource report this installer, which the test expects back as pkg_source.
		context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
		CleverTypeRequest request = new CleverTypeRequest(context);
		request.setCleverType("2");
		request.setCleverUpdateValue(3);
		request.loadCleverPackages(Arrays.asList(context.getPackageName(), "com.game.two"));
		// poll gives null while the queue is empty, so await keeps idling until the first request
		// arrives.
		Map<String, String> params = await(StandInServer.adRequests::poll, 10000);
		assertEquals("2", params.get("clever_type"));
		assertEquals("3", params.get("clever_update"));
		assertEquals("com.android.vending", params.get("pkg_source"));
		// p itself is URL-safe Base64, which the server decodes; clever inside it is standard
		// Base64 of a JSON array of package and version pairs, in the order given.
		assertEquals("[{\"p\":\"" + context.getPackageName() + "\",\"v\":\"\"},{\"p\":\"com.game.two\",\"v\":\"\"}]", new String(Base64.getDecoder().decode(params.get("clever"))));
	}

	@Test
	public void keywordRequestGivesTheCallbackTheSettingAnswer() throws Exception {
		requestKeywords();
		// The server echoes the parameters as strings under p.
		String clever = new JSONObject(await(answer::get, 10000)).getJSONObject("p").getString("clever");
		assertTrue(new String(Base64.getDecoder().decode(clever)).contains("\"kw\":\"puzzle\""));
	}

	@Test
	public void unreachableServerGivesOnFailure() throws Exception {
		server.stop();
		requestKeywords();
		// With no server the connection fails, and the listener gets onFailure.
		assertTrue(await(answer::get, 10000).startsWith("failure: "));
	}
}
