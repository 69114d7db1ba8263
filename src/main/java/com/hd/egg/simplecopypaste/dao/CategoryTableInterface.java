/*
 * Table name and column names of the category table, which pairs a name with a language.
 */
package com.hd.egg.simplecopypaste.dao;

import android.provider.BaseColumns;

public interface CategoryTableInterface extends BaseColumns {

    public static final String TEXT = "text";
    public static final String LANGUAGE = "language";
    public static final String TABLE_NAME = "category";

}
