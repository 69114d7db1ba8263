/*
 * Names the clipboard history table; its columns come from BaseTextTableInterface.
 */
package com.hd.egg.simplecopypaste.dao;

public interface ClipboardTableInterface extends BaseTextTableInterface {


    public static final String TABLE_NAME = "copy_text";

}
