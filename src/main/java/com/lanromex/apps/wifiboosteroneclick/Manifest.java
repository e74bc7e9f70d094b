/*
 * String constants naming two Android permissions, grouped under a nested permission class.
 */
package com.lanromex.apps.wifiboosteroneclick;

public final class Manifest {
	
	public static final class permission {
		public static final String INTERNET ="android.permission.INTERNET";

		public static final String FORCE_STOP_PACKAGES ="android.permission.FORCE_STOP_PACKAGES";
	}
	
}
