/*
 * Shows the saved phrases as a multiple-choice list, always newest first, and deletes the checked
 * ones after an OK/Cancel confirmation. It follows the same load, confirm and delete path as the
 * history screen, through PhraseTextDao, but it leaves the clipboard alone and hosts an ad layout.
 * onResume applies the "max_history" preference and reloads the list. phraseList mirrors the
 * adapter's order, so checked list positions index into it. onDestroy tears down the ad layout and
 * AdManager.
 */
package com.hd.egg.simplecopypaste.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.dao.PhraseTextDao;

import java.util.ArrayList;

import net.adlayout.ad.AdLayout;
import net.adlayout.ad.AdLayoutListener;
import net.adlayout.ad.manager.AdManager;

public class DeletePhraseActivity extends Activity {
	private static final String TAG = "Phrase";
	private PhraseTextDao ptDao;
	private ListView lv;
	private ArrayList<String> phraseList;
	private ArrayAdapter<String> adapter;
	private SharedPreferences pref;
	private AdLayout mAdLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		ClipboardTextOpenHelper cth = new ClipboardTextOpenHelper(this);
		ptDao = new PhraseTextDao(cth);
		phraseList = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice);

		// The listener's three callbacks have empty bodies, so ad load success, failure and clicks
		// have no effect on this screen.
		mAdLayout = (AdLayout) findViewById(R.id.adlayout);
		mAdLayout.setAdLayoutListener(new AdLayoutListener() {
			@Override
			public void onReceiveAd(int sdk) {
				// 成功時処理
			}

			@Override
			public void onFailedToReceiveAd(int sdk) {
				// 失敗時処理
			}

			@Override
			public void onClickAd(int sdk) {
				// クリック時処理
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-numeric "max_history" value makes parseInt throw NumberFormatException.
		ptDao.setMaxHistory(Integer.parseInt(pref.getString("max_history", "30")));
		upDatePhraseTextList();
	}

	public void upDatePhraseTextList() {
		adapter.clear();
		phraseList.clear();
		lv = (ListView) findViewById(R.id.list);
		lv.setAdapter(adapter);

		// ソートの取得
		String sort = "time DESC";
		Cursor c = ptDao.getTextList(sort);

		while (c.moveToNext()) {
			// Column index 1 holds the phrase text that is displayed and later passed to delete.
			String s = c.getString(1);
			adapter.add(s);
			phraseList.add(s);

		}
		c.close();
		adapter.notifyDataSetChanged();
	}

	public void confirmDialog(View v) {

		// Only entries whose value is true count, since unchecked positions can remain in the
		// array with false.
		SparseBooleanArray sp = lv.getCheckedItemPositions();
		StringBuilder stb = new StringBuilder();
		int key = -1;
		for (int i = 0; i < sp.size(); i++) {
			if (sp.valueAt(i)) {
				key = sp.keyAt(i);
				stb.append(phraseList.get(key) + "\n");
			}
		}
		// With no checked item key remains -1 and no dialog is shown; with items checked, the
		// message lists each phrase on its own line.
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
		// The list is reloaded only after every checked position has been read, so positions still
		// match phraseList during the loop.
		SparseBooleanArray sp = lv.getCheckedItemPositions();
		StringBuilder stb = new StringBuilder();

		for (int i = 0; i < sp.size(); i++) {
			if (sp.valueAt(i)) {
				int key = sp.keyAt(i);
				ptDao.delete(phraseList.get(key));
				stb.append(phraseList.get(key) + "\n");
			}
		}
		stb.append(getString(R.string.delete));
		upDatePhraseTextList();
		Toast.makeText(getApplicationContext(), stb, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The layout is torn down only if findViewById returned it in onCreate;
		// AdManager.onDestroy runs either way.
		if (mAdLayout != null) {
			mAdLayout.onDestroy();
		}
		AdManager.onDestroy();
	}
}
