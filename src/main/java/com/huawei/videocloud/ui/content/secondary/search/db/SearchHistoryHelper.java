/*
 * Opens the app's VideoCloud.db through SQLiteOpenHelper and keeps a RecentSearchHistory table in
 * which each search word is stored once. getRecentSearches reads every word and returns them in
 * the reverse of the order the query yields.
 */
package com.huawei.videocloud.ui.content.secondary.search.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores the recent search history.
 */
public final class SearchHistoryHelper extends SQLiteOpenHelper
{

    /**
     * @param context the context
     */
    public SearchHistoryHelper(final Context context)
    {
        // At version 1, onCreate runs when the database file does not exist yet.
        super(context, "VideoCloud.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        // The UNIQUE constraint on word rejects a second row with the same text, and the
        // autoincrement ids keep rising.
        db.execSQL("CREATE TABLE IF NOT EXISTS RecentSearchHistory (id integer primary key autoincrement, word varchar(50) NOT NULL UNIQUE);");
    }

    /**
     * The database is at version 1, so there is nothing to upgrade.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
    }

    /**
     * Gets the recent search words, newest first.
     */
    public List<String> getRecentSearches()
    {
        List<String> words = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The query names no columns, selection or ordering, so every row is read; the list is
        // reversed afterwards, which puts later rows first when rows come back in insertion order.
        Cursor cursor = db.query("RecentSearchHistory",null,null,null,null,null,null);
        if(cursor != null && cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                String word = cursor.getString(cursor.getColumnIndex("word"));
                words.add(word);
            }
        }
        db.close();
        Collections.reverse(words);
        if( cursor != null)
        {
            cursor.close();
        }
        return words;
    }

}
