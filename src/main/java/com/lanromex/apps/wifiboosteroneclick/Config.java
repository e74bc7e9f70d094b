/*
 * Holds the ad SDK hash passed to MobileCore.init and the app's own package name.
 */
package com.lanromex.apps.wifiboosteroneclick;

public class Config {
	public static String mobileCoreHashCode = "YOUR_MOBILECORE_HASH";
	public static String pack="com.lanromex.apps.wifiboosteroneclick";
}
