/*
 * Shows the stored clipboard history as a multiple-choice list and deletes the checked entries
 * once the user confirms. onResume applies the "max_history" preference to the DAO and reloads the
 * list in the order set by the "sort_text" preference. confirmDialog lists the checked texts in an
 * OK/Cancel dialog, and OK runs deleteText. deleteText removes each checked text through the DAO,
 * sets the clipboard text, reloads the list and shows a toast. clipboardList holds the same
 * strings in the same order as the adapter, so a checked list position is also an index into
 * clipboardList.
 */
package com.hd.egg.simplecopypaste.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.dao.ClipboardTextDao;
import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.lib.Clipboard;
import com.hd.egg.simplecopypaste.service.ClipboardService;

import java.util.ArrayList;

public class DeleteHistoryActivity extends Activity {
	private static final String TAG = "Clipboard";
	private ClipboardTextDao ctDao;
	private ListView lv;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> clipboardList;
	private Clipboard clipboard;
	private SharedPreferences pref;
	private static final String myServiceName = ClipboardService.class.getCanonicalName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete);
		clipboard = new Clipboard((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		ClipboardTextOpenHelper cth = new ClipboardTextOpenHelper(this);
		ctDao = new ClipboardTextDao(cth);
		clipboardList = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preference is stored as a string, so a value that is not numeric makes parseInt
		// throw NumberFormatException here.
		ctDao.setMaxHistory(Integer.parseInt(pref.getString("max_history", "30")));
		upDateClipboardTextList();
	}

	/**
	 * The adapter and clipboardList are cleared and refilled together from one cursor pass, which
	 * keeps row positions and list indices aligned.
	 */
	public void upDateClipboardTextList() {
		adapter.clear();
		clipboardList.clear();
		lv = (ListView) findViewById(R.id.list);
		lv.setAdapter(adapter);

		// ソートの取得
		String sort = pref.getString("sort_text", "time DESC");
		Cursor c = ctDao.getTextList(sort);

		while (c.moveToNext()) {
			// Column index 1 of each cursor row is the text shown and later passed to delete.
			String s = c.getString(1);
			adapter.add(s);
			clipboardList.add(s);

		}
		c.close();
		adapter.notifyDataSetChanged();

	}

	public void confirmDialog(View v) {

		// The array may also hold positions whose value is false (items that were unchecked), so
		// only true entries are counted.
		SparseBooleanArray sp = lv.getCheckedItemPositions();
		int key = -1;
		StringBuilder stb = new StringBuilder();
		for (int i = 0; i < sp.size(); i++) {
			if (sp.valueAt(i)) {
				key = sp.keyAt(i);
				stb.append(clipboardList.get(key) + "\n");
			}
		}
		// key stays -1 when nothing is checked, so no dialog opens; for example, if positions 0
		// and 2 are checked, the message holds both texts, each on its own line.
		if (key != -1) {
			AlertDialog delete = new AlertDialog.Builder(this)
					.setTitle(R.string.delete)
					.setMessage(stb)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							deleteText();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							/* User clicked Cancel */
						}
					}).create();
			delete.show();
		}
	}

	public void deleteText() {
		// Reads the checked positions again at OK time; the list is rebuilt only after the loop,
		// so each position still indexes the right string.
		SparseBooleanArray sp = lv.getCheckedItemPositions();
		StringBuilder stb = new StringBuilder();

		for (int i = 0; i < sp.size(); i++) {
			if (sp.valueAt(i)) {
				int key = sp.keyAt(i);
				ctDao.delete(clipboardList.get(key));
				stb.append(clipboardList.get(key) + "\n");
			}
		}
		stb.append(getString(R.string.delete));
		clipboard.setText("");
		upDateClipboardTextList();
		Toast.makeText(getApplicationContext(), stb, Toast.LENGTH_SHORT).show();
	}
}
