package com.lanromex.apps.wifiboosteroneclick;

import android.content.Context;
import android.util.Log;

/**
 * Default handler for uncaught errors, installed by MainActivity. Logs the error with its stack
 * trace, then hands it to the handler that was the default before, so the app ends as it would.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	public UnCaughtException(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(context.getPackageName(), "Uncaught error in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
