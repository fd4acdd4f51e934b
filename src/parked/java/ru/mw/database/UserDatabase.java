/*
 * Defines the schema of the SQLite file "user.db" at version 32 through Android's open helper. On
 * a fresh install, onCreate runs each table's creation statement, builds the analytics and
 * billshash tables from inline SQL, then creates the ads and providers tables. For an existing
 * file, onUpgrade checks the stored version against thresholds in ascending order, dropping and
 * recreating or altering tables, so one call carries any older version to 32. Providers creation
 * goes through a helper that logs and swallows failures, so neither path is aborted by it.
 */
package ru.mw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.mw.repositories.reports.ReportsTable;
import ru.mw.utils.Utils;

public class UserDatabase extends SQLiteOpenHelper {
    private final Context appContext;

    public UserDatabase(Context context) {
        // Raising this version number makes the helper call onUpgrade with the stored version as
        // oldVersion, so any schema change here needs a matching upgrade step below.
        super(context, "user.db", null, 32);
        this.appContext = context;
    }

    /**
     * An exception while building the providers table is logged and dropped, so the caller carries
     * on and the table may be missing afterwards.
     */
    public static final void createProvidersTableSafely(SQLiteDatabase db) {
        try {
            ProvidersTable.createFullProvidersTable(db);
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BalancesTable.createTableSql());
        db.execSQL(ConnectedCardsTable.createTableSql());
        db.execSQL(RatesTable.createRatesTableSql());
        db.execSQL(DashboardItems.createTableSql());
        db.execSQL(FavouritesTable.createTableSql());
        db.execSQL(ReportsTable.getCreateReportsTableSql());
        db.execSQL(ReportsTable.getCreateReportsQvcTableSql());
        db.execSQL(ReportsTable.getCreateReportsQvpTableSql());
        db.execSQL(ReportsTable.getCreateReportsQvvTableSql());
        db.execSQL(PreferencesTable.createTableSql());
        db.execSQL(GeoPointsTypes.createTableSql());
        db.execSQL(VerificationLogTable.createTableSql());
        db.execSQL(HCETable.createTableSql());
        db.execSQL(GPOLogTable.createTableSql());
        // The same statement is repeated in the version 23 upgrade step; both copies must produce
        // the same layout.
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s TEXT)", "analytics", "_id", "ts", "text"));
        db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER)", "billshash", "_id", "bill_id"));
        createAdsTable(db, 0, 32);
        createProvidersTableSafely(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The preferences update is skipped for versions 2 and below because that table is only
        // created by the next step for those versions.
        if (oldVersion <= 21) {
            db.execSQL("DROP TABLE IF EXISTS providers;");
            if (oldVersion > 2) {
                db.execSQL("UPDATE preferences set value=1 WHERE key='configuration_id'");
            }
        }
        if (oldVersion <= 2) {
            db.execSQL(PreferencesTable.createTableSql());
        }
        if (oldVersion <= 5) {
            db.execSQL(GeoPointsTypes.createTableSql());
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
        // Runs on every upgrade, not only after the drops above; if the providers table still
        // exists, any resulting exception is only logged.
        createProvidersTableSafely(db);
        // The condition is true for every version up to 13. Favourites is rebuilt from current SQL
        // here, which is why the column additions near the end start above 13.
        if (oldVersion <= 8 || oldVersion <= 13) {
            db.execSQL("DROP TABLE IF EXISTS favourites");
            db.execSQL(FavouritesTable.createTableSql());
        }
        if (oldVersion <= 12) {
            db.execSQL("DROP TABLE IF EXISTS rates");
            db.execSQL(RatesTable.createRatesTableSql());
        }
        // Balances can be rebuilt up to three times, for example three times from version 14. Each
        // rebuild drops first, so the end result is one fresh table.
        if (oldVersion <= 14) {
            db.execSQL("DROP TABLE IF EXISTS balances");
            db.execSQL(BalancesTable.createTableSql());
        }
        if (oldVersion <= 15) {
            db.execSQL("DROP TABLE IF EXISTS balances");
            db.execSQL(BalancesTable.createTableSql());
        }
        if (oldVersion <= 19) {
            db.execSQL("DROP TABLE IF EXISTS balances");
            db.execSQL(BalancesTable.createTableSql());
        }
        if (oldVersion <= 20) {
            // The old qv tables are replaced by the reports_ tables, and versions reaching here
            // also pass the version 24 step that creates them.
            db.execSQL("DROP TABLE IF EXISTS qvc");
            db.execSQL("DROP TABLE IF EXISTS qvp");
            db.execSQL("DROP TABLE IF EXISTS qvv");
        }
        if (oldVersion <= 22) {
            db.execSQL("DROP TABLE IF EXISTS verification_log");
            db.execSQL("DROP TABLE IF EXISTS h");
            db.execSQL(VerificationLogTable.createTableSql());
            db.execSQL(HCETable.createTableSql());
        }
        if (oldVersion <= 23) {
            db.execSQL("DROP TABLE IF EXISTS gpo_log");
            db.execSQL(GPOLogTable.createTableSql());
            db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s TEXT)", "analytics", "_id", "ts", "text"));
        }
        if (oldVersion <= 24) {
            db.execSQL("DROP TABLE IF EXISTS reports");
            db.execSQL("DROP TABLE IF EXISTS reports_qvc");
            db.execSQL("DROP TABLE IF EXISTS reports_qvp");
            db.execSQL("DROP TABLE IF EXISTS reports_qvv");
            db.execSQL(ReportsTable.getCreateReportsTableSql());
            db.execSQL(ReportsTable.getCreateReportsQvcTableSql());
            db.execSQL(ReportsTable.getCreateReportsQvpTableSql());
            db.execSQL(ReportsTable.getCreateReportsQvvTableSql());
        }
        if (oldVersion <= 25) {
            db.execSQL(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER)", "billshash", "_id", "bill_id"));
        }
        if (oldVersion <= 29) {
            db.execSQL("DROP TABLE IF EXISTS mybalances");
        }
        // Example: upgrading from 20 adds the three schedule columns in place, keeping existing
        // favourites rows.
        if (oldVersion < 31 && oldVersion > 13) {
            db.execSQL("ALTER TABLE favourites ADD COLUMN schedule_status TEXT");
            db.execSQL("ALTER TABLE favourites ADD COLUMN isLastDay INTEGER DEFAULT '0'");
            db.execSQL("ALTER TABLE favourites ADD COLUMN nextPaymentDate TEXT");
        }
        // Copying into a temporary table before the drop keeps the four listed preference columns;
        // the rename must come last so that "preferences" exists again. The providers table is
        // dropped without IF EXISTS and then recreated.
        if (oldVersion < 32 && oldVersion >= 2) {
            // The replace renames every occurrence of "preferences" in the creation SQL, which
            // gives an identically shaped temporary table.
            db.execSQL(PreferencesTable.createTableSql().replace("preferences", "preferences_temp"));
            db.execSQL("INSERT INTO preferences_temp SELECT _id,account,key,value FROM preferences");
            db.execSQL("DROP TABLE preferences");
            db.execSQL("ALTER TABLE preferences_temp RENAME TO preferences");
            db.execSQL("DROP TABLE " + ProvidersTable.fullProvidersTableName());
            createProvidersTableSafely(db);
            // Stored autoupdate_favourites rows for any account are removed after the copy.
            db.execSQL("DELETE FROM preferences WHERE key = 'autoupdate_favourites'");
        }
    }

    private void createAdsTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(AdsTable.createTableSql());
    }
}
