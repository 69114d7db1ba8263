/*
 * Opening the History tab must start ClipboardService. Robolectric then runs that service through
 * create and one start command, and the test expects it to store each clipboard text set while it
 * runs.
 */
package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hd.egg.simplecopypaste.service.ClipboardService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

/**
 * The clipboard service, started by HistoryActivity while auto_run_service is on.
 */
public class ClipboardServiceTest extends AppTestCase {

	@Test
	public void storesEachNewClipboardTextWhileRunning() {
		launchTab(TabInterface.TAB_ID_HISTORY);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ClipboardService.class.getName(), started.getComponent().getClassName());

		// The service is built from the very intent the tab started, so it runs as that launch
		// would.
		ServiceController<ClipboardService> service = Robolectric.buildService(ClipboardService.class, started)
				.create().startCommand(0, 1);
		clipboard().setText("watched one");
		clipboard().setText("watched two");
		service.destroy();
		// This text is set after destroy, so it must not be stored; only the two earlier texts are
		// expected, in _id order.
		clipboard().setText("after stop");
		assertEquals(Arrays.asList("watched one", "watched two"), column("select text from copy_text order by _id"));
	}
}
