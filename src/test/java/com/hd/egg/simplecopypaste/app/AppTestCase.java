package com.hd.egg.simplecopypaste.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.widget.ListView;

import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, with the real TabActivity code, and reads what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabShadows.Activity.class, TabShadows.Host.class, TabShadows.Spec.class,
		TabShadows.NoSdkSandbox.class})
public abstract class AppTestCase {

	protected Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected SharedPreferences pref() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	protected ClipboardManager clipboard() {
		return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	protected SQLiteDatabase db() {
		return new ClipboardTextOpenHelper(app()).getReadableDatabase();
	}

	/** Launches TabWidgetActivity with the given intent and returns it. */
	protected TabWidgetActivity launch(Intent intent) {
		intent.setClass(app(), TabWidgetActivity.class);
		return Robolectric.buildActivity(TabWidgetActivity.class, intent).setup().get();
	}

	/** Launches the app on the given tab and returns that tab's activity. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launchTab(int tab) {
		TabWidgetActivity tabs = launch(new Intent().putExtra(TabInterface.TAB_ID, tab));
		return (T) tabs.getLocalActivityManager().getCurrentActivity();
	}

	protected Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button (DialogInterface.BUTTON_*) of the latest dialog. */
	protected void pressDialogButton(int which) {
		latestDialog().getButton(which).performClick();
		idle();
	}

	protected void tap(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	protected void longPress(ListView lv, int position) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position,
				lv.getItemIdAtPosition(position));
	}

	/** The rows a list shows, as text. */
	protected List<String> shown(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			rows.add(lv.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	/** The first column of a query, as text. */
	protected List<String> column(String sql, String... args) {
		List<String> values = new ArrayList<String>();
		Cursor c = db().rawQuery(sql, args);
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		c.close();
		return values;
	}
}
