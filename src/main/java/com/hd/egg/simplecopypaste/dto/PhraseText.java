package com.hd.egg.simplecopypaste.dto;

/**
 * A row of the phrase table.
 */
public class PhraseText extends Text {

	public PhraseText(long _ID, String text, long copy_cnt, long time) {
		super(_ID, text, copy_cnt, time);
	}
}
