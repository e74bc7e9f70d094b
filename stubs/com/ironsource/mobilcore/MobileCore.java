// Stand-in for the ad SDK's MobileCore, which is not rebuilt here: it shows no ad, has no stickee
// ready, and confirms an interstitial at once so that a caller waiting for the callback goes on.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE { DEBUG }

	public enum AD_UNITS { INTERSTITIAL, STICKEEZ }

	public static void init(Activity activity, String hash, LOG_TYPE logType, AD_UNITS... units) {
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.NO_AD);
		}
	}

	public static boolean isStickeeReady() {
		return false;
	}

	public static void showStickee(Activity activity) {
	}
}
