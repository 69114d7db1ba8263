/*
 * Checks the Phrase tab. Preset phrases are filtered by the device language, and user phrases are
 * stored under language All. Copy, edit, add, delete, sort and continuous copy are checked against
 * the phrase_text, copy_text and category tables, the clipboard and the preferences. Tests change
 * the default Locale, so it is restored after each one.
 */
package com.hd.egg.simplecopypaste.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.dao.PhraseTextDao;
import com.hd.egg.simplecopypaste.dao.WatchedCursors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The Phrase tab: phrases, adding and deleting them, and its sort and continuous copy.
 */
public class PhraseActivityTest extends AppTestCase {
	/**
	 * The default Locale is captured before any test changes it, so restoreLocale can put it back
	 * for later tests.
	 */
	private final Locale defaultLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(defaultLocale);
	}

	private ListView list(PhraseActivity phrase) {
		return (ListView) phrase.findViewById(R.id.clipboard_text_list);
	}

	/**
	 * Adds a phrase through the add dialog's EditText and OK button, as a user would.
	 */
	private void addPhrase(PhraseActivity phrase, String text) {
		phrase.showAddTextDialogBtn(null);
		((EditText) shadowOf(latestDialog()).getView()).setText(text);
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void listShowsDeviceLanguagePresetsAndAllPhrases() {
		addPhrase((PhraseActivity) launchTab(TabInterface.TAB_ID_PHRASE), "my own words");
		// Each case gives a device locale, the language tag whose presets must show and one preset
		// known for it. France is not one of the mapped languages, so it falls back to en.
		Object[][] cases = {
				{Locale.JAPAN, "ja", "こんにちは"},
				{Locale.US, "en", "Hello"},
				{Locale.CHINA, "zh_CN", "晚上好"},
				{Locale.FRANCE, "en", "Hello"}};
		for (Object[] c : cases) {
			Locale.setDefault((Locale) c[0]);
			List<String> shown = shown(list((PhraseActivity) launchTab(TabInterface.TAB_ID_PHRASE)));
			// The shown list must equal exactly that language's rows plus the All rows, ordered by
			// text.
			assertEquals(column("select text from phrase_text where language in (?, 'All') order by text",
					(String) c[1]), shown);
			assertTrue(shown.contains(c[2]));
			assertTrue(shown.contains("my own words"));
		}
	}

	@Test
	public void tapCopiesCountsAndAddsToHistory() {
		// Two taps raise copy_cnt to 2 and copy the phrase, but the history keeps a single "Hello"
		// row.
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		int position = shown(list(phrase)).indexOf("Hello");
		tap(list(phrase), position);
		tap(list(phrase), position);
		assertEquals("Hello", clipboard().getText().toString());
		assertEquals(Arrays.asList("2"), column("select copy_cnt from phrase_text where text = 'Hello'"));
		assertEquals(Arrays.asList("Hello"), column("select text from copy_text"));
		assertEquals("Copied: Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressEditsPhrase() {
		// Editing replaces the text in place: the row keeps language en and count 0, the old text
		// is gone, and the new text is copied.
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		longPress(list(phrase), shown(list(phrase)).indexOf("Hello"));
		((EditText) shadowOf(latestDialog()).getView()).setText("Hello there");
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("en:0"),
				column("select language || ':' || copy_cnt from phrase_text where text = 'Hello there'"));
		assertTrue(column("select text from phrase_text where text = 'Hello'").isEmpty());
		assertEquals("Hello there", clipboard().getText().toString());
	}

	@Test
	public void listRefreshClosesItsCursor() throws Exception {
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		// The phrase DAO is swapped for a watched one, so allClosed proves the refresh closes
		// every cursor it opens.
		WatchedCursors cursors = watchDao(phrase, "ptDao", PhraseTextDao.class);
		phrase.upDatePhraseTextList();
		assertTrue(cursors.allClosed());
	}

	@Test
	public void addStoresPhraseUnderUserAllButNotEmptyText() {
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		// The second add is empty text; no row may be stored for it. The first is stored with
		// language All under the USER category.
		addPhrase(phrase, "new phrase");
		addPhrase(phrase, "");
		assertEquals(Arrays.asList("USER"), column("select c.text from phrase_text p join category c"
				+ " on p.category_id = c._id where p.text = 'new phrase' and p.language = 'All'"));
		assertTrue(shown(list(phrase)).contains("new phrase"));
		assertTrue(column("select text from phrase_text where text = ''").isEmpty());
	}

	@Test
	public void deleteRemovesCheckedPhrasesAfterConfirm() {
		// The clipboard holds other text, so deleting "Hello" must leave it alone, unlike the
		// history delete.
		clipboard().setText("left alone");
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		phrase.intentDalete(null);
		DeletePhraseActivity delete = Robolectric
				.buildActivity(DeletePhraseActivity.class, nextStartedActivity()).setup().get();
		ListView lv = (ListView) delete.findViewById(R.id.list);
		lv.setItemChecked(shown(lv).indexOf("Hello"), true);
		delete.findViewById(R.id.delete_btn).performClick();
		assertEquals("Hello\n", shadowOf(latestDialog()).getMessage().toString());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(column("select text from phrase_text where text = 'Hello'").isEmpty());
		// Only the checked phrase is removed; 20 English presets remain.
		assertEquals(20, column("select text from phrase_text where language = 'en'").size());
		assertEquals("left alone", clipboard().getText().toString());
	}

	@Test
	public void sortByCopyCountPutsCopiedPhraseFirst() {
		// Copy the Sorry preset once so it is the only phrase with a count above zero.
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		tap(list(phrase), shown(list(phrase)).indexOf("Sorry"));
		phrase.showSortDialog(null);
		shadowOf(latestDialog()).clickOnItem(0);
		// Item 0 saves this ORDER BY text, trailing space included, as sort_phrase_text; by copy
		// count, Sorry then leads.
		assertEquals("copy_cnt DESC, time DESC ", pref().getString("sort_phrase_text", null));
		assertEquals("Sorry", shown(list(phrase)).get(0));
	}

	@Test
	public void continuousCopyCollectsPhrasesAndOpensIntentTab() {
		// The preview starts as "earlier text", so the result shows that the collected phrases
		// replace it.
		pref().edit().putString("preview_edit_text", "earlier text").commit();
		PhraseActivity phrase = launchTab(TabInterface.TAB_ID_PHRASE);
		phrase.findViewById(R.id.copy_continue_btn).performClick();
		assertTrue(phrase.findViewById(R.id.copy_continue_btn).isSelected());
		leaveAndReturn();
		tap(list(phrase), shown(list(phrase)).indexOf("Hello"));
		tap(list(phrase), shown(list(phrase)).indexOf("Sorry"));
		phrase.findViewById(R.id.copy_continue_btn).performClick();
		// Tapped phrases are joined by a newline in tap order, the clipboard is emptied, and the
		// next launch carries the Intent tab's id.
		assertEquals("Hello\nSorry", pref().getString("preview_edit_text", null));
		assertEquals("", clipboard().getText().toString());
		Intent next = nextStartedActivity();
		assertEquals(TabInterface.TAB_ID_INTENT, next.getIntExtra(TabInterface.TAB_ID, -1));
	}
}
