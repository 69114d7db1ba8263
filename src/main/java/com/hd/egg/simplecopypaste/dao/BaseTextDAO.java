/*
 * Shared data access for SQLite tables that hold text rows with a copy count and a last-used time.
 * Each constructor stores the database and then calls init(), in which a subclass sets TableName,
 * and every query here runs against that table. Subclasses add listing and table creation. This
 * class updates rows, detects duplicates, trims the table to maxHistory rows, and drops and
 * recreates the table.
 */
package com.hd.egg.simplecopypaste.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.hd.egg.simplecopypaste.dto.Text;

public abstract class BaseTextDAO {
    protected static final int MAX_TEXT = 1024;
    protected static final String TAG = "BaseTextDAO";
    protected SQLiteDatabase db;
    /**
     * Column order of every query here, and subclasses read results by position: 0 is _id, 1 is
     * text, 2 is copy_cnt and 3 is time.
     */
    protected String[] from = {BaseColumns._ID, BaseTextTableInterface.TEXT,
            BaseTextTableInterface.COPY_CNT, BaseTextTableInterface.TIME};
    protected String TableName;
    /**
     * Row limit used when trimming and, in subclasses, as the query LIMIT; setMaxHistory changes
     * it.
     */
    protected int maxHistory = 30;
    protected String orderBy;

    //コンストラクタ
    public BaseTextDAO() {
        // No database is given here, so db stays null until a subclass assigns it, as
        // PhraseTextDao does.
        init();
    }

    //コンストラクタ
    public BaseTextDAO(SQLiteDatabase db) {
        this.db = db;
        init();
    }

    //コンストラクタ
    public BaseTextDAO(ClipboardTextOpenHelper helper) {
        db = helper.getReadableDatabase();
        init();
    }

    /**
     * Runs from each constructor before any subclass constructor body, so it should only set
     * TableName and must not rely on subclass fields.
     */
    public abstract void init();

    public abstract Cursor getTextList(String order_by);

    public abstract String[] getTextArray(Cursor cursor);

    public abstract void createTable();


    /**
     * Sets the stored count of the row with clip_text's id to the count in clip_text plus one, and
     * stamps the time with now, so that row sorts as most recent by time. Returns the number of
     * rows updated, or -1 when the check below fails.
     */
    public int addCopyCnt(Text clip_text) {
        int ret = -1;
        ContentValues values = new ContentValues();
        long copy_cnt = clip_text.getCopy_cnt() + 1;

        if (copy_cnt < Long.MAX_VALUE) {
            long id = clip_text.get_ID();
            values.put(BaseTextTableInterface.COPY_CNT, copy_cnt);
            Long current = System.currentTimeMillis();
            values.put(BaseTextTableInterface.TIME, current);
            ret = db.update(
                    TableName,
                    values,
                    BaseColumns._ID + " = ?",
                    new String[]{id + ""}
            );
        }

        return ret;
    }

    /**
     * Replaces the text of row id and refreshes its time, and returns the number of rows changed,
     * which is 0 when no row has that id.
     */
    public long update(long id, String text) {

        ContentValues values = new ContentValues();
        values.put(BaseTextTableInterface.TEXT, text);

        Long current = System.currentTimeMillis();
        values.put(BaseTextTableInterface.TIME, current);

        return db.update(
                TableName,
                values,
                BaseColumns._ID + " = ?",
                new String[]{id + ""}
        );
    }

    /**
     * データ重複確認
     *
     * @return　データあり：true データなし：false
     */

    public boolean isText(String text) {
        Boolean result = false;

        String selection = BaseTextTableInterface.TEXT + " = ?";
        String[] selectionArgs = {
                text,
        };

        Cursor cursor = db.query(
                TableName,
                from,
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
        // Every row is lost, and createTable rebuilds an empty table with the subclass schema.
        db.execSQL("Drop TABLE iF EXISTS " + TableName);
        createTable();
    }

    public void setMaxHistory(int max_history) {
        this.maxHistory = max_history;
    }

    public void checkMaxHitory(String order_by) {

        Cursor cursor = db.query(
                TableName,
                from,
                null,
                null,
                null,
                null,
                order_by
        );

        // Rows come sorted by order_by, so the deletions below remove the first rows in that
        // order; with "time" ascending those are the oldest.
        long count = cursor.getCount();
        // maxまでのときは古いの削除処理は必要なし、
        if (maxHistory >= cursor.getCount()) {
            cursor.close();
            return;
        }

        // For example, with 35 rows and maxHistory 30, count starts at 5, so it deletes the first 5
        // rows.
        for (count -= maxHistory; count > 0; count--) {

            //取得したカーソルを1レコード移動
            cursor.moveToNext();
            //idを取得
            long current_id = cursor.getLong(0);

            // maxを超えた分のログを削除
            db.delete(TableName, BaseColumns._ID + " = ?", new String[]{current_id + ""});

        }
        cursor.close();
    }

    public void delete(String target) {
        // Removes every row whose text equals target exactly.
        db.delete(TableName, BaseTextTableInterface.TEXT + " = ?", new String[]{target});
    }
}
