package com.hd.egg.simplecopypaste.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.hd.egg.simplecopypaste.dto.PhraseText;

/**
 * Shows each PhraseText's text in the given row layout, whose root is a TextView.
 */
public class PhraseTextAdapter extends ArrayAdapter<PhraseText> {

	public PhraseTextAdapter(Context context, int resource) {
		super(context, resource);
	}
}
