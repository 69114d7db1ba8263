/*
 * Checks the tab activity's start. A plain launch shows three captioned tabs, with History current
 * and its screen loaded. A plain-text share copies the text, stores it under preview_edit_text and
 * opens the Intent tab showing it. A share without text leaves History current and stores nothing.
 */
package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.hd.egg.simplecopypaste.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and text shared into the app.
 */
public class TabWidgetActivityTest extends AppTestCase {

	@Test
	public void launchShowsThreeTabsWithHistoryCurrent() {
		TabWidgetActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		TabWidget tabs = activity.getTabHost().getTabWidget();
		String[] captions = {"History", "Phrase", "Intent"};
		assertEquals(3, tabs.getTabCount());
		for (int i = 0; i < 3; i++) {
			// Each tab's indicator view holds a caption TextView and an icon ImageView, so both
			// are looked up by id inside that tab's own view.
			TextView caption = tabs.getChildTabViewAt(i).findViewById(R.id.textview);
			ImageView icon = tabs.getChildTabViewAt(i).findViewById(R.id.imgview);
			assertEquals(captions[i], caption.getText().toString());
			assertNotNull(icon.getDrawable());
		}
		assertEquals(TabInterface.TAB_ID_HISTORY, activity.getTabHost().getCurrentTab());
		// The cast throws ClassCastException unless the History tab's activity was really started
		// inside the host.
		HistoryActivity history = (HistoryActivity) activity.getLocalActivityManager().getCurrentActivity();
		assertNotNull(history.findViewById(R.id.clipboard_text_list));
		// Non-empty logs under these tags show that the activity made its analytics session and ad
		// banner calls while starting.
		assertFalse(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("AdLayout").isEmpty());
	}

	@Test
	public void sharedTextOpensIntentTabWithTheText() {
		TabWidgetActivity activity = launch(new Intent(Intent.ACTION_SEND)
				.setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words"));
		assertEquals("Copied: shared words", ShadowToast.getTextOfLatestToast());
		assertEquals("shared words", pref().getString("preview_edit_text", null));
		assertEquals(TabInterface.TAB_ID_INTENT, activity.getTabHost().getCurrentTab());
		IntentActivity intentTab = (IntentActivity) activity.getLocalActivityManager().getCurrentActivity();
		assertEquals("shared words", ((EditText) intentTab.findViewById(R.id.edit_text)).getText().toString());
	}

	@Test
	public void shareWithoutTextIsIgnored() {
		// ACTION_SEND with a text type but no EXTRA_TEXT must fall back to the History tab, the
		// same as a plain launch.
		TabWidgetActivity activity = launch(new Intent(Intent.ACTION_SEND).setType("text/plain"));
		assertEquals(TabInterface.TAB_ID_HISTORY, activity.getTabHost().getCurrentTab());
		assertFalse(pref().contains("preview_edit_text"));
	}
}
