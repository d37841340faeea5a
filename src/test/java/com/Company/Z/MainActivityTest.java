package com.Company.Z;

import static com.Company.Z.Examples.message;
import static com.Company.Z.Examples.page;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.bralavel.kplus.KPlus;
import com.bralavel.kplus.info.KPlusConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StandInServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = Examples.serve("YOUR_APP_KEY");
		// listCookie is static, so a previous test's session would otherwise be sent.
		KPlusConfig.listCookie = null;
		UnityPlayer.messages.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private String login(String user) throws Exception {
		UnityPlayer.messages.clear();
		activity.loginSDK(user);
		return message("LoginCallBackByAndroid", 10000);
	}

	@Test
	public void startsAndSignsInAtTheHongKongDebugServer() throws Exception {
		assertEquals("init SDK..", UnityPlayer.messages.get("AndroidLog"));
		assertEquals("0", login("player1"));
		// The server builds this from the Host header and the login path, so it shows that the
		// request named the hk debug host.
		assertEquals("http://hk.server.example/test/front/full/notice", KPlusConfig.KPLUSNOTICE);
	}

	@Test
	public void refusesAnEmptyUserOrAWrongSign() throws Exception {
		assertEquals("1", login(""));
		// The new server runs on a new port with OTHER_KEY, so the sign the activity sends no
		// longer matches.
		server.stop();
		server = Examples.serve("OTHER_KEY");
		assertEquals("1", login("player1"));
	}

	@Test
	public void tipsNameTheSignedInPlayerAndNothingBeforeSignIn() throws Exception {
		activity.GetTips();
		// Before sign-in the server answers code 2, and the test expects no tips message within a
		// second.
		assertNull(message("GetTipsCallBackByAndroid", 1000));
		login("player1");
		activity.GetTips();
		assertTrue(message("GetTipsCallBackByAndroid", 10000).contains("\"user\":\"player1\""));
	}

	@Test
	public void noticeAndCustomPagesLoadTheirAddressesWithTheSession() throws Exception {
		login("player1");
		activity.OpenNotice();
		assertEquals(KPlusConfig.KPLUSNOTICE, shadowOf(page()).getLastLoadedUrl());
		// openPage copied the KPSESSION cookie from login into the CookieManager for this address.
		assertTrue(CookieManager.getInstance().getCookie(KPlusConfig.KPLUSNOTICE).contains("KPSESSION="));
		activity.OpenCustom("order7");
		assertEquals("http://hk.server.example/test/front/full/custom/order7", shadowOf(page()).getLastLoadedUrl());
	}

	@Test
	public void pageButtonReachesGameManager() throws Exception {
		activity.OpenCustom("order7");
		((KPlus.PageInterface) shadowOf(page()).getJavascriptInterface("KPlus")).buttonClick("{\"button\":\"close\"}");
		assertEquals("{\"button\":\"close\"}", message("ButtonClickCallBackByAndroid", 10000));
	}

	@Test
	public void unreachableServerGivesTheFailureCode() throws Exception {
		server.stop();
		// The request fails to connect, so the listener gets NETWORK_ERROR.
		assertEquals("-1", login("player1"));
	}
}
