/*
 * Runs the real SQLite database through its open helper and the three DAOs. First open creates the
 * category, phrase and history tables and seeds them. Adding history trims the oldest rows, and
 * each add returns -1 for a duplicate or a positive value for a new row. The array helpers give
 * one string per row.
 */
package com.hd.egg.simplecopypaste.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database and the rules the screens rest on: trimming, duplicates, arrays.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
	private ClipboardTextOpenHelper helper;
	private SQLiteDatabase db;

	@Before
	public void open() {
		helper = new ClipboardTextOpenHelper(RuntimeEnvironment.getApplication());
		db = helper.getReadableDatabase();
	}

	/**
	 * Returns the first column of each result row as a string, in query order; the queries join
	 * fields with ':' so that one column carries a whole row.
	 */
	private List<String> column(String sql) {
		List<String> values = new ArrayList<String>();
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		return values;
	}

	@Test
	public void firstOpenCreatesAndSeedsTables() {
		assertEquals(Arrays.asList("PRE_CN:zh_CN", "PRE_EN:en", "PRE_JP:ja", "USER:All"),
				column("select text || ':' || language from category order by text"));
		// The join counts only phrases whose category row has the same id and the same language,
		// so a phrase filed under another language's category is left out.
		assertEquals(Arrays.asList("en:21", "ja:21", "zh_CN:20"), column("select p.language || ':' || count(*)"
				+ " from phrase_text p join category c on p.category_id = c._id and p.language = c.language"
				+ " group by p.language order by p.language"));
		assertTrue(column("select text from copy_text").isEmpty());
	}

	@Test
	public void addDropsTheOldestRowsOverMaxHistory() {
		// Rows are inserted directly with times 1 to 32, so 'old 1' to 'old 3' are the oldest.
		// After the two adds only 31 rows remain: the two new texts plus 'old 4' to 'old 32'.
		for (int i = 1; i <= 32; i++) {
			ContentValues values = new ContentValues();
			values.put("text", "old " + i);
			values.put("copy_cnt", 0);
			values.put("time", i);
			db.insert("copy_text", null, values);
		}
		ClipboardTextDao dao = new ClipboardTextDao(helper);
		dao.add("A text");
		dao.add("B text");
		List<String> texts = column("select text from copy_text");
		assertEquals(31, texts.size());
		assertTrue(texts.containsAll(Arrays.asList("A text", "B text", "old 4", "old 32")));
		assertTrue(!texts.contains("old 1") && !texts.contains("old 2") && !texts.contains("old 3"));
	}

	@Test
	public void duplicatesAreRefused() {
		ClipboardTextDao clips = new ClipboardTextDao(helper);
		assertTrue(clips.add("same text") > 0);
		assertEquals(-1, clips.add("same text"));

		PhraseTextDao phrases = new PhraseTextDao(helper);
		// On a freshly seeded database this English pair is refused, so it already exists; the
		// same text in Japanese is a new pair and is inserted.
		assertEquals(-1, phrases.add("Hello", 3, "en"));
		assertTrue(phrases.add("Hello", 3, "ja") > 0);
		WatchedCursors cursors = new WatchedCursors();
		// The same refused add, through a database opened with WatchedCursors, must open at least
		// one cursor and close each one it opens.
		new PhraseTextDao(cursors.open(RuntimeEnvironment.getApplication())).add("Hello", 3, "en");
		assertTrue(cursors.allClosed());

		CategoryDao categories = new CategoryDao(helper);
		// USER is seeded with language All, so only that exact pair counts as a duplicate, and
		// USER with en is accepted.
		assertEquals(-1, categories.addCategory("USER", "All"));
		assertTrue(categories.addCategory("USER", "en") > 0);
	}

	@Test
	public void arraysHoldOneTextPerRow() {
		ClipboardTextDao clips = new ClipboardTextDao(helper);
		clips.add("one text");
		assertArrayEquals(new String[]{"one text"}, clips.getTextArray(clips.getTextList("text")));

		PhraseTextDao phrases = new PhraseTextDao(helper);
		// 21 is fewer than the 62 phrases seeded across the three languages, so the list does not
		// hold every phrase row.
		assertEquals(21, phrases.getTextArray(phrases.getTextList("text")).length);

		CategoryDao categories = new CategoryDao(helper);
		assertArrayEquals(new String[]{"PRE_CN", "PRE_EN", "PRE_JP", "USER"},
				categories.getCategoryArray(categories.getCategory(null)));
	}
}
