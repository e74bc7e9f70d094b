/*
 * Checks MobileInternetConnectionDetector against Robolectric's ConnectivityManager shadow,
 * switching the Wi-Fi and mobile entries with set and reading both the type label and the boolean.
 * The steps run in order and each keeps the state left by the one before.
 */
package com.lanromex.apps.wifiboosteroneclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MobileInternetConnectionDetectorTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void set(int type, boolean up) {
		NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// DetailedState.valueOf(state.name()) works because CONNECTED and DISCONNECTED exist in
		// both enums.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	@Test
	public void connectTypeTakesWifiFirstThenMobile() {
		MobileInternetConnectionDetector detector = new MobileInternetConnectionDetector(context);
		String connect = context.getString(R.string.connect);

		set(ConnectivityManager.TYPE_WIFI, true);
		set(ConnectivityManager.TYPE_MOBILE, true);
		// With both networks up, the Wi-Fi label is the one returned.
		assertEquals(connect + "(WIFI)", detector.checkConnectType());

		set(ConnectivityManager.TYPE_WIFI, false);
		assertEquals(connect + "(Mobile)", detector.checkConnectType());
		assertTrue(detector.checkConnect());

		set(ConnectivityManager.TYPE_MOBILE, false);
		assertEquals(context.getString(R.string.not_connect), detector.checkConnectType());
		assertFalse(detector.checkConnect());

		set(ConnectivityManager.TYPE_WIFI, true);
		// Wi-Fi alone, with mobile still down, is enough for checkConnect.
		assertTrue(detector.checkConnect());
	}
}
