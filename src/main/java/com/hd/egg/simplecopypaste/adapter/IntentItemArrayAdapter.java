package com.hd.egg.simplecopypaste.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.hd.egg.simplecopypaste.dto.IntentItem;

/**
 * Shows each IntentItem's label in the given row layout, whose root is a TextView.
 */
public class IntentItemArrayAdapter extends ArrayAdapter<IntentItem> {

	public IntentItemArrayAdapter(Context context, int resource) {
		super(context, resource);
	}
}
