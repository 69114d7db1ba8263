/*
 * Opens the ClipboardText database at version 1, and when it is first created builds the
 * clipboard, phrase and category tables and seeds them.
 */
package com.hd.egg.simplecopypaste.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClipboardTextOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ClipboardText";
    private static final int DB_VERSION = 1;

    // コンストラクタ
    public ClipboardTextOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    // テーブルを生成
    @Override
    public void onCreate(SQLiteDatabase db) {

        ctDao = new ClipboardTextDao(db);
        ctDao.createTable();
        ptDao = new PhraseTextDao(db);
        ptDao.createTable();
        cateDao = new CategoryDao(db);
        cateDao.createTable();
        // Categories must be seeded before phrases, because PhraseTextDao.addPreData looks up
        // category ids and skips any group whose category is missing.
        cateDao.addPreData();
        ptDao.addPreData();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ClipboardTextDao ctDao;
    private PhraseTextDao ptDao;
    private CategoryDao cateDao;

}
