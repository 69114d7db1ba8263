/*
 * Shows the saved phrases in a list and copies a tapped phrase to the clipboard. It also lets the
 * user add, edit, sort and delete phrases. init builds the views, the clipboard wrapper and three
 * DAOs that share one open helper; onResume reloads the settings and calls upDatePhraseTextList,
 * which refills the adapter in the order held by the sort_phrase_text preference. A tap copies at
 * once or, while continue-copy mode is on, appends the phrase to a buffer that continueCopy later
 * hands to the tab host through the preview_edit_text preference.
 */
package com.hd.egg.simplecopypaste.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.adapter.PhraseTextAdapter;
import com.hd.egg.simplecopypaste.dao.CategoryDao;
import com.hd.egg.simplecopypaste.dao.ClipboardTextDao;
import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.dao.PhraseTextDao;
import com.hd.egg.simplecopypaste.dto.PhraseText;
import com.hd.egg.simplecopypaste.lib.Clipboard;
import com.hd.egg.simplecopypaste.lib.CostomToast;
import com.hd.egg.simplecopypaste.lib.FeedbackDialog;
import com.hd.egg.simplecopypaste.service.ClipboardService;

import java.util.List;

public class PhraseActivity extends Activity {
	private static final String TAG = "Clipboard";
	/**
	 * Fully qualified class name that isServiceRunning compares against each running service.
	 */
	private static final String myServiceName = ClipboardService.class
			.getCanonicalName();

	private ArrayAdapter<PhraseText> adapter;
	private Clipboard clipboard;
	private ClipboardTextDao ctDao;
	private PhraseTextDao ptDao;
	private CategoryDao cDao;
	private ListView lv;
	private ImageButton copyContinueBtn;
	/**
	 * Phrases gathered in continue-copy mode, joined by newlines and saved to preview_edit_text
	 * after every append.
	 */
	private StringBuilder continue_copy_text;
	/**
	 * True while continue-copy mode is on; saved as continue_copy_flag so init and onResume
	 * restore it.
	 */
	private boolean continue_copy_flag;
	private SharedPreferences pref;
	/**
	 * One editor is kept for the activity's life, and each change is followed by commit, which
	 * writes it synchronously.
	 */
	private SharedPreferences.Editor editPref;
	/**
	 * Both menu items are held so onOptionsItemSelected can swap which one is visible without
	 * rebuilding the menu.
	 */
	private MenuItem startServiceMenu;
	private MenuItem stopServiceMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first: it sets the content view and assigns lv, which the listeners below
		// are attached to.
		init();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ListView listView = (ListView) parent;
				final PhraseText pt = (PhraseText) listView
						.getItemAtPosition(position);
				// In continue-copy mode the phrase only joins the buffer; the clipboard, copy
				// count and history are not touched here.
				if (continue_copy_flag) {

					// A newline goes only between entries, so taps on "A" then "B" with an empty
					// buffer give "A\nB", not "\nA\nB".
					if (continue_copy_text.length() > 0) {
						continue_copy_text.append("\n");
					}
					continue_copy_text.append(pt.getText());
					// Saved on every append so the buffer survives a pause; onResume rebuilds it
					// from this key.
					editPref.putString("preview_edit_text", continue_copy_text
							.toString());
					editPref.commit();
					new CostomToast(PhraseActivity.this, continue_copy_text
							.toString()).show();
				} else {
					clipboard.setText(pt.getText());
					// Raises the phrase's copy count, then adds the text to the clipboard history
					// table through ctDao.
					ptDao.addCopyCnt(pt);
					ctDao.add(pt.getText());

					editPref.putString("preview_edit_text", pt.getText());
					editPref.commit();

					// Reloads the list so the new copy count is shown and, under a copy_cnt order,
					// the phrase moves to its new place.
					upDatePhraseTextList();
					new CostomToast(PhraseActivity.this, getString(
							R.string.copy_msg, pt.getText())).show();
				}
			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				ListView listView = (ListView) parent;
				final PhraseText pt = (PhraseText) listView
						.getItemAtPosition(position);

				showEditDialog(pt);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings can change in PrefActivity or another tab, so the mode, history limit and
		// buffer are read again on each resume.
		continue_copy_flag = pref.getBoolean("continue_copy_flag", false);
		// max_history is kept as a string preference and parsed here, with 30 when it is unset.
		ptDao.setMaxHistory(Integer.parseInt(pref.getString("max_history",
				"30")));
		// Clearing before appending makes the buffer match the saved preview_edit_text exactly, a
		// key TabWidgetActivity also writes for shared text.
		continue_copy_text.setLength(0);
		continue_copy_text
				.append(pref.getString("preview_edit_text", ""));
		setContinueCopyBtnBackground(continue_copy_flag);
		upDatePhraseTextList();

	}

	/**
	 * Opens a dialog prefilled with the phrase. OK writes the edited text to the clipboard and to
	 * the phrase row with this _ID, then reloads the list; cancel does nothing.
	 */
	public void showEditDialog(final PhraseText pt) {

		final EditText editPhraseTextTmp = new EditText(this);
		editPhraseTextTmp.setText(pt.getText());

		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
				R.string.edit).setView(editPhraseTextTmp).setPositiveButton(
				android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						clipboard.setText(editPhraseTextTmp.getText());
						ptDao.update(pt.get_ID(), editPhraseTextTmp.getText()
								.toString());
						new CostomToast(PhraseActivity.this, editPhraseTextTmp
								.getText().toString()).show();
						upDatePhraseTextList();
					}
				}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						/* User clicked cancel */
					}
				}).create();
		dialog.show();
	}

	/**
	 * Rebuilds the adapter from scratch on each call. Columns are read by index, so getTextList
	 * must return _ID, text, copy count and time in that order.
	 */
	public void upDatePhraseTextList() {

		adapter.clear();

		// The stored value is an ORDER BY clause written by showSortDialog, such as "time DESC",
		// and is handed to the DAO.
		String order = pref.getString("sort_phrase_text", "text"); // デフォルトはtext
		Cursor cursor = ptDao.getTextList(order);
		while (cursor.moveToNext()) {

			final long _ID = cursor.getLong(0);
			final String text = cursor.getString(1);
			final long copy_cnt = cursor
					.getLong(2);
			final long time = cursor.getLong(3);
			final PhraseText pt = new PhraseText(_ID, text, copy_cnt, time);

			adapter.add(pt);
		}
		// The cursor is closed once the loop ends, and notifyDataSetChanged then redraws the list
		// a single time.
		cursor.close();
		adapter.notifyDataSetChanged();
	}

	/**
	 * The start and stop ids must match the cases in onOptionsItemSelected. The setting, more apps
	 * and feedback ids are the ones TabWidgetActivity adds.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		/** スタートメニュー作成・追加 */
		startServiceMenu = menu
				.add(Menu.NONE, MenuInterface.MENU_ID_START_SERVICE, Menu.NONE,
						R.string.start_service).setIcon(
						R.drawable.ic_watch_start_menu);
		stopServiceMenu = menu
				.add(Menu.NONE, MenuInterface.MENU_ID_STOP_SERVICE, Menu.NONE,
						R.string.stop_service).setIcon(
						R.drawable.ic_watch_stop_menu);

		// Visibility set here reflects the service state when the menu is created; the start and
		// stop cases below swap it afterwards.
		if (isServiceRunning()) {
			// サービス動作中
			startServiceMenu.setVisible(false);
			stopServiceMenu.setVisible(true);
		} else {
			startServiceMenu.setVisible(true);
			stopServiceMenu.setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Always true, so every item is reported as handled, including ids that match no case
		// below.
		boolean ret = true;

		switch (item.getItemId()) {
			// The setting, more-apps and feedback cases mirror
			// TabWidgetActivity.onOptionsItemSelected.
			case MenuInterface.MENU_ID_SETTING:

				Intent intent = new Intent().setClass(this, PrefActivity.class);
				startActivity(intent);

				break;

			case MenuInterface.MENU_ID_MOREAPPS:

				String url = "http://apps.example/";
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
				break;
			case MenuInterface.MENU_ID_FEEDBACK:
				new FeedbackDialog(this).show();
				break;
			case MenuInterface.MENU_ID_START_SERVICE:
				startService(new Intent(PhraseActivity.this,
						ClipboardService.class));
				// Visibility is swapped right after the start request, without isServiceRunning
				// confirming it.
				startServiceMenu.setVisible(false);
				stopServiceMenu.setVisible(true);
				new CostomToast(this, getString(R.string.start_service)).show();
				break;

			case MenuInterface.MENU_ID_STOP_SERVICE:
				stopService(new Intent(PhraseActivity.this,
						ClipboardService.class));
				startServiceMenu.setVisible(true);
				stopServiceMenu.setVisible(false);
				new CostomToast(this, getString(R.string.stop_service)).show();
				break;
		}
		return ret;
	}

	/**
	 * Takes a View so it can serve as a click handler, and opens the add dialog with an empty
	 * field.
	 */
	public void showAddTextDialogBtn(View v) {
		showAddTextDialog("");
	}

	public void showAddTextDialog(String text) {

		final EditText editPhraseTextTmp = new EditText(this);
		editPhraseTextTmp.setText(text);

		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
				R.string.add).setView(editPhraseTextTmp).setPositiveButton(
				android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						// The clipboard gets the text as typed before it is stored as a phrase.
						clipboard.setText(editPhraseTextTmp.getText());
						// New phrases always go to the user category whose text is "All", looked
						// up each time OK is pressed.
						final long category_id = cDao.get_IDByText(CategoryDao.USER,
								"All");
						ptDao.add(editPhraseTextTmp.getText().toString(),
								category_id, "All");
						new CostomToast(PhraseActivity.this, editPhraseTextTmp
								.getText().toString()).show();
						upDatePhraseTextList();
					}
				}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {

					}
				}).create();
		dialog.show();
	}

	/**
	 * Opens DeletePhraseActivity; onResume reloads the list when the user comes back.
	 */
	public void intentDalete(View v) {
		startActivity(new Intent().setClass(this, DeletePhraseActivity.class));
	}

	/**
	 * Toggles continue-copy mode. Finishing with a non-empty buffer empties the clipboard, saves
	 * the joined text to preview_edit_text, clears the buffer and opens the intent tab; finishing
	 * with an empty buffer only shows a cancel toast.
	 */
	public void continueCopy(View v) {
		if (continue_copy_flag) {
			if (continue_copy_text.length() > 0) {
				clipboard.setText("");
				new CostomToast(this, continue_copy_text.toString()).show();
				editPref.putString("preview_edit_text", continue_copy_text
						.toString());
				editPref.commit();
				continue_copy_text.setLength(0);

				Intent intent = new Intent(PhraseActivity.this,
						TabWidgetActivity.class);
				// CLEAR_TOP clears any activities above an existing TabWidgetActivity, and
				// TAB_ID_INTENT asks it to open its third tab.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(TabInterface.TAB_ID, TabInterface.TAB_ID_INTENT);
				startActivity(intent);
			} else {
				new CostomToast(this, getString(R.string.continue_copy_cancel))
						.show();
			}

		} else {
			// Starting the mode empties the buffer and the saved preview_edit_text that onResume
			// rebuilds it from.
			continue_copy_text.setLength(0);
			editPref.putString("preview_edit_text", "");
			new CostomToast(this, getString(R.string.continue_copy_start))
					.show();
		}
		// The flag flips after both branches, so the commit below also writes the
		// preview_edit_text reset made when the mode starts.
		continue_copy_flag = !continue_copy_flag;
		editPref.putBoolean("continue_copy_flag", continue_copy_flag);
		editPref.commit();
		setContinueCopyBtnBackground(continue_copy_flag);
	}

	/**
	 * Each list index maps to an ORDER BY clause: 0 sorts by copy count then newest, 1 by newest,
	 * 2 by text, and any other index falls back to copy count alone.
	 */
	public void showSortDialog(View v) {
		new AlertDialog.Builder(this).setTitle(
				R.string.sort_title).setItems(R.array.sort_name,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialoginterface, int i) {
					updateSortPref(i);
					}

					private void updateSortPref(int i) {
						String order;

						switch (i) {
							case 0:
								order = "copy_cnt DESC, time DESC ";
								break;
							case 1:
								order = "time DESC";
								break;
							case 2:
								order = "text";
								break;
							default:
								order = "copy_cnt DESC";
								break;
						}

						// Stored so onResume and every later reload keep the chosen order.
						editPref.putString("sort_phrase_text", order);
						editPref.commit();
						upDatePhraseTextList();
						new CostomToast(PhraseActivity.this,
								getString(R.string.complete)).show();
					}
				}).show();
	}

	/**
	 * Shows a notice dialog; pressing OK records first_run as false.
	 */
	public void showFirstDialog() {
		new AlertDialog.Builder(this).setTitle(
				R.string.first_dialog_title).setMessage(
				R.string.first_dialog_body).setNeutralButton(
				android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						/* User clicked OK so do some stuff */
						editPref.putBoolean("first_run", false);
						editPref.commit();
					}
				}).show();

	}

	/**
	 * Every field is assigned here, so this must run before any other method. The three DAOs share
	 * one ClipboardTextOpenHelper.
	 */
	public void init() {
		setContentView(R.layout.phrase);

		lv = (ListView) findViewById(R.id.clipboard_text_list);
		copyContinueBtn = (ImageButton) findViewById(R.id.copy_continue_btn);

		clipboard = new Clipboard((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editPref = pref.edit();
		ClipboardTextOpenHelper helper = new ClipboardTextOpenHelper(this);
		ctDao = new ClipboardTextDao(helper);
		ptDao = new PhraseTextDao(helper);
		cDao = new CategoryDao(helper);

		adapter = new PhraseTextAdapter(this, R.layout.list_text);
		lv.setAdapter(adapter);
		ptDao.setMaxHistory(Integer.parseInt(pref.getString("max_history",
				"30")));

		// Seeded from the saved preview text so a buffer begun before a restart carries on.
		continue_copy_text = new StringBuilder(pref.getString("preview_edit_text",
				""));
		continue_copy_flag = pref.getBoolean("continue_copy_flag", false);

		copyContinueBtn.setSelected(continue_copy_flag);
	}

	/**
	 * サービスの起動をチェック
	 *
	 * @return サービスが起動中なら true
	 */
	private boolean isServiceRunning() {
		// Asks for up to Integer.MAX_VALUE running services, so the list is not cut short, and
		// matches by class name; the result is logged either way.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager
				.getRunningServices(Integer.MAX_VALUE);

		for (ActivityManager.RunningServiceInfo info : services) {
			if (myServiceName.equals(info.service.getClassName())) {
				// サービス起動中
				Log.d(TAG, myServiceName + "が起動中");
				return true;
			}
		}
		// サービス停止中
		Log.d(TAG, myServiceName + "が停止中");
		return false;
	}

	/**
	 * The selected state sets the button's look; the parameter hides the field of the same name.
	 */
	private void setContinueCopyBtnBackground(boolean continue_copy_flag) {
		copyContinueBtn.setSelected(continue_copy_flag);
	}
}
