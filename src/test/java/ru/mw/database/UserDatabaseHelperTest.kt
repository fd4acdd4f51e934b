/*
 * Builds an empty database file stamped with version 2, then opens it through UserDatabaseHelper
 * so that its upgrade runs, and queries both tables. rawQuery throws if a table is missing, which
 * fails the test.
 */
package ru.mw.database

import android.database.sqlite.SQLiteDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserDatabaseHelperTest {

    @Test
    fun upgradeFromVersion2EndsWithTheMapTypesAndHceLogTables() {
        val app = RuntimeEnvironment.getApplication()
        // Removes a file left by an earlier test, so the helper sees exactly the version set
        // below.
        app.deleteDatabase("user.db")
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("user.db"), null).apply { version = 2; close() }
        UserDatabaseHelper(app).writableDatabase.use {
            it.rawQuery("SELECT * FROM geo_points_types", null).close()
            it.rawQuery("SELECT * FROM verification_log", null).close()
        }
    }
}
