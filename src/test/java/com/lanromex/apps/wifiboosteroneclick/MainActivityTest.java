/*
 * Drives MainActivity under Robolectric, with a local FileHost reached through the JVM's
 * http.proxyPort setting, and checks its status, app count, speed text, menu, back handling and
 * crash handler. launch points the proxy at a host and then calls awaitTasks, which pumps the main
 * looper until the AsyncTask serial executor drains, so each test reads finished results. restore
 * puts back the default handler and proxy port and stops the host, so no state leaks into the next
 * test.
 */
package com.lanromex.apps.wifiboosteroneclick;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Process;
import android.util.Log;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import filehost.FileHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Read when the test object is built, before launch replaces the default handler, so restore
	 * can put the earlier one back.
	 */
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	private FileHost host;

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
		// Port 9 is the closed port that tests launching with no host rely on.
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
		// A countDown queued on the serial executor runs only after every task queued before it,
		// so the latch opens once those tasks have ended.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		boolean sampled = false;
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			// Idling the main looper on each 50 ms round lets progress and result callbacks posted
			// by the tasks reach the views.
			shadowOf(getMainLooper()).idle();
			// matches needs the whole text, so "150 KB" counts but "67.59 KB/s" does not; the |=
			// keeps a hit once seen.
			sampled |= activity.txtDow.getText().toString().matches("\\d+ KB") && activity.img.getDrawable() != null;
		}
		// Runs callbacks posted after the last poll, such as the task's final result.
		shadowOf(getMainLooper()).idle();
		return sampled;
	}

	@Test
	public void launchShowsStateAppsAndScaledSpeed() throws Exception {
		// 153800 bytes sent at 102400 bytes a second take about 1.5 s.
		host = new FileHost(150 * 1024 + 200, 100 * 1024);
		MainActivity activity = launch(host);

		assertEquals("WiFi Booster One Click", activity.getSupportActionBar().getTitle());
		assertEquals(activity.getString(R.string.not_connect), activity.txtStatus.getText().toString());
		assertEquals("0", activity.txtApps.getText().toString());
		// 150 KB and 200 bytes in 1.5 s: one tick, so the bytes read / 2 x 0.9. The last read is short.
		assertEquals("67.59 KB/s", activity.txtDow.getText().toString());
	}

	@Test
	public void tapOnStatusTurnsWifiOnAndReadsStateAgain() throws Exception {
		MainActivity activity = launch(null);
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off while the connectivity shadow already reports Wi-Fi connected, so the
		// connect text after the click shows both the toggle and the fresh read.
		wifi.setWifiEnabled(false);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		activity.txtStatus.performClick();

		assertTrue(wifi.isWifiEnabled());
		assertEquals(activity.getString(R.string.connect), activity.txtStatus.getText().toString());
	}

	@Test
	public void optimizeSamplesEachSecondEndsOtherAppsAndShowsAverage() throws Exception {
		host = new FileHost(150 * 1024 + 200, 100 * 1024);
		MainActivity activity = launch(host);
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// The own package carries this process's pid and comes last, so the last ended package
		// must be com.other.two.
		shadowOf(manager).setProcesses(Arrays.asList(new RunningAppProcessInfo("com.other.one", 101, null),
				new RunningAppProcessInfo("com.other.two", 102, null), new RunningAppProcessInfo(Config.pack, Process.myPid(), null)));

		activity.btnOp.performClick();

		assertTrue(awaitTasks(activity));
		// Own package listed last, and not ended.
		assertEquals("com.other.two", shadowOf(manager).getBackgroundPackage());
		assertEquals("2", activity.txtApps.getText().toString());
		assertEquals("Finish optimize!", ShadowToast.getTextOfLatestToast());
		// 150 KB and 200 bytes in 1.5 s: one tick, so the average is over two.
		assertEquals("75.09765625 KB/s", activity.txtDow.getText().toString());
	}

	@Test
	public void optionsMenuInflatesMenuMain() throws Exception {
		MainActivity activity = launch(null);
		// The PopupMenu only supplies a Menu object to pass to onCreateOptionsMenu.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, activity.txtDow).getMenu()));
	}

	@Test
	public void backFinishesThroughInterstitialCallback() throws Exception {
		MainActivity activity = launch(null);
		// MobileCore.showInterstitial calls back at once with NO_AD, so the activity is already
		// finishing when onBackPressed returns.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void uncaughtErrorIsLoggedAndHandedOn() throws Exception {
		List<Throwable> handedOn = new ArrayList<>();
		// Set before launch, so the handler MainActivity installs reads this lambda as the handler
		// to hand errors on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
		launch(null);
		RuntimeException error = new RuntimeException("crash");

		// Calling the handler directly, rather than throwing, keeps the test thread alive.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);

		assertEquals(Arrays.asList(error), handedOn);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.throwable == error));
	}

	@Test
	public void failedDownloadStillEndsTheTask() throws Exception {
		// The proxy points at the closed port 9.
		MainActivity activity = launch(null);
		// With the proxy on the closed port the download fails, yet the speed text is set and the
		// button is enabled, so the task's result step still runs.
		assertEquals("0.00 KB/s", activity.txtDow.getText().toString());
		assertTrue(activity.btnOp.isEnabled());
	}
}
