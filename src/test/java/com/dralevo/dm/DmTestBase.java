/*
 * Each test class extends this and gets a data copy of its own to append to and a server it may
 * stop, with Tool.base repointed before any screen starts. open reaches a screen only through
 * DmListActivity's own click handling, so the intent under test is the one the app builds. It then
 * waits until the screen's loading view hides.
 */
package com.dralevo.dm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.DmServer;

/** Starts the server stand-in on a free port with a copy of its data, and opens screens as the user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class DmTestBase {
	protected HttpServer server;
	protected Path data;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempFile("dm", ".txt");
		// Tests append to data, so the shared file is copied rather than served; its path is
		// relative to the working directory.
		Files.copy(Paths.get("stubs/server/data.txt"), data, StandardCopyOption.REPLACE_EXISTING);
		server = DmServer.start(0, data);
		// Set before any screen is opened so that the app's requests reach this test's port.
		Tool.base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up silently after 400 rounds of 25 ms, about 10 seconds, so a condition that never
		// holds shows up as a later assertion failure rather than a hang.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps the title in the launcher's list and starts the screen it asks for. */
	protected static <T extends Activity> T open(String title, Class<T> screen) throws InterruptedException {
		DmListActivity list = Robolectric.setupActivity(DmListActivity.class);
		ListView listView = (ListView) list.findViewById(R.id.dm_list_list);
		// Clicks every row whose dtitle matches. If none matches, no intent is captured for the
		// build below.
		for (int i = 0; i < listView.getCount(); i++) {
			if (title.equals(((Map<?, ?>) listView.getItemAtPosition(i)).get("dtitle"))) {
				// The row view is null and the position is passed as the id as well.
				listView.performItemClick(null, i, i);
			}
		}
		Intent intent = shadowOf(list).getNextStartedActivity();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Every screen opened this way must have a gs_loading view; otherwise findViewById returns
		// null and this line throws.
		waitFor(() -> activity.findViewById(R.id.gs_loading).getVisibility() == View.GONE);
		return activity;
	}
}
