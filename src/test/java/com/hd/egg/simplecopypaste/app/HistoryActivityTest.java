/*
 * Drives the History tab through the real TabWidgetActivity and checks the results in the SQLite
 * copy_text table, the clipboard, the preferences, toasts and dialogs. Rows are seeded through the
 * real DAO, and preferences are set before launch because the tab reads them on resume. Continuous
 * copy and delete are followed across the intents they start, into the next activity.
 */
package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.dao.ClipboardTextDao;
import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.dao.WatchedCursors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The History tab: list, copy, edit, sort, continuous copy, delete and the first-run dialog.
 */
public class HistoryActivityTest extends AppTestCase {

	/**
	 * Seeds rows through the same DAO the app uses, so they start as app-stored rows do;
	 * longPressEditsRowOnOkOnly expects their copy count to be 0.
	 */
	private void store(String... texts) {
		ClipboardTextDao dao = new ClipboardTextDao(new ClipboardTextOpenHelper(app()));
		for (String text : texts) {
			dao.add(text);
		}
	}

	private ListView list(HistoryActivity history) {
		return (ListView) history.findViewById(R.id.clipboard_text_list);
	}

	@Test
	public void resumeStoresClipboardAndListsInSavedOrderUpToMaxHistory() {
		// Four texts end up stored: the three seeded here plus clipboard "aa", which is stored on
		// resume. In text order, "dd" is fourth and falls past max_history 3.
		pref().edit().putString("sort_text", "text").putString("max_history", "3").commit();
		store("bb", "dd", "cc");
		clipboard().setText("aa");
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		assertEquals(Arrays.asList("aa", "bb", "cc"), shown(list(history)));
	}

	@Test
	public void oneCharacterClipboardTextIsNotStored() {
		// Resume reads the clipboard, but a one-character text must not become a row.
		clipboard().setText("x");
		launchTab(TabInterface.TAB_ID_HISTORY);
		assertTrue(column("select text from copy_text").isEmpty());
	}

	@Test
	public void tapCopiesRowAndCountsIt() {
		store("first text");
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		// A tap copies the row, raises copy_cnt from 0 to 1, saves the text as the Intent tab's
		// preview and toasts it.
		tap(list(history), 0);
		assertEquals("first text", clipboard().getText().toString());
		assertEquals(Arrays.asList("1"), column("select copy_cnt from copy_text where text = 'first text'"));
		assertEquals("first text", pref().getString("preview_edit_text", null));
		assertEquals("Copied: first text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressEditsRowOnOkOnly() {
		store("old text");
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		// The long-press dialog's view is an EditText. Cancel must leave the row, its count and
		// the still unset clipboard untouched.
		longPress(list(history), 0);
		((EditText) shadowOf(latestDialog()).getView()).setText("new text");
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("old text:0"), column("select text || ':' || copy_cnt from copy_text"));
		assertNull(clipboard().getText());

		longPress(list(history), 0);
		((EditText) shadowOf(latestDialog()).getView()).setText("new text");
		// OK rewrites the row's text, copies it and refreshes the list, so the new text shows at
		// once.
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("new text"), column("select text from copy_text"));
		assertEquals("new text", clipboard().getText().toString());
		assertEquals(Arrays.asList("new text"), shown(list(history)));
	}

	@Test
	public void listRefreshClosesItsCursor() throws Exception {
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		// After the DAO is swapped, every cursor it opens is tracked; allClosed then proves the
		// refresh closes what it opened.
		WatchedCursors cursors = watchDao(history, "ctDao", ClipboardTextDao.class);
		history.upDateClipboardTextList();
		assertTrue(cursors.allClosed());
	}

	@Test
	public void sortDialogSavesChoiceAndResorts() {
		store("bb", "aa", "cc");
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		// The choice is offered as Copy count, Recent and Text. Item 2 saves sort_text "text" and
		// resorts at once, so the stored bb, aa and cc come back as aa, bb and cc.
		history.showSortDialog(null);
		assertArrayEquals(new String[]{"Copy count", "Recent", "Text"},
				shadowOf(latestDialog()).getItems());
		shadowOf(latestDialog()).clickOnItem(2);
		assertEquals("text", pref().getString("sort_text", null));
		assertEquals(Arrays.asList("aa", "bb", "cc"), shown(list(history)));
	}

	@Test
	public void continuousCopyCollectsRowsAndOpensIntentTab() {
		// The preview starts as "earlier text", so the result shows that collected rows replace it
		// rather than being appended.
		pref().edit().putString("sort_text", "text").putString("preview_edit_text", "earlier text").commit();
		store("a1", "b2");
		clipboard().setText("b2");
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		history.findViewById(R.id.copy_continue_btn).performClick();
		assertTrue(history.findViewById(R.id.copy_continue_btn).isSelected());
		// Pausing and resuming the tab while the mode is on must keep it on; the taps after it are
		// still collected.
		leaveAndReturn();
		tap(list(history), 0);
		tap(list(history), 1);
		// The second press ends the mode. The tapped rows, joined by a newline in tap order,
		// become the preview, the clipboard is emptied, and TabWidgetActivity is started on the
		// Intent tab.
		history.findViewById(R.id.copy_continue_btn).performClick();

		assertFalse(history.findViewById(R.id.copy_continue_btn).isSelected());
		assertEquals("a1\nb2", pref().getString("preview_edit_text", null));
		assertEquals("", clipboard().getText().toString());
		Intent next = nextStartedActivity();
		assertEquals(TabWidgetActivity.class.getName(), next.getComponent().getClassName());
		TabWidgetActivity tabs = launch(next);
		assertEquals(TabInterface.TAB_ID_INTENT, tabs.getTabHost().getCurrentTab());
	}

	@Test
	public void continuousCopyWithNothingCollectedCancels() {
		// With an empty preview and no taps, ending the mode only toasts a cancel, starts nothing
		// and stores continue_copy_flag false.
		pref().edit().putString("preview_edit_text", "").commit();
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		history.findViewById(R.id.copy_continue_btn).performClick();
		history.findViewById(R.id.copy_continue_btn).performClick();
		assertEquals("Continuous copy cancelled", ShadowToast.getTextOfLatestToast());
		assertNull(nextStartedActivity());
		assertFalse(pref().getBoolean("continue_copy_flag", true));
	}

	@Test
	public void deleteRemovesCheckedRowsAfterConfirm() {
		pref().edit().putString("sort_text", "text").commit();
		store("keep me", "drop me");
		clipboard().setText("drop me");
		HistoryActivity history = launchTab(TabInterface.TAB_ID_HISTORY);
		// The delete screen is built from the intent intentDalete started. It lists rows in text
		// order, so row 0 is "drop me". The confirm message lists each checked text followed by a
		// newline, and deleting the text that is on the clipboard empties the clipboard.
		history.intentDalete(null);
		DeleteHistoryActivity delete = Robolectric
				.buildActivity(DeleteHistoryActivity.class, nextStartedActivity()).setup().get();
		ListView lv = (ListView) delete.findViewById(R.id.list);
		assertEquals(Arrays.asList("drop me", "keep me"), shown(lv));
		lv.setItemChecked(0, true);
		delete.findViewById(R.id.delete_btn).performClick();
		assertEquals("drop me\n", shadowOf(latestDialog()).getMessage().toString());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("keep me"), column("select text from copy_text"));
		assertEquals("", clipboard().getText().toString());
	}

	@Test
	public void deleteWithNothingCheckedOpensNoDialog() {
		store("keep me");
		DeleteHistoryActivity delete = Robolectric.setupActivity(DeleteHistoryActivity.class);
		// Dialogs shown during setup are cleared first, so a null latest dialog means the button
		// opened none.
		ShadowAlertDialog.reset();
		delete.findViewById(R.id.delete_btn).performClick();
		assertNull(latestDialog());
	}

	@Test
	public void firstRunDialogOkClearsFirstRun() {
		// On a fresh install the History tab shows the Welcome dialog; OK stores first_run false,
		// so it is not shown again.
		launchTab(TabInterface.TAB_ID_HISTORY);
		assertEquals("Welcome", shadowOf(latestDialog()).getTitle().toString());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(pref().getBoolean("first_run", true));
	}
}
