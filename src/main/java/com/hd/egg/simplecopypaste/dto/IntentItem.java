package com.hd.egg.simplecopypaste.dto;

import android.content.Intent;
import android.net.Uri;

/**
 * An entry of the intent list: its label, the intent action and the type of target.
 */
public class IntentItem {
	private String label;
	private String action;
	private String type;

	public IntentItem(String label, String action, String type) {
		this.label = label;
		this.action = action;
		this.type = type;
	}

	/**
	 * Builds the intent for "other_app", "google", "mail" or "twitter", carrying text.
	 */
	public Intent getIntent(String text) {
		Intent intent = new Intent(action);
		if ("google".equals(type)) {
			intent.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(text)));
		} else if ("twitter".equals(type)) {
			intent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
		} else {
			intent.setType("mail".equals(type) ? "message/rfc822" : "text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		return intent;
	}

	/**
	 * ArrayAdapter shows this in the row.
	 */
	@Override
	public String toString() {
		return label;
	}
}
