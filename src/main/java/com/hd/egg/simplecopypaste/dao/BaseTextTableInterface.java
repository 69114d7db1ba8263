/*
 * Column names shared by the clipboard and phrase tables; _ID comes from BaseColumns.
 */
package com.hd.egg.simplecopypaste.dao;

import android.provider.BaseColumns;

public interface BaseTextTableInterface extends BaseColumns {

    public static final String TEXT = "text";
    public static final String COPY_CNT = "copy_cnt";
    public static final String TIME = "time";

}
