/*
 * Picks which favourites repository an account uses and returns it inside one shared
 * BaseFavouritesRepository. Every public entry goes through createRepository, which takes the
 * RepositoryFactory from the application's account scope holder. The factory picks the
 * auto-updating repository on a first load or when the autoupdate_favourites preference is over a
 * day old, and the local one when asked or when that value is fresh. Each choice is swapped into
 * the same wrapper.
 */
package ru.mw.repositories.favourites;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.database.PreferencesTable;
import ru.mw.favourites.api.FavouritesApiCreator;
import ru.mw.repositories.favourites.di.BaseFavouritesRepository;

public class FavouritesRepositories {
    /**
     * One day in seconds: 86400.
     */
    public static final Long autoupdateIntervalSeconds = 24 * 60 * 60L;


    public static FavouritesRepository getRepository(Context ctx, Account account, FavouritesApiCreator apiCreator, boolean isFirst) {
        return createRepository(ctx, account, apiCreator, isFirst, false);
    }

    /**
     * No API creator is passed, so if the auto-updating repository is picked it receives null.
     */
    public static FavouritesRepository getRepositoryIgnoringApi(Context ctx, Account account, boolean isFirst) {
        return createRepository(ctx, account, null, isFirst, false);
    }

    public static FavouritesRepository getRepositoryWithFlags(Context ctx, Account account, boolean isFirst, boolean isLocal) {
        return createRepository(ctx, account, null, isFirst, isLocal);
    }

    public static FavouritesRepository createRepository(Context ctx, Account account, FavouritesApiCreator apiCreator, boolean isFirst, boolean isLocal) {
        // The cast throws unless the application object is an AuthenticatedApplication.
        AuthenticatedApplication application = (AuthenticatedApplication) ctx.getApplicationContext();
        RepositoryFactory factory = application.getAccountScopeHolder().getFavouritesRepositoryFactory();
        return factory.selectRepository(ctx, account, apiCreator, isFirst, isLocal);
    }

    /**
     * Returns the stored second count, or 0 when the key is missing, which makes the staleness
     * check pass.
     */
    public static long getLastAutoupdateTime(Context context, Account account) {
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = 'autoupdate_favourites'", null, null);
        long r = 0;
        if (cursor.moveToFirst()) {
            r = Long.valueOf(cursor.getString(cursor.getColumnIndex("value")));
        }
        cursor.close();
        return r;
    }

    public static class RepositoryFactory {
        private BaseFavouritesRepository repository;

        /**
         * The wrapper is created once and afterwards only has its inner repository replaced, so
         * callers keep one object across selections.
         */
        private FavouritesRepository obtainRepository(FavouritesRepository repository) {
            if (this.repository == null) {
                this.repository = new BaseFavouritesRepository(repository);
            } else {
                this.repository.setRepository(repository);
            }
            return this.repository;
        }


        /**
         * Cancels work on the shared wrapper; does nothing if no repository was ever selected.
         */
        public void release() {
            if (repository != null) {
                repository.cancelAll();
            }
        }

        public FavouritesRepository selectRepository(Context ctx, Account account, FavouritesApiCreator apiCreator, boolean isFirst, boolean isLocal) {
            if (isFirst && isLocal) {
                throw new IllegalStateException("Two flags cann't be true in the same time!");
            }

            if (isFirst) {
                return obtainRepository(new FavouritesAutoUpdateRepository(ctx, account, apiCreator));
            } else if (isLocal) {
                return obtainRepository(new LocalFavouritesRepository(ctx, account));
            } else {
                Long nowSeconds = System.currentTimeMillis() / 1000;
                // Example: last update at 1000 and now at 90000 gives 89000 > 86400, so the
                // auto-updating repository is used.
                if (nowSeconds - getLastAutoupdateTime(ctx, account) > autoupdateIntervalSeconds) {
                    return obtainRepository(new FavouritesAutoUpdateRepository(ctx, account, apiCreator));
                } else {
                    return obtainRepository(new LocalFavouritesRepository(ctx, account));
                }
            }
        }


    }


}
