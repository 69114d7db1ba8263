/*
 * Records clipboard history in the background. onCreate wraps the system clipboard for reading,
 * opens the history DAO and registers a listener. Each primary-clip change then adds the current
 * text. onDestroy removes the listener first, so changes after stopping are not stored, and
 * binding is not supported.
 */
package com.hd.egg.simplecopypaste.service;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.hd.egg.simplecopypaste.dao.ClipboardTextDao;
import com.hd.egg.simplecopypaste.dao.ClipboardTextOpenHelper;
import com.hd.egg.simplecopypaste.lib.Clipboard;

/**
 * While it runs, each new clipboard text is stored in the history.
 */
public class ClipboardService extends Service {
	private ClipboardManager cm;
	private Clipboard clipboard;
	private ClipboardTextDao ctDao;
	private final ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
		public void onPrimaryClipChanged() {
			// max_history is read again on every change, so a new setting takes effect without a
			// restart; the string "30" is used until it is set.
			ctDao.setMaxHistory(Integer.parseInt(PreferenceManager
					.getDefaultSharedPreferences(ClipboardService.this)
					.getString("max_history", "30")));
			ctDao.add(clipboard.getText());
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard = new Clipboard(cm);
		ctDao = new ClipboardTextDao(new ClipboardTextOpenHelper(this));
		cm.addPrimaryClipChangedListener(listener);
	}

	@Override
	public void onDestroy() {
		cm.removePrimaryClipChangedListener(listener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
