/*
 * Serves the shared data file itself rather than a copy, prints each launcher row's title to
 * standard output and asserts nothing.
 */
package com.dralevo.dm;

import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.DmServer;

/** The host's part: starts the server stand-in, points the app and the proxy at it, launches the list screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back for both the base URL and
		// the proxy.
		HttpServer server = DmServer.start(0, Paths.get("stubs/server/data.txt"));
		Tool.base = "http://localhost:" + server.getAddress().getPort();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		DmListActivity activity = Robolectric.setupActivity(DmListActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.dm_list_list);
		// Inflates each row without a recycled view and prints its title text.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dm_list_title)).getText());
		}
		server.stop(0);
	}
}
