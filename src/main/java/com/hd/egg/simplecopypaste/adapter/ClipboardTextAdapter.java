package com.hd.egg.simplecopypaste.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.hd.egg.simplecopypaste.dto.ClipboardText;

/**
 * Shows each ClipboardText's text in the given row layout, whose root is a TextView.
 */
public class ClipboardTextAdapter extends ArrayAdapter<ClipboardText> {

	public ClipboardTextAdapter(Context context, int resource) {
		super(context, resource);
	}
}
