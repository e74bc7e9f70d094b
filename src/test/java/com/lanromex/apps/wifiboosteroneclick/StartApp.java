/*
 * Launches MainActivity against a FileHost serving 300 KB at 100 KB a second and prints the title,
 * status, app count and speed, with no assertions.
 */
package com.lanromex.apps.wifiboosteroneclick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import filehost.FileHost;

/** The app's start here: MainActivity in Robolectric, its file host the stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		FileHost host = new FileHost(300 * 1024, 100 * 1024);
		try {
			MainActivity activity = MainActivityTest.launch(host);
			System.out.println("Title:  " + activity.getSupportActionBar().getTitle());
			System.out.println("Status: " + activity.txtStatus.getText());
			System.out.println("Apps:   " + activity.txtApps.getText());
			System.out.println("Speed:  " + activity.txtDow.getText());
		} finally {
			host.stop();
			// launch set the proxy port to the host's port, so it is reset to the closed port 9
			// that MainActivityTest.restore also uses.
			System.setProperty("http.proxyPort", "9");
		}
	}
}
