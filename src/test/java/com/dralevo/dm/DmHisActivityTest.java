/*
 * Checks DmHisActivity, which fetches a day's events from a host of its own. Pointing the JVM's
 * http.proxyHost and http.proxyPort at a local server routes that request there. The @After clears
 * both properties so that later tests connect directly again.
 */
package com.dralevo.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DmHisActivityTest extends DmTestBase {

	private static String shown(DmHisActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.dm_detail_web)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Reads the port from a server that must already be bound.
	 */
	private static void proxy(HttpServer through) {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(through.getAddress().getPort()));
	}

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void todaysEventsShowAndStayCachedWhenTheServiceIsDown() throws Exception {
		// Writes three events for today, two of them in 1900. The page must list both 1900 events
		// under one year heading in file order, and put 1950 under its own heading.
		LocalDate today = LocalDate.now();
		String day = today.getMonthValue() + "\t" + today.getDayOfMonth();
		Files.write(data, ("his\t" + day + "\t1900\t甲事\nhis\t" + day + "\t1950\t乙事\nhis\t" + day + "\t1900\t丙事\n")
				.getBytes(StandardCharsets.UTF_8));
		proxy(server);
		String html = shown(open("历史上的今天", DmHisActivity.class));
		assertTrue(html, html.contains("<b>1900年</b><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲事<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;丙事<br/>"));
		assertTrue(html, html.contains("<b>1950年</b>"));

		// The server is stopped and the screen reopened; the page must be identical, so the first
		// load was kept locally.
		server.stop(0);
		assertEquals(html, shown(open("历史上的今天", DmHisActivity.class)));
	}

	@Test
	public void aResponseThatIsNoListToastsTheFailure() throws Exception {
		// Port 0 picks a free port. Every path answers with status 200 and the six bytes of
		// "<html>", which is not a JSON list, so the screen must toast the failure.
		HttpServer portal = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		portal.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		portal.start();
		proxy(portal);
		open("历史上的今天", DmHisActivity.class);
		// Stopped only after open returns, and open waits for the loading view to hide, so the
		// request has been answered by then.
		portal.stop(0);
		assertEquals("获取数据失败请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
