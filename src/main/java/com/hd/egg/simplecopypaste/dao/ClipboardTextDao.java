/*
 * Stores clipboard history in the copy_text table. add validates the text and rejects duplicates,
 * trims the table oldest-first through checkMaxHitory, and then inserts the row with a zero count
 * and the current time. getTextList reads at most maxHistory rows. getTextArray or
 * showClipboardText turn such a cursor into strings.
 */
package com.hd.egg.simplecopypaste.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ClipboardTextDao extends BaseTextDAO {


    public ClipboardTextDao() {
        super();
    }

    public ClipboardTextDao(ClipboardTextOpenHelper helper) {
        super(helper);
    }

    public ClipboardTextDao(SQLiteDatabase db) {
        super(db);
    }


    @Override
    public void init() {
        TableName = ClipboardTableInterface.TABLE_NAME;
    }

    @Override
    public Cursor getTextList(String order_by) {
        // A null order_by falls back to the inherited orderBy field.
        String orderBy = order_by != null ? order_by : this.orderBy;

        Cursor cursor = db.query(
                TableName,
                from,
                null,
                null,
                null,
                null,
                orderBy,
                String.valueOf(maxHistory)
        );
        return cursor;
    }

    /**
     * Reads column 1 forward from the cursor's current position, so pass a cursor that has not
     * been moved yet.
     */
    @Override
    public String[] getTextArray(Cursor cursor) {
        // One slot per row, each holding the text of that row.
        String[] buf = new String[cursor.getCount()];
        Log.d(TAG, "count" + cursor.getCount());
        for (int i = 0; i < buf.length; ++i) {
            cursor.moveToNext();
            String name = cursor.getString(1);
            buf[i] = name;
        }
        return buf;
    }


    /**
     * create original Table
     */
    @Override
    public void createTable() {

        String createSql = "";
        String table_name = ClipboardTableInterface.TABLE_NAME;

        createSql = "create table " + table_name + " (";
        createSql += ClipboardTableInterface._ID + " integer primary key autoincrement not null,";
        createSql += ClipboardTableInterface.TEXT + " text not null,";
        createSql += ClipboardTableInterface.COPY_CNT + " integer,";
        createSql += ClipboardTableInterface.TIME + " integer";
        createSql += ")";
        db.execSQL(createSql);
    }

    /**
     * Reads columns by position in the order of the inherited from array, and writes one
     * id:text:count:time line per row.
     */
    public StringBuilder showClipboardText(Cursor cursor) {
        StringBuilder builder = new StringBuilder("saved text\n");
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String name = cursor.getString(1);
            long copy_cnt = cursor.getLong(2);
            long time = cursor.getLong(3);
            builder.append(id).append(":");
            builder.append(name).append(":");
            builder.append(copy_cnt).append(":");
            builder.append(time + "\n");
        }
        return builder;
    }

    /**
     * Inserts maxHistory rows named 0_testdata, 1_testdata and so on; each add trims the table
     * first.
     */
    public void test_data() {
        // input test data
        for (int i = 0; i < maxHistory; i++) {
            add(i + "_testdata");
        }
    }

    public long add(String text) {
        long id = -1;
        // Returns -1 for null, for one character or less, for 1024 characters or more, or for text
        // already stored. For example "ok" passes the length test and "k" does not.
        if (text == null || text.length() <= 1 || text.length() >= MAX_TEXT || isText(text)) {
            return id;
        }

        // Trimming runs before the insert, so the new row is never among the rows deleted. The
        // oldest rows go first.
        checkMaxHitory("time");

        ContentValues values = new ContentValues();
        values.put(BaseTextTableInterface.TEXT, text);
        values.put(BaseTextTableInterface.COPY_CNT, 0);

        Long current = System.currentTimeMillis();
        values.put(BaseTextTableInterface.TIME, current);
        Log.d(TAG, "text:" + text + "追加しました");
        // insert returns the new row id, or -1 if SQLite fails to insert.
        id = db.insert(TableName, null, values);

        return id;
    }

}
