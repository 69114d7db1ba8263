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
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.dao.WatchedCursors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, with the real TabActivity code, and reads what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabShadows.Activity.class, TabShadows.Host.class, TabShadows.Spec.class,
		TabShadows.NoSdkSandbox.class})
public abstract class AppTestCase {
	private TabWidgetActivity launched;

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
		launched = Robolectric.buildActivity(TabWidgetActivity.class, intent).setup().get();
		return launched;
	}

	/** Launches the app on the given tab and returns that tab's activity. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launchTab(int tab) {
		TabWidgetActivity tabs = launch(new Intent().putExtra(TabInterface.TAB_ID, tab));
		return (T) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** Swaps a tab's DAO field for one whose cursors are watched. */
	protected WatchedCursors watchDao(Activity tab, String field, Class<?> daoClass) throws Exception {
		WatchedCursors cursors = new WatchedCursors();
		Field dao = tab.getClass().getDeclaredField(field);
		dao.setAccessible(true);
		dao.set(tab, daoClass.getConstructor(SQLiteDatabase.class).newInstance(cursors.open(app())));
		return cursors;
	}

	/** Shows another tab of the last launch and comes back, so the current tab pauses and resumes. */
	protected void leaveAndReturn() {
		TabHost host = launched.getTabHost();
		int current = host.getCurrentTab();
		host.setCurrentTab(current == 0 ? 1 : 0);
		host.setCurrentTab(current);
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

	/** Touches a row and holds it past the long-press timeout before lifting, as a finger does. */
	protected void longPress(ListView lv, int position) {
		lv.setSelection(position);
		idle();
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
		idle();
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
