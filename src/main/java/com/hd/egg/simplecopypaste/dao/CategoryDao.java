/*
 * Manages the category table, whose rows pair a name with a language string. Names are unique per
 * language: addCategory calls checkText, which rejects names that are too short, too long or
 * already stored before anything is inserted. addPreData seeds the fixed categories after
 * createTable. Other DAOs use get_IDByText to find a category id by name and language. Cursors
 * returned by getCategory stay open for the caller to read and close.
 */
package com.hd.egg.simplecopypaste.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hd.egg.simplecopypaste.lib.Launguage;

import java.util.Locale;

public class CategoryDao {
    private static final int MAX_TEXT = 1024;
    public static final String PRE_JP = "PRE_JP";
    public static final String PRE_EN = "PRE_EN";
    public static final String PRE_CH = "PRE_CN";
    public static final String USER = "USER";
    private static final String TAG = "CategoryDAO";

    /**
     * Column order used by every query here; getCategoryArray and showCategory read results by
     * these positions.
     */
    private static String[] FROM = {
            CategoryTableInterface._ID,
            CategoryTableInterface.TEXT,
            CategoryTableInterface.LANGUAGE
    };
    private static String ORDER_BY = CategoryTableInterface.TEXT;

    private SQLiteDatabase db;

    public CategoryDao(ClipboardTextOpenHelper helper) {
        db = helper.getReadableDatabase();
    }

    public CategoryDao(SQLiteDatabase db) {
        this.db = db;

    }

    // 保存ワード一覧
    public Cursor getCategory(String order_by) {
        // A null order_by falls back to sorting by name.
        String orderBy = order_by != null ? order_by : ORDER_BY;

        Cursor cursor = db.query(
                CategoryTableInterface.TABLE_NAME,
                FROM,
                null,
                null,
                null,
                null,
                orderBy
        );
        return cursor;
    }

    /**
     * Returns the new row id, or -1 when checkText rejects the name. For example "A" is refused as
     * too short, while "AB" is inserted if no row with that name and language exists yet.
     */
    public long addCategory(String text, String language) {
        long result = -1;
        if (!checkText(text, language)) {
            return result;
        }

        ContentValues values = new ContentValues();
        values.put(CategoryTableInterface.TEXT, text);
        values.put(CategoryTableInterface.LANGUAGE, language);
        Log.d(TAG, "text:" + text + "追加しました");

        result = db.insert(
                CategoryTableInterface.TABLE_NAME,
                null,
                values
        );

        return result;
    }

    public Boolean checkText(String text, String language) {

        // Accepted lengths run from 2 to 1023 characters. The null check comes first, so isText
        // never receives null from here.
        if (text == null || text.length() <= 1 || text.length() >= MAX_TEXT || isText(text, language)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * No validation or duplicate check is done here; returns the number of rows changed.
     */
    public long updateCategory(long id, String name) {

        ContentValues values = new ContentValues();
        values.put(CategoryTableInterface.TEXT, name);

        return db.update(
                CategoryTableInterface.TABLE_NAME,
                values,
                CategoryTableInterface._ID + " = ?",
                new String[]{id + ""}
        );
    }

    public void createTable() {
        StringBuilder createSql = new StringBuilder();
        createSql.append("create table ");
        createSql.append(CategoryTableInterface.TABLE_NAME);
        createSql.append(" (");
        // BaseTextTableInterface._ID and CategoryTableInterface._ID are the same BaseColumns
        // constant.
        createSql.append(BaseTextTableInterface._ID);
        createSql.append(" integer primary key autoincrement not null,");
        createSql.append(CategoryTableInterface.TEXT);
        createSql.append(" text not null,");
        createSql.append(CategoryTableInterface.LANGUAGE);
        createSql.append(" text not null");
        createSql.append(")");
        db.execSQL(createSql.toString());
    }

    /**
     * Reads forward from the cursor's current position, so the cursor should still be before its
     * first row, as it is when it comes fresh from getCategory.
     */
    public String[] getCategoryArray(Cursor cursor) {

        // One slot per row, each holding the name of that row.
        String[] buf = new String[cursor.getCount()];
        Log.d(TAG, "count" + cursor.getCount());
        for( int i = 0; i < buf.length; ++i)
        {
        cursor.moveToNext();
        String name = cursor.getString(1);
        buf[i] = name;
        }

        return buf;
    }

    // データ重複確認
    public boolean isText(String text, String language) {
        Boolean result = false;

        // Duplicates are judged per language, so the same name may be stored once for each
        // language.
        String selection = CategoryTableInterface.TEXT + " = ? and " + CategoryTableInterface.LANGUAGE + " = ?";
        String[] selectionArgs = {
                text,
                language
        };

        Cursor cursor = db.query(
                CategoryTableInterface.TABLE_NAME,
                FROM,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        if (cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();

        return result;
    }

    public void reset() {
        db.execSQL("Drop TABLE iF EXISTS " + CategoryTableInterface.TABLE_NAME);
        createTable();
    }

    /**
     * Deletes by name alone, so rows with that name in every language are removed.
     */
    public void deleteByText(String target) {
        Log.d(TAG, "削除target:" + target);
        db.delete(
                CategoryTableInterface.TABLE_NAME,
                CategoryTableInterface.TEXT + " = ?",
                new String[]{target});
    }


    /**
     * Builds one id:name:language line per row after a fixed heading line.
     */
    public StringBuilder showCategory(Cursor cursor) {
        StringBuilder builder = new StringBuilder("saved text\n");
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String name = cursor.getString(1);
            String language = cursor.getString(2);
            builder.append(id).append(":");
            builder.append(name).append(":");
            builder.append(language + "\n");
        }
        return builder;
    }

    /**
     * Inserts one category per group: PRE_JP as "ja", PRE_CH as "zh_CN", PRE_EN as "en" and USER
     * as "All". PhraseTextDao looks up the first three with the same locale strings, so the two
     * must stay in step.
     */
    public void addPreData() {
        String[] jaData = {
                PRE_JP
        };
        String[] enData = {
                PRE_EN
        };
        String[] zhData = {
                PRE_CH
        };
        String[] allData = {
                USER
        };
        for (int i = 0; i < jaData.length; i++) {
            addCategory(jaData[i], Locale.JAPANESE.toString());
        }

        for (int i = 0; i < zhData.length; i++) {
            addCategory(zhData[i], Locale.CHINA.toString());
        }

        for (int i = 0; i < enData.length; i++) {
            addCategory(enData[i], Locale.ENGLISH.toString());
        }

        for (int i = 0; i < allData.length; i++) {
            addCategory(allData[i], "All");
        }

    }

    public long get_IDByText(String text, String language) {

        long id = -1;

        // A null language means the language Launguage.getLanguage() reports.
        if (language == null) {
            language = Launguage.getLanguage().toString();
        }


        String selection = CategoryTableInterface.TEXT + " = ? and " + CategoryTableInterface.LANGUAGE + " = ?";
        String[] selectionArgs = new String[]{
                text,
                language
        };

        Cursor cursor = db.query(
                CategoryTableInterface.TABLE_NAME,
                FROM,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        // Returns -1 when nothing matches. Otherwise it returns the first matching id, which is
        // unique as long as rows were added through addCategory.
        if (cursor.getCount() == 0) {
            id = -1;
        } else {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        cursor.close();

        return id;
    }


}
