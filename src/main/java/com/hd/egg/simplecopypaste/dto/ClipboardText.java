package com.hd.egg.simplecopypaste.dto;

/**
 * A row of the clipboard history table.
 */
public class ClipboardText extends Text {

	public ClipboardText(long _ID, String text, long copy_cnt, long time) {
		super(_ID, text, copy_cnt, time);
	}
}
