package com.hd.egg.simplecopypaste.dto;

/**
 * One stored row of copy_text or phrase_text: id, text, copy count and time.
 */
public class Text {
	private long _ID;
	private String text;
	private long copy_cnt;
	private long time;

	public Text(long _ID, String text, long copy_cnt, long time) {
		this._ID = _ID;
		this.text = text;
		this.copy_cnt = copy_cnt;
		this.time = time;
	}

	public long get_ID() {
		return _ID;
	}

	public String getText() {
		return text;
	}

	public long getCopy_cnt() {
		return copy_cnt;
	}

	/**
	 * ArrayAdapter shows this in the row.
	 */
	@Override
	public String toString() {
		return text;
	}
}
