package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;
import android.widget.TextView;

import com.hd.egg.simplecopypaste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launching TabWidgetActivity as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabShadows.Activity.class, TabShadows.Host.class, TabShadows.Spec.class,
		TabShadows.NoSdkSandbox.class})
public class TabWidgetActivityTest {

	@Test
	public void launchShowsThreeTabsWithHistoryCurrent() {
		TabWidgetActivity activity = Robolectric.setupActivity(TabWidgetActivity.class);
		TabHost tabHost = activity.getTabHost();
		String[] captions = {"History", "Phrase", "Intent"};
		assertEquals(3, tabHost.getTabWidget().getTabCount());
		for (int i = 0; i < 3; i++) {
			TextView caption = tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.textview);
			assertEquals(captions[i], caption.getText().toString());
		}
		assertEquals(TabInterface.TAB_ID_HISTORY, tabHost.getCurrentTab());
		HistoryActivity history = (HistoryActivity) activity.getLocalActivityManager().getCurrentActivity();
		assertNotNull(history.findViewById(R.id.clipboard_text_list));
		assertTrue(!ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
		assertTrue(!ShadowLog.getLogsForTag("AdLayout").isEmpty());
	}
}
