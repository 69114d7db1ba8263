/*
 * The intent extra key and tab indexes, numbered in the order TabWidgetActivity adds its tabs.
 */
package com.hd.egg.simplecopypaste.app;

public interface TabInterface {
	public static final  String TAB_ID = "tab_id";
	
	// タブのインデックス
	public static final int TAB_ID_HISTORY = 0;
	public static final int TAB_ID_PHRASE = 1;
	public static final int TAB_ID_INTENT = 2;
	
}
