/*
 * Inserts four words straight into the RecentSearchHistory table, one of them twice. It then
 * checks that getRecentSearches lists them newest first with the repeat absent.
 */
package com.huawei.videocloud.ui.content.secondary.search.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHelperTest
{
    @Test
    public void recentSearchesComeNewestFirstAndRepeatsAreRefused()
    {
        SearchHistoryHelper helper = new SearchHistoryHelper(RuntimeEnvironment.getApplication());
        for (String word : new String[] {"ocean", "mountain", "ocean", "river"})
        {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("word", word);
            db.insert("RecentSearchHistory", null, values);
        }
        // Rows inserted: ocean, mountain, ocean, river. The second ocean is refused, so newest
        // first gives river, mountain, ocean.
        assertEquals(Arrays.asList("river", "mountain", "ocean"), helper.getRecentSearches());
    }
}
