package com.hd.egg.simplecopypaste.lib;

import android.text.ClipboardManager;

/**
 * Wraps the system clipboard for plain text.
 */
public class Clipboard {
	private ClipboardManager cm;

	public Clipboard(ClipboardManager cm) {
		this.cm = cm;
	}

	public void setText(CharSequence text) {
		cm.setText(text);
	}

	/**
	 * @return the clipboard text, or null when it holds none
	 */
	public String getText() {
		CharSequence text = cm.getText();
		return text == null ? null : text.toString();
	}
}
