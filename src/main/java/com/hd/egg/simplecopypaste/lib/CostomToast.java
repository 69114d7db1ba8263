package com.hd.egg.simplecopypaste.lib;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast of the given text.
 */
public class CostomToast {
	private Toast toast;

	public CostomToast(Context context, String text) {
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public void show() {
		toast.show();
	}
}
