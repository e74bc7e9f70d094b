/*
 * Checks Common's size formatting and its permission-label matching with plain JUnit, without the
 * Android runtime.
 */
package com.lanromex.apps.wifiboosteroneclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonTest {

	@Test
	public void getSizeFileTakesKThenKbThenMb() {
		assertEquals("512.00 K", Common.GetSizeFile(512));
		// 1024 still shows as K and 2048 as KB, so the switch to KB lies above 1024 and no higher
		// than 2048.
		assertEquals("1024.00 K", Common.GetSizeFile(1024));
		assertEquals("2.00 KB", Common.GetSizeFile(2048));
		// 1048576 + 51200 = 1099776 bytes, which is 1074 KB, and 1074 / 1024 is about 1.0488,
		// shown as 1.05 MB.
		assertEquals("1.05 MB", Common.GetSizeFile(1024 * 1024 + 50 * 1024));
	}

	@Test
	public void checkPermissionMatchesBothLabelsIgnoringCase() {
		assertTrue(Common.CheckPermission("Full Network Access"));
		assertTrue(Common.CheckPermission("VIEW NETWORK CONNECTIONS"));
		assertFalse(Common.CheckPermission("read contacts"));
	}
}
