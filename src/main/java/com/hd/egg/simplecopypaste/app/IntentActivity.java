/*
 * Shows the shared preview text in an editable field and offers four IntentItem targets (other
 * app, google, mail, twitter) that launch an intent built from that text. The field is loaded from
 * the preview_edit_text preference on each resume and written back one second after the last edit,
 * on pause, and before copying or launching a target. Copying and launching also clear
 * continue_copy_flag, which ends HistoryActivity's continuous-copy mode.
 */
package com.hd.egg.simplecopypaste.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hd.egg.simplecopypaste.R;
import com.hd.egg.simplecopypaste.adapter.IntentItemArrayAdapter;
import com.hd.egg.simplecopypaste.dto.IntentItem;
import com.hd.egg.simplecopypaste.lib.Clipboard;
import com.hd.egg.simplecopypaste.lib.CostomToast;

public class IntentActivity extends Activity {
    private static final String TAG = "Clipboard";
    private TextView copyMsgTextView;
    private EditText previewEditView;
    private Clipboard clipboard;
    private ArrayAdapter<IntentItem> adapter;
    private SharedPreferences pref;
    private SharedPreferences.Editor editPref;
    private Handler guiThread;
    private TextWatcher textWatcher;
    private String previewEditText;
    private Runnable updateTask;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intent);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editPref = pref.edit();
        // Read again in onResume, which is also where the field is filled.
        previewEditText = pref.getString("preview_edit_text", "");

        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard = new Clipboard(cm);

        // テキスト表示のアダプタを設定する
        ListView lv = (ListView) findViewById(R.id.intent_list);
        // Each item holds a label, an intent action and a key string; getIntent turns an item and
        // the preview text into the intent that a click launches.
        adapter = new IntentItemArrayAdapter(this, R.layout.list_intent);
        adapter.add(new IntentItem(getString(R.string.app_intent),
                Intent.ACTION_SEND, "other_app"));
        adapter.add(new IntentItem(getString(R.string.google_intent),
                Intent.ACTION_VIEW, "google"));
        adapter.add(new IntentItem(getString(R.string.mail_intent),
                Intent.ACTION_SEND, "mail"));
        adapter.add(new IntentItem(getString(R.string.twitter_intent),
                Intent.ACTION_VIEW, "twitter"));
        lv.setAdapter(adapter);

        // プレビュー画面の設定
        guiThread = new Handler();
        previewEditView = (EditText) findViewById(R.id.edit_text);
        copyMsgTextView = (TextView) findViewById(R.id.copy_msg);
        copyMsgTextView.setText(getString(R.string.copy_msg, ""));

        // 1秒後に保条する。テキスト変更の度に、1秒を待ち保条する。１秒以内に再度テキストの変更が加わると保条キャンセル
        updateTask = new Runnable() {
            @Override
            public void run() {
                savePreviewEditText();
            }
        };
        // テキスト変更リスナ。変更後に、1秒後に保条する。
        textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Each change restarts the one-second wait, so the text is saved only once typing
                // pauses.
                queueUpdate(1000);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        previewEditView.addTextChangedListener(textWatcher);

        // インテントをクリックしたら、インテント発射
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                final ListView listView = (ListView) parent;
                final IntentItem intentItem = (IntentItem) listView
                        .getItemAtPosition(position);
                Log.d(TAG, "clipborad text:" + previewEditView.getText().toString());
                // Saves the preview text and turns continuous mode off before leaving, so
                // HistoryActivity resumes out of that mode and sees this text.
                continueCopyFlagOff();
                startActivity(intentItem.getIntent(previewEditView.getText()
                        .toString()));
            }
        });
    }

    /**
     * Removing before posting leaves at most one pending save: edits at 0 ms and 600 ms give a
     * single save at 1600 ms.
     */
    private void queueUpdate(long delayMillis) {
        guiThread.removeCallbacks(updateTask);
        guiThread.postDelayed(updateTask, delayMillis);
    }

    public void copyBtn(View view) {
        continueCopyFlagOff();
        clipboard.setText(previewEditView.getText().toString());
        new CostomToast(this, getString(R.string.copy_msg, previewEditView.getText().toString())).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewEditText = pref.getString("preview_edit_text", "");
        // Setting the text fires the watcher, which schedules a save of the same text one second
        // later.
        previewEditView.setText(previewEditText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A save still pending is made now, so it cannot overwrite text another tab saves later.
        guiThread.removeCallbacks(updateTask);
        savePreviewEditText();
    }

    /**
     * Both steps commit at once, so the values are stored before the next activity reads them.
     */
    private void continueCopyFlagOff() {
        saveContinueCopyFlagOff();
        savePreviewEditText();
    }

    private void saveContinueCopyFlagOff() {
        editPref.putBoolean("continue_copy_flag", false);
        editPref.commit();
    }

    private void savePreviewEditText() {
        editPref.putString("preview_edit_text", previewEditView.getText()
                .toString());
        editPref.commit();
    }
}
