/*
 * Phrase table name, plus the category_id and language columns it adds to the shared text columns.
 */
package com.hd.egg.simplecopypaste.dao;

public interface PhraseTextTableInterface extends BaseTextTableInterface {

    public static final String TableName = "phrase_text";
    public static final String CATEGORY_ID = "category_id";
    public static final String LANGUAGE = "language";

}
