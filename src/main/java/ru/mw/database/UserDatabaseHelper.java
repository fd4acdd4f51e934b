/*
 * Opens and versions the SQLite file user.db, and builds or migrates its tables. onCreate builds
 * the latest schema directly. onUpgrade runs a chain of steps, each gated on oldVersion, in
 * ascending order, so a device several versions behind runs every step it skipped. Provider and
 * category tables are rebuilt through createSharedTables, which logs and swallows errors, and
 * clearProviderState, which drops them. Favourites rows move between table schemas through
 * copyTable. copyBundledDatabase unpacks a gzip asset into static.db beside user.db and records
 * configuration_id in preferences.
 */
package ru.mw.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import ru.mw.contentproviders.ProvidersRemoteProvider;
import ru.mw.repositories.reports.ReportsContract;
import ru.mw.utils.Utils;

public class UserDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Stored as the configuration_id value in preferences by copyBundledDatabase.
     */
    private static final int configurationId = 4618310;
    private static final String databaseName = "user.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
     * any new step must be gated below the new number.
     */
    private static final int databaseVersion = 49;

    public UserDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * Reads every row of the source and inserts it into the target by column name, so the target
     * needs each source column name. An empty source gives no rows, and the cursor is still
     * closed.
     */
    private void copyTable(SQLiteDatabase db, String fromTableName, String toTableName) {
        Cursor cursor = db.query(fromTableName, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ContentValues cv = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, cv);
                db.insert(toTableName, null, cv);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private static final void copyBundledDatabase(SQLiteDatabase db, Context context, int currentVersion) throws IOException {
        Utils.logClassMessage(UserDatabaseHelper.class, "Updating database");

        // static.db lives next to user.db
        String path = db.getPath().substring(0
                , db.getPath()
                        .lastIndexOf(databaseName)) + "static.db";

        File currentStaticDb = new File(path);

        // Deleting first means the copy below runs whenever the delete succeeded or no file was
        // there.
        currentStaticDb.delete();
        if (!currentStaticDb.exists()) {
            Utils.logClassMessage(UserDatabaseHelper.class, "Copying new bundled database");
            OutputStream output;
            // FileOutputStream throws FileNotFoundException when the directory is missing. The
            // catch creates the parent directories and retries, and a second failure propagates to
            // the caller.
            try {
                output = new FileOutputStream(currentStaticDb);
            } catch (FileNotFoundException e) {
                currentStaticDb.getParentFile().mkdirs();
                output = new FileOutputStream(currentStaticDb);
            }
            byte[] buffer = new byte[1024];
            // The asset is decompressed as it is read, in chunks of up to 1024 bytes.
            InputStream input = new GZIPInputStream(context.getAssets().open("static.db.gzip"), 1024);
            int length = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = input.read(buffer, 0, 1024)) > 0) {
                output.write(buffer, 0, length);
            }
            output.close();
            output.flush();
            input.close();
        }

        // A currentVersion of 0 means a fresh database, so the row is inserted. Otherwise the
        // existing configuration_id row is updated in place.
        if (db.isOpen()) {
            ContentValues cv = new ContentValues();
            cv.put("key", "configuration_id");
            cv.put("account", "ALL");
            cv.put("value", configurationId);
            if (currentVersion == 0) {
                db.insert("preferences", null, cv);
            } else {
                db.update("preferences", cv, "key = 'configuration_id'", null);
            }
        }
    }

    /**
     * A failure here is only logged, so it never aborts onCreate or onUpgrade.
     */
    public static final void createSharedTables(SQLiteDatabase db) {
        try {
            ProvidersTable.createTable(db);
            CategoryProviderRelativeTable.createTable(db);
        } catch (Exception ex) {
            Utils.logThrowable(ex);
        }
    }

    /**
     * Removes the provider timestamp and version preferences and drops both provider tables.
     * Callers must run createSharedTables afterwards. The under-45 step relies on the under-46
     * step, which always follows it, to do that.
     */
    private void clearProviderState(SQLiteDatabase db) {
        db.delete("preferences"
                , "key = 'providers_last_time_updated'"
                , null);
        db.delete("preferences"
                , "key = '" + ProvidersRemoteProvider.remoteVersionKey + "'"
                , null);
        db.execSQL("DROP TABLE IF EXISTS " + ProvidersTable.getTableName());
        db.execSQL("DROP TABLE IF EXISTS category_provider_relative");
    }

    private void createReportsTables(SQLiteDatabase db) {
        db.execSQL(ReportsContract.getReportsCreateSql());
        db.execSQL(ReportsContract.getQvcCreateSql());
        db.execSQL(ReportsContract.getQvpCreateSql());
        db.execSQL(ReportsContract.getQvvCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ConnectedCardsTable.createTableSql());
        db.execSQL(RatesTable.createTableSql());
        db.execSQL(DashboardItemsTable.createTableSql());
        new FavouritesTableV2(db).createTable();
        createReportsTables(db);
        db.execSQL(PreferencesTable.createTableSql());
        db.execSQL(GeoPointsTypes.createTableSql());
        db.execSQL(VerificationLogTable.createTableSql());
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s TEXT)", "analytics", "_id", "ts", "text"));
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER)", "billshash", "_id", "bill_id"));
        createSharedTables(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS fragment_to_analytics (fragmentName text, analyticName text, PRIMARY KEY (fragmentName))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 21) {
            db.execSQL("DROP TABLE IF EXISTS providers;");
            // The preferences table only exists above version 2, because it is created by the step
            // just below for versions 2 and under.
            if (oldVersion > 2) {
                db.execSQL("UPDATE preferences set value=1 WHERE key='configuration_id'");
            }
        }
        if (oldVersion <= 2) {
            db.execSQL(PreferencesTable.createTableSql());
        }
        if (oldVersion <= 7) {
            db.execSQL("DROP TABLE IF EXISTS providers;");
            db.execSQL("DROP TABLE IF EXISTS int_providers;");
            db.execSQL("DROP TABLE IF EXISTS fields;");
            db.execSQL("DROP TABLE IF EXISTS int_fields;");
            db.execSQL("DROP TABLE IF EXISTS complex_fields_const_values;");
            db.execSQL("DROP TABLE IF EXISTS complex_fields_enum_values;");
            db.execSQL("DROP TABLE IF EXISTS foreign_complex_fields_const_values;");
            db.execSQL("DROP TABLE IF EXISTS foreign_complex_fields_enum_values;");
            db.execSQL("DROP TABLE IF EXISTS phonepool;");
            db.execSQL("DROP TABLE IF EXISTS payment_methods;");
        }
        // Runs on every upgrade whatever oldVersion is. This also means the providers table exists
        // when the under-34 step drops it without IF EXISTS.
        createSharedTables(db);
        // The condition reduces to oldVersion <= 13. Favourites is rebuilt empty with the V1
        // schema.
        if (oldVersion <= 8 || oldVersion <= 13) {
            db.execSQL("DROP TABLE IF EXISTS favourites");
            new FavouritesTableV1(db).createTable();
        }
        if (oldVersion <= 12) {
            db.execSQL("DROP TABLE IF EXISTS rates");
            db.execSQL(RatesTable.createTableSql());
        }
        if (oldVersion <= 20) {
            db.execSQL("DROP TABLE IF EXISTS qvc");
            db.execSQL("DROP TABLE IF EXISTS qvp");
            db.execSQL("DROP TABLE IF EXISTS qvv");
        }

        if (oldVersion <= 23) {
            db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s TEXT)", "analytics", "_id", "ts", "text"));
        }

        if (oldVersion <= 24) {
            db.execSQL("DROP TABLE IF EXISTS reports");
            db.execSQL("DROP TABLE IF EXISTS reports_qvc");
            db.execSQL("DROP TABLE IF EXISTS reports_qvp");
            db.execSQL("DROP TABLE IF EXISTS reports_qvv");
            createReportsTables(db);
        }
        if (oldVersion <= 25) {
            db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER)", "billshash", "_id", "bill_id"));
        }
        if (oldVersion <= 29) {
            db.execSQL("DROP TABLE IF EXISTS mybalances");
        }
        // Applies to versions 14 to 30 only. Versions 13 and below skip it because favourites was
        // just recreated above.
        if (oldVersion < 31 && oldVersion > 13) {
            db.execSQL("ALTER TABLE favourites ADD COLUMN schedule_status TEXT");
            db.execSQL("ALTER TABLE favourites ADD COLUMN isLastDay INTEGER DEFAULT '0'");
            db.execSQL("ALTER TABLE favourites ADD COLUMN nextPaymentDate TEXT");
        }


        // Applies to versions 2 to 33. Preferences is rebuilt with the current schema by renaming
        // the table inside the create SQL, copying four columns across, then swapping the tables.
        // Provider state is reset afterwards.
        if (oldVersion < 34 && oldVersion >= 2) {
            db.execSQL(PreferencesTable.createTableSql().replace("preferences", "preferences_temp"));
            db.execSQL("INSERT INTO preferences_temp SELECT _id,account,key,value FROM preferences");
            db.execSQL("DROP TABLE preferences");
            db.execSQL("ALTER TABLE preferences_temp RENAME TO preferences");
            // Provider upgrade
            db.execSQL("DROP TABLE "+ProvidersTable.getTableName());
            createSharedTables(db);
            db.execSQL("DELETE FROM preferences WHERE key = 'autoupdate_favourites'");
            db.delete("preferences", "key = '" + ProvidersRemoteProvider.remoteVersionKey + "'", null);
            db.delete("preferences", "key = 'providers_last_time_updated'", null);
        }

        // Verification log data is dropped and the table recreated empty.
        if (oldVersion<37){
            db.execSQL("DROP TABLE IF EXISTS balances");
            db.execSQL("DROP TABLE IF EXISTS verification_log");
            db.execSQL(VerificationLogTable.createTableSql());
        }

        if (oldVersion<40) {
            db.execSQL("DROP TABLE IF EXISTS geo_points_types");
            db.execSQL(GeoPointsTypes.createTableSql());
        }
        // Resets provider state, rebuilds favourites empty and clears billshash. Any stored
        // favourites are lost here.
        if (oldVersion < 45) {
            clearProviderState(db);
            new FavouritesTableV1(db).dropTable();
            new FavouritesTableV1(db).createTable();
            db.execSQL("DELETE FROM preferences WHERE key = 'autoupdate_favourites'");
            db.execSQL("DELETE FROM billshash");
        }

        if (oldVersion < 46) {
            clearProviderState(db);
            createSharedTables(db);
        }

        if(oldVersion < 47) {
            db.execSQL("CREATE TABLE IF NOT EXISTS fragment_to_analytics (fragmentName text, analyticName text, PRIMARY KEY (fragmentName))");
        }

        // Drops the gpo_log and h tables along with the provider state, then restores the shared
        // tables.
        if (oldVersion < 48) {
            clearProviderState(db);
            db.execSQL("DROP TABLE IF EXISTS gpo_log");
            db.execSQL("DROP TABLE IF EXISTS h");
            createSharedTables(db);
        }

        if (oldVersion < 49) {
            // Move favourites through a temporary table into the new schema
            TableMigrationHelper oldTable = new FavouritesTableV1(db);
            TableMigrationHelper newTable = new FavouritesTableV2(db);

            oldTable.recreateTable();
            // Rows must reach the temp table before the drop on the next step, or they would be
            // lost.
            copyTable(db, oldTable.getTableName(), oldTable.getTempTableName());
            // Drop source table
            oldTable.dropTable();
            newTable.createTable();
            // Each column name in the temp table must exist in the V2 table for its rows to be
            // inserted.
            copyTable(db, oldTable.getTempTableName(), newTable.getTableName());
            oldTable.dropTempTable();
        }
    }
}
