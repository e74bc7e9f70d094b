// Stand-in for the ad SDK's interstitial callback; see MobileCore.
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE { NO_AD }

	void onConfirmation(TYPE type);
}
