package db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Base {@link db.migration.DatabaseMigration} class.
 * <p>
 * A {@link db.migration.DatabaseMigration} defines the logic for changing the database from one version to the next.
 */
public abstract class DatabaseMigration {

    /**
     * {@link DatabaseMigration} start/from version.
     */
    public final int startVersion;

    /**
     * {@link DatabaseMigration} end/to version.
     */
    public final int endVersion;

    /**
     * Both versions are final, so a migration always covers one fixed pair, such as 3 to 4.
     * Checking the range is left to the caller.
     */
    public DatabaseMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Run database migration script(s).
     *
     * @param database SQLite database to migrate.
     */
    public abstract void migrate(@NonNull SupportSQLiteDatabase database);
}
