/*
 * Checks under Robolectric that the app's xUtils database configuration opens a file named
 * my_db.db with write-ahead logging turned on.
 */
package com.braterex.xmind;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void databaseOpensWithWriteAheadLogging() throws Exception {
        // Opens the database through xUtils from the configuration App supplies.
        DbManager db = x.getDb(App.getDBConfig());
        assertTrue(db.getDatabase().getPath().endsWith("my_db.db"));
        assertTrue(db.getDatabase().isWriteAheadLoggingEnabled());
    }
}
