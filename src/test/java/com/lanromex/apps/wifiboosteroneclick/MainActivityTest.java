package com.lanromex.apps.wifiboosteroneclick;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import filehost.FileHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	private FileHost host;

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
		System.setProperty("http.proxyPort", "9");
		if (host != null) {
			host.stop();
		}
	}

	/** Starts MainActivity with the file host (when given) behind the proxy; waits for its launch sample. */
	static MainActivity launch(FileHost host) throws InterruptedException {
		if (host != null) {
			System.setProperty("http.proxyPort", "" + host.port());
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitTasks(activity);
		return activity;
	}

	/**
	 * Runs the main looper until the queued AsyncTasks have ended. True when a once-a-second
	 * sample reached txtDow and img while they ran.
	 */
	static boolean awaitTasks(MainActivity activity) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		boolean sampled = false;
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			shadowOf(getMainLooper()).idle();
			sampled |= activity.txtDow.getText().toString().matches("\\d+ KB") && activity.img.getDrawable() != null;
		}
		shadowOf(getMainLooper()).idle();
		return sampled;
	}

	@Test
	public void launchShowsStateAppsAndScaledSpeed() throws Exception {
		host = new FileHost(200 * 1024, 10 * 1024 * 1024);
		MainActivity activity = launch(host);

		assertEquals("WiFi Booster One Click", activity.getSupportActionBar().getTitle());
		assertEquals(activity.getString(R.string.not_connect), activity.txtStatus.getText().toString());
		assertEquals("0", activity.txtApps.getText().toString());
		// 200 KB within the first second: 200 / 1 x 0.9.
		assertEquals("180.00 KB/s", activity.txtDow.getText().toString());
	}
}
