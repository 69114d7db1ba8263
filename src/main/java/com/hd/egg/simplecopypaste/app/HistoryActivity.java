/*
 * Shows the stored clipboard history in a list and lets the user copy, edit, sort or gather
 * entries. init builds the clipboard wrapper, the DAO, the list adapter and the one shared
 * preference editor. onResume then records the current clipboard text and rebuilds the list
 * through upDateClipboardTextList, which every later change also calls. A tap either copies an
 * entry or, in continuous-copy mode, appends it to continue_copy_text; continueCopy switches that
 * mode and hands the gathered text to the preview tab. The preferences preview_edit_text and
 * continue_copy_flag are also written by IntentActivity, so both are reloaded on each resume.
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
import com.hd.egg.simplecopypaste.adapter.ClipboardTextAdapter;
import com.hd.egg.simplecopypaste.dao.ClipboardTextDao;
import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.dto.ClipboardText;
import com.hd.egg.simplecopypaste.lib.Clipboard;
import com.hd.egg.simplecopypaste.lib.CostomToast;
import com.hd.egg.simplecopypaste.lib.FeedbackDialog;
import com.hd.egg.simplecopypaste.service.ClipboardService;

import java.util.List;

public class HistoryActivity extends Activity {
    private static final String TAG = "Clipboard";
    private ListView lv;
    private Clipboard clipboard;
    private ClipboardTextOpenHelper helper;
    private ClipboardTextDao ctDao;
    private ArrayAdapter<ClipboardText> adapter;
    private SharedPreferences pref;
    private SharedPreferences.Editor editPref;
    private boolean autoRunServiceFlag;
    private ImageButton copyContinueBtn;
    /**
     * True while taps gather entries into continue_copy_text instead of copying them; kept equal
     * to the continue_copy_flag preference.
     */
    private boolean continue_copy_flag;
    /**
     * Entries gathered in continuous mode, joined by newlines; saved to the preview_edit_text
     * preference after each tap.
     */
    private StringBuilder continue_copy_text;
    private MenuItem startServiceMenu;
    private MenuItem stopServiceMenu;
    private boolean firstRunFlag;
    /**
     * Matched against each running service's class name in isServiceRunning to tell whether
     * ClipboardService is running.
     */
    private static final String myServiceName = ClipboardService.class
            .getCanonicalName();
    private final int TOAST_HEIGHT_RATE = 50;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because every field used below, including lv and both preference
        // flags, is set there.
        init();

        // auto_run_service defaults to true, so the service is started on each launch unless the
        // user has turned the setting off.
        if (autoRunServiceFlag) {
            startService(new Intent(this, ClipboardService.class));
        }
        // first_run stays true until the dialog's OK is pressed, so closing the dialog any other
        // way shows it again on the next launch.
        if (firstRunFlag) {
            showFirstDialog();
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                final ListView listView = (ListView) parent;
                final ClipboardText ct = (ClipboardText) listView
                        .getItemAtPosition(position);
                // In continuous mode the entry is only appended; the clipboard and the copy count
                // are left unchanged.
                if (continue_copy_flag) {
                    // The newline goes only between entries: with "a" gathered, tapping "b" gives
                    // "a\nb", while the first tap on an empty buffer adds no leading newline.
                    if (continue_copy_text.length() > 0) {
                        continue_copy_text.append("\n");
                    }
                    continue_copy_text.append(ct.getText());
                    // Saved on every tap so the preview tab sees the text as it grows.
                    editPref.putString("preview_edit_text",
                            continue_copy_text.toString());
                    editPref.commit();
                    new CostomToast(HistoryActivity.this, continue_copy_text.toString()).show();
                } else {
                    clipboard.setText(ct.getText());
                    // Counting the copy and then reloading the list can move the entry when the
                    // list is sorted by copy count.
                    ctDao.addCopyCnt(ct);
                    editPref.putString("preview_edit_text", ct.getText());
                    editPref.commit();
                    upDateClipboardTextList();
                    new CostomToast(HistoryActivity.this, getString(R.string.copy_msg, ct.getText())).show();
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                final ListView listView = (ListView) parent;
                final ClipboardText ct = (ClipboardText) listView
                        .getItemAtPosition(position);
                showEditDialog(ct);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume because the settings screen may have changed it; the stored
        // string must parse as an int, or parseInt throws NumberFormatException.
        ctDao.setMaxHistory(Integer.parseInt(pref.getString("max_history",
                "30")));
        // Whatever is on the clipboard now, possibly copied in another app, goes to the DAO before
        // the list is rebuilt, so it can appear in the list.
        String clipboardValue = clipboard.getText();
        ctDao.add(clipboardValue);
        // Reloaded because IntentActivity may have edited and saved preview_edit_text while this
        // activity was paused.
        continue_copy_text.setLength(0);
        continue_copy_text
                .append(pref.getString("preview_edit_text", ""));
        continue_copy_flag = pref.getBoolean("continue_copy_flag", false);
        setContinueCopyBtnBackground(continue_copy_flag);

        upDateClipboardTextList();
    }

    /**
     * Opens an editor prefilled with the entry's text. OK puts the edited text on the clipboard,
     * updates the stored row by its ID and reloads the list; Cancel only closes the dialog.
     */
    public void showEditDialog(final ClipboardText ct) {
        final EditText editTextTmp = new EditText(this);
        editTextTmp.setText(ct.getText());

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.edit)
                .setView(editTextTmp)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                clipboard.setText(editTextTmp.getText());
                                ctDao.update(ct.get_ID(), editTextTmp.getText()
                                        .toString());
                                new CostomToast(HistoryActivity.this, editTextTmp.getText()
                                        .toString()).show();
                                upDateClipboardTextList();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Rebuilds the adapter from the DAO using the sort order saved by showSortDialog, or "time
     * DESC" when none is saved. The cursor columns are read by position as ID, text, copy count
     * and time, so the query must return them in that order.
     */
    public void upDateClipboardTextList() {
        adapter.clear();
        String order = pref.getString("sort_text", "time DESC");
        Cursor cursor = ctDao.getTextList(order);
        while (cursor.moveToNext()) {
            long _ID = cursor.getLong(0);
            String text = cursor.getString(1);
            long copy_cnt = cursor.getLong(2);
            long time = cursor.getLong(3);
            ClipboardText ct = new ClipboardText(_ID, text, copy_cnt, time);
            adapter.add(ct);
        }
        // Each row has already been copied into a ClipboardText, so the cursor is no longer
        // needed.
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the start and stop items are added here, and only one of them is visible, chosen by
        // whether ClipboardService is running.
        startServiceMenu = menu.add(0, MenuInterface.MENU_ID_START_SERVICE, 0,
                R.string.start_service).setIcon(
                R.drawable.ic_watch_start_menu);
        stopServiceMenu = menu.add(0, MenuInterface.MENU_ID_STOP_SERVICE, 0,
                R.string.stop_service).setIcon(
                R.drawable.ic_watch_stop_menu);

        if (isServiceRunning()) {
            startServiceMenu.setVisible(false);
            stopServiceMenu.setVisible(true);
        } else {
            startServiceMenu.setVisible(true);
            stopServiceMenu.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri;

        // Start and stop swap the visible menu item directly and do not recheck isServiceRunning.
        switch (item.getItemId()) {
        case MenuInterface.MENU_ID_SETTING:
            startActivity(new Intent().setClass(HistoryActivity.this,
                    PrefActivity.class));
            break;
        case MenuInterface.MENU_ID_MOREAPPS:
            uri = Uri.parse("http://moreapps.example/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            break;
        case MenuInterface.MENU_ID_START_SERVICE:
            startService(new Intent(this, ClipboardService.class));
            startServiceMenu.setVisible(false);
            stopServiceMenu.setVisible(true);
            new CostomToast(this, getString(R.string.start_service)).show();
            break;
        case MenuInterface.MENU_ID_STOP_SERVICE:
            stopService(new Intent(this, ClipboardService.class));
            startServiceMenu.setVisible(true);
            stopServiceMenu.setVisible(false);
            new CostomToast(this, getString(R.string.stop_service)).show();
            break;
        case MenuInterface.MENU_ID_FEEDBACK:
            FeedbackDialog fd = new FeedbackDialog(HistoryActivity.this);
            fd.show();
            break;
        }
        // Returns true for every item, whether or not a case matched.
        return true;
    }

    /**
     * Opens DeleteHistoryActivity; the View argument is not used.
     */
    public void intentDalete(View view) {
        startActivity(new Intent().setClass(HistoryActivity.this,
                DeleteHistoryActivity.class));
    }

    /**
     * Switches continuous-copy mode. Turning it on empties the buffer and the saved preview.
     * Turning it off with gathered text clears the clipboard, saves the text as the preview and
     * opens the preview tab; with nothing gathered it only shows a cancel message. The flag is
     * flipped and committed after either branch.
     */
    public void continueCopy(View view) {
        if (continue_copy_flag) {
            if (continue_copy_text.length() > 0) {
                clipboard.setText("");
                new CostomToast(HistoryActivity.this, continue_copy_text.toString()).show();
                editPref.putString("preview_edit_text",
                        continue_copy_text.toString());
                editPref.commit();
                continue_copy_text.setLength(0);
                // プレビュー画面へ移動する
                Intent intent = new Intent(this, TabWidgetActivity.class);
                // 明示的にアクティビティを生成するようにスタックをクリアする
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Selects the intent tab of TabWidgetActivity, so the gathered text appears in
                // IntentActivity's preview field.
                intent.putExtra(TabInterface.TAB_ID, TabInterface.TAB_ID_INTENT);
                startActivity(intent);
            } else {
                new CostomToast(this, getString(R.string.continue_copy_cancel)).show();
            }
        } else {
            continue_copy_text.setLength(0);
            // Not committed here; the commit after the branches writes it together with the new
            // flag.
            editPref.putString("preview_edit_text", "");
            new CostomToast(this, getString(R.string.continue_copy_start)).show();
        }
        continue_copy_flag = !continue_copy_flag;
        editPref.putBoolean("continue_copy_flag", continue_copy_flag);
        editPref.commit();
        setContinueCopyBtnBackground(continue_copy_flag);
    }

    public void showSortDialog(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sort_title)
                .setItems(R.array.sort_name,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialoginterface, int i) {
                                updateSortPref(i);
                            }

                            // Maps the chosen list position to the order string saved as
                            // sort_text: 0 is most copied then newest, 1 is newest first, 2 is by
                            // text, and any other position is most copied.
                            private void updateSortPref(int i) {
                                String order = null;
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
                                editPref.putString("sort_text", order);
                                editPref.commit();
                                upDateClipboardTextList();
                                new CostomToast(HistoryActivity.this, getString(R.string.complete)).show();
                            };
                        }).show();
    }

    public void showFirstDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.first_dialog_title)
                .setMessage(R.string.first_dialog_body)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                editPref.putBoolean("first_run", false);
                                editPref.commit();
                            }
                        })
                .show();
    }

    /**
     * Must run before the other methods, since it sets every field they use; setContentView comes
     * first so that findViewById can find the views.
     */
    public void init() {
        setContentView(R.layout.history);

        lv = (ListView) findViewById(R.id.clipboard_text_list);

        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard = new Clipboard(cm);
        helper = new ClipboardTextOpenHelper(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor serves the whole activity, and each change is written with commit.
        editPref = pref.edit();
        ctDao = new ClipboardTextDao(helper);
        adapter = new ClipboardTextAdapter(this, R.layout.list_text);
        lv.setAdapter(adapter);
        copyContinueBtn = (ImageButton) findViewById(R.id.copy_continue_btn);

        autoRunServiceFlag = pref.getBoolean("auto_run_service", true);
        firstRunFlag = pref.getBoolean("first_run", true);
        ctDao.setMaxHistory(Integer.parseInt(pref.getString("max_history",
                "30")));

        continue_copy_flag = pref.getBoolean("continue_copy_flag", false);
        continue_copy_text = new StringBuilder(pref.getString(
                "preview_edit_text", ""));
        copyContinueBtn.setSelected(continue_copy_flag);
    }

    /**
     * Scans all running services, with no limit on their number, for one whose class name equals
     * ClipboardService's, and logs which case was found.
     */
    private boolean isServiceRunning() {
        final ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (myServiceName.equals(service.service.getClassName())) {
                Log.d(TAG, myServiceName + "が起動中");
                return true;
            }
        }
        Log.d(TAG, myServiceName + "が停止中");
        return false;
    }

    /**
     * The button's selected state shows whether continuous mode is on.
     */
    private void setContinueCopyBtnBackground(boolean continue_copy_flag) {
        copyContinueBtn.setSelected(continue_copy_flag);
    }

}
