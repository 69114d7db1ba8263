/*
 * Checks the options menu of each tab. A menu is filled by the tab's own onCreateOptionsMenu and
 * then clicked by item id, and the started activities, services and dialogs are read back from the
 * shadow application. It also checks that values set on the settings screen limit the history list
 * and stop the service from being started.
 */
package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.Menu;
import android.widget.ListView;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.service.ClipboardService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The options menu.
 */
public class MenuTest extends AppTestCase {
	/**
	 * The three tab ids whose activities all share the common menu items.
	 */
	private static final int[] TABS = {TabInterface.TAB_ID_HISTORY, TabInterface.TAB_ID_PHRASE,
			TabInterface.TAB_ID_INTENT};

	/** Opens the menu of the given tab, as the menu key does, and returns it. */
	private Menu openMenu(Activity tab) {
		// onCreateOptionsMenu fills a RoboMenu, which the test then reads and clicks through like
		// the real menu.
		Menu menu = new RoboMenu(tab);
		tab.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void everyTabHasSettingsMoreAppsAndFeedback() {
		for (int tab : TABS) {
			Activity activity = launchTab(tab);
			Menu menu = openMenu(activity);
			// Settings is looked up in the filled menu first, proving the item exists, before its
			// click must start PrefActivity.
			shadowOf(activity).clickMenuItem(menu.findItem(MenuInterface.MENU_ID_SETTING).getItemId());
			assertEquals(PrefActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
			shadowOf(activity).clickMenuItem(MenuInterface.MENU_ID_MOREAPPS);
			Intent moreApps = nextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
			// More apps opens an http page with ACTION_VIEW.
			assertEquals("http", moreApps.getData().getScheme());
			shadowOf(activity).clickMenuItem(MenuInterface.MENU_ID_FEEDBACK);
			// Feedback shows the dialog from FeedbackDialog; Send must start a mailto intent with
			// the fixed subject.
			pressDialogButton(DialogInterface.BUTTON_POSITIVE);
			Intent mail = nextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertEquals("mailto", mail.getData().getScheme());
			assertEquals("Simple Copy Paste feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void startAndStopSwapInHistoryAndPhrase() {
		// auto_run_service is off, so launching the tabs starts no service and Start is the
		// visible item.
		pref().edit().putBoolean("auto_run_service", false).commit();
		for (int tab : new int[]{TabInterface.TAB_ID_HISTORY, TabInterface.TAB_ID_PHRASE}) {
			Activity activity = launchTab(tab);
			Menu menu = openMenu(activity);
			assertTrue(menu.findItem(MenuInterface.MENU_ID_START_SERVICE).isVisible());
			assertFalse(menu.findItem(MenuInterface.MENU_ID_STOP_SERVICE).isVisible());
			// Each click swaps which of Start and Stop is visible on the same menu object, and
			// starts or stops ClipboardService.
			shadowOf(activity).clickMenuItem(MenuInterface.MENU_ID_START_SERVICE);
			assertEquals(ClipboardService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedService().getComponent().getClassName());
			assertFalse(menu.findItem(MenuInterface.MENU_ID_START_SERVICE).isVisible());
			assertTrue(menu.findItem(MenuInterface.MENU_ID_STOP_SERVICE).isVisible());
			shadowOf(activity).clickMenuItem(MenuInterface.MENU_ID_STOP_SERVICE);
			assertEquals(ClipboardService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
					.getNextStoppedService().getComponent().getClassName());
			assertTrue(menu.findItem(MenuInterface.MENU_ID_START_SERVICE).isVisible());
		}
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsAreReadByTheApp() {
		// Values are changed through PrefActivity's own preferences, so they are saved where the
		// app reads them.
		PrefActivity settings = Robolectric.setupActivity(PrefActivity.class);
		((ListPreference) settings.findPreference("max_history")).setValue("10");
		((CheckBoxPreference) settings.findPreference("auto_run_service")).setChecked(false);
		// Twelve launches each store a distinct clipboard text; with max_history 10 the list then
		// shows only 10 rows.
		for (int i = 0; i < 12; i++) {
			clipboard().setText("text " + i);
			launchTab(TabInterface.TAB_ID_HISTORY);
		}
		// With auto_run_service off, none of these launches may start the service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		assertEquals(10, shown((ListView) history.findViewById(R.id.clipboard_text_list)).size());
	}
}
