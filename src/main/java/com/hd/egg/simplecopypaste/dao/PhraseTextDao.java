/*
 * Stores preset and user phrases in the phrase_text table, each tagged with a category id and a
 * language string. Listing returns only rows in the current language or marked "All", up to
 * maxHistory rows. add fills in the current language when none is given, and refuses text that
 * isText flags as invalid or already present for that language. A CategoryDao on the same database
 * supplies category ids, which addPreData uses to reload the built-in phrases in three languages.
 */
package com.hd.egg.simplecopypaste.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hd.egg.simplecopypaste.lib.Launguage;

import java.util.Locale;

public class PhraseTextDao extends BaseTextDAO {


    private static final String TAG = "PhraseDAO";
    /**
     * Category lookups go through the same database as the phrase table.
     */
    private CategoryDao cDao;

    public PhraseTextDao(ClipboardTextOpenHelper helper) {
        // The implicit super() call has already run init(), so TableName is set before db is
        // assigned here.
        db = helper.getReadableDatabase();
        cDao = new CategoryDao(db);
    }

    public PhraseTextDao(SQLiteDatabase db) {
        this.db = db;
        cDao = new CategoryDao(db);

    }

    @Override
    public void init() {
        TableName = PhraseTextTableInterface.TableName;
    }

    @Override
    public Cursor getTextList(String order_by) {
        // The current language as Launguage.getLanguage() reports it; rows marked "All" are shown
        // whatever the language.
        String language = Launguage.getLanguage().toString();

        String selection =
                PhraseTextTableInterface.LANGUAGE + " = ? or " +
                        PhraseTextTableInterface.LANGUAGE + " = ?";

        String[] selectionArgs = new String[]{
                language,
                "All"
        };

        // A null order_by falls back to the inherited orderBy field.
        String orderBy = order_by != null ? order_by : this.orderBy;

        Cursor cursor = db.query(
                TableName,
                from,
                selection,
                selectionArgs,
                null,
                null,
                orderBy,
                String.valueOf(maxHistory)
        );
        return cursor;
    }

    /**
     * Returns the new row id, or -1 when isText flags the text. category_id is stored as given,
     * without checking that the category exists.
     */
    public long add(String text, long category_id, String language) {
        long result = -1;
        if (language == null) {
            language = Launguage.getLanguage().toString();
        }

        // isText checks both length and duplicates, so this one call covers every rejection.
        if (isText(text, language)) {
            return result;
        }

        ContentValues values = new ContentValues();
        values.put(PhraseTextTableInterface.TEXT, text);
        values.put(PhraseTextTableInterface.CATEGORY_ID, category_id);
        values.put(BaseTextTableInterface.COPY_CNT, 0);
        values.put(PhraseTextTableInterface.LANGUAGE, language);

        Long current = System.currentTimeMillis();
        values.put(BaseTextTableInterface.TIME, current);
        Log.d(TAG, "text:" + text + "追加しました");
        result = db.insert(PhraseTextTableInterface.TableName, null, values);
        return result;
    }

    /**
     * Returns true both for a stored duplicate and for text that is empty or longer than MAX_TEXT,
     * and callers read true as "do not add". Unlike ClipboardTextDao.add, a single character and
     * exactly 1024 characters are allowed.
     */
    public boolean isText(String text, String language) {
        Boolean result = false;

        String selection = PhraseTextTableInterface.TEXT + " = ? and " + PhraseTextTableInterface.LANGUAGE + " = ?";
        String[] selectionArgs = new String[]{
                text,
                language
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

        if (text == null || text.length() < 1 || text.length() > MAX_TEXT || cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();

        return result;
    }

    /**
     * Reads column 1 forward from the cursor's current position, so the cursor must not have been
     * moved yet.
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
        // Same columns as the clipboard table plus category_id and language. language is not null,
        // which add ensures by filling in the current one.
        StringBuilder createSqlBld = new StringBuilder();
        createSqlBld.append("create table ");
        createSqlBld.append(PhraseTextTableInterface.TableName);
        createSqlBld.append(" (");
        createSqlBld.append(PhraseTextTableInterface._ID);
        createSqlBld.append(" integer primary key autoincrement not null,");
        createSqlBld.append(PhraseTextTableInterface.TEXT);
        createSqlBld.append(" text not null,");
        createSqlBld.append(PhraseTextTableInterface.CATEGORY_ID);
        createSqlBld.append(" integer,");
        createSqlBld.append(PhraseTextTableInterface.LANGUAGE);
        createSqlBld.append(" text not null,");
        createSqlBld.append(PhraseTextTableInterface.COPY_CNT);
        createSqlBld.append(" integer,");
        createSqlBld.append(PhraseTextTableInterface.TIME);
        createSqlBld.append(" integer");
        createSqlBld.append(")");

        db.execSQL(createSqlBld.toString());
    }


    /**
     * Columns are read by position: _id, text, copy_cnt, time, the order of BaseTextDAO.from.
     */
    public StringBuilder showPhraseText(Cursor cursor) {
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
     * Drops and recreates the phrase table first, so every existing phrase, including user-added
     * ones, is removed before the presets load.
     */
    public void addPreData() {
        // reset
        reset();

        //"PRE_JP";
        long category_id = cDao.get_IDByText(CategoryDao.PRE_JP, Locale.JAPANESE.toString());
        String[] jpPrdData = {
                "ご飯いらない",
                "お疲れ様です。",
                "ご苦労様です",
                "了解しました",
                "取り急ぎ",
                "ワロタ",
                "こんにちは",
                "こんばんは",
                "おはよう",
                "遅れます",
                "また今度",
                "食べに行く",
                "今すぐいきます",
                "また明日",
                "ではでは",
                "またね",
                "お願いします",
                "申し訳ありません",
                "人生オワタ",
                "楽しかったね",
                "楽しみだね"
        };
        // get_IDByText returns -1 when CategoryDao.PRE_JP with "ja" is missing, and autoincrement
        // ids start at 1, so this skips the group only in that case.
        if (category_id > 0) {

            for (int i = 0; i < jpPrdData.length; i++) {
                add(jpPrdData[i], category_id, Locale.JAPANESE.toString());
            }
        }

        // "PRE_EN
        category_id = cDao.get_IDByText(CategoryDao.PRE_EN, Locale.ENGLISH.toString());
        String[] enPrdData = {
                "I don't wanna eat",
                "Well done.",
                "Thank you for your hard work.",
                "Understood",
                "Emergency",
                "Hum",
                "Hello",
                "Good evening",
                "Good morning",
                "I am late. ",
                "See you next time. ",
                "Go for a bite",
                "Right away",
                "See you tomorrow",
                "Bye",
                "Goodbye",
                "Please",
                "Sorry",
                "My life is screwed",
                "So happy",
                "Looking forward"
        };

        // Same rule for the English group, looked up by CategoryDao.PRE_EN with "en".
        if (category_id > 0) {

            for (int i = 0; i < enPrdData.length; i++) {
                add(enPrdData[i], category_id, Locale.ENGLISH.toString());
            }
        }

        // "PRE_CH
        category_id = cDao.get_IDByText(CategoryDao.PRE_CH, Locale.CHINA.toString());

        // A text repeated in this list is stored once, because add asks isText and skips the
        // second copy.
        String[] znPreData = {
                "我不要吃饭",
                "您辛苦了。",
                "您辛苦了。",
                "了解",
                "紧急",
                "哼(表不屑的嘲笑）",
                "你好（白天用）",
                "晚上好",
                "早上好",
                "要迟到了",
                "下次再见",
                "去吃东西",
                "马上就去",
                "明天再见",

                "拜拜",
                "再见",
                "拜托了",
                "抱歉",
                "我的人生完了",
                "真开心呢",
                "很期待呢"
        };

        // Same rule for the Chinese group, looked up by CategoryDao.PRE_CH with "zh_CN".
        if (category_id > 0) {

            for (int i = 0; i < znPreData.length; i++) {
                add(znPreData[i], category_id, Locale.CHINA.toString());
            }
        }

    }

}
