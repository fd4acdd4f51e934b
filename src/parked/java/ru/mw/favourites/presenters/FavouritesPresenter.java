/*
 * Drives a favourites screen for the account held in AccountStorage. refresh loads favourites
 * through FavouritesRequest and collects each row's root_provider_id. It then feeds those ids to
 * loadByIds, which queries matching folders and providers. search runs a filtered query sorted by
 * normalized_title. Each of the three pipelines is added to getSubscription, bound to the
 * lifecycle and delivers on the main thread. The static handlers take the presenter explicitly and
 * update its view.
 */
package ru.mw.favourites.presenters;

import android.accounts.Account;
import android.database.Cursor;
import androidx.annotation.NonNull;

import o.AccountStorage;
import o.AppContext;
import o.AndroidSchedulers;
import o.AuthPresenter;
import o.BasePresenter;
import o.FavouritesRequest;
import o.FavouritesUri;
import o.FavouritesView;
import o.FoldersUri;
import o.Inject;
import o.NoConnectionException;
import o.Observable;
import o.PresenterState;
import o.Schedulers;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.utils.Utils;

@AuthPresenter
public class FavouritesPresenter extends BasePresenter<FavouritesView> {
    @Inject
    public AccountStorage mStorage;

    @Inject
    public AuthenticatedApplication mContext;

    /**
     * Set only when a provider query returns a non-null cursor, so it stays null until the first
     * successful loadByIds.
     */
    private long[] selectedIds;


    @Inject
    public FavouritesPresenter() {
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Only NEW and EDIT set a title; any other mode keeps the current one, while progress is
        // hidden in every case.
        switch (mView.getMode()) {
            case NEW:
                mView.setTitle(R.string.history_menu);
                break;
            case EDIT:
                mView.setTitle(R.string.edit_favourites);
                break;
        }
        mView.showProgress(false);
    }

    /**
     * The query runs as soon as this method is called, not on subscription, because the already
     * obtained cursor is wrapped with just; the selection has no arguments.
     */
    public static Observable queryFavourites(FavouritesPresenter presenter, String selection) {
        return Observable.just(presenter.mContext.getContentResolver()
                .query(FavouritesUri.forAccount(presenter.getAccount()), null, selection, null, "normalized_title"));
    }

    public void search(String searching) {
        // defer postpones the call to queryFavourites until subscription, so the query itself runs
        // on the io scheduler rather than the caller's thread.
        getSubscription().add(Observable.defer(() -> queryFavourites(this, searching))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(cursor -> onSearchResult(this, (Cursor) cursor), e -> onSearchError(this, e)));
    }

    public static void onSearchResult(FavouritesPresenter presenter, Cursor cursor) {
        presenter.mView.swapCursor(cursor);
        presenter.mView.onSearchFinished();
        // The cursor is already swapped in, and a zero count additionally shows the empty message.
        if (cursor.getCount() == 0) {
            presenter.mView.showEmpty(presenter.mContext.getString(2131361889));
        } else {
            presenter.mView.hideEmpty();
        }
    }

    public static void onSearchError(FavouritesPresenter presenter, Throwable e) {
        presenter.mView.showError(e);
    }

    @Override
    public void onSaveInstanceState(@NonNull PresenterState state) {
        super.onSaveInstanceState(state);
        state.putInt("presenter_hash", hashCode());
    }

    public void loadByIds(long[] ids) {
        // queryProviders returns null for an empty id array, which onProvidersLoaded skips.
        getSubscription().add(Observable.fromCallable(() -> queryProviders(this, ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(cursor -> onProvidersLoaded(this, ids, (Cursor) cursor),
                        e -> onProvidersError(this, e)));
    }

    // Selects the given ids that are folders or one of the fixed provider ids; null when no ids are given.
    public static Cursor queryProviders(FavouritesPresenter presenter, long[] ids) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (ids.length != 0) {
            // Example: ids {5, 9} give "_id IN (5, 9) AND (is_folder>0  OR  _id IN  (a,b,c,d) ) ",
            // where a to d are the four integer resources read below.
            builder.append("_id").append(" IN (");
            for (int i = 0; i < ids.length; i++) {
                builder.append(String.valueOf(ids[i]));
                if (i < ids.length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(")");
            builder.append(" AND (is_folder>0 ");
            builder.append(" OR  _id IN  (" + AppContext.get().getResources().getInteger(2131689590) + ","
                    + AppContext.get().getResources().getInteger(2131689581) + ","
                    + AppContext.get().getResources().getInteger(2131689604) + ","
                    + AppContext.get().getResources().getInteger(2131689599) + ") ) ");
            // Only _id and short_name are fetched, ordered by position.
            return presenter.mContext.getContentResolver()
                    .query(FoldersUri.forAccount(presenter.getAccount()), new String[]{"_id", "short_name"},
                    builder.length() == 0 ? null : builder.toString(), null, "position");
        }
        return null;
    }

    public static void onProvidersLoaded(FavouritesPresenter presenter, long[] ids, Cursor cursor) {
        if (cursor != null) {
            // The cursor is closed right after setProviders returns, so the view must read what it
            // needs during that call.
            presenter.selectedIds = ids;
            presenter.mView.setProviders(cursor);
            cursor.close();
        }
    }

    public static void onProvidersError(FavouritesPresenter presenter, Throwable e) {
        presenter.mView.showError(e);
    }

    public void refresh(boolean force) {
        // Without an account no request is made and a NoConnectionException is shown; force is
        // passed through to FavouritesRequest.load.
        if (getAccount() != null) {
            getSubscription().add(FavouritesRequest.load(mContext, getAccount(), force).asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(cursor -> onFavouritesLoaded(this, (Cursor) cursor),
                            e -> onFavouritesError(this, e)));
        } else {
            mView.showError(new NoConnectionException());
        }
    }

    public static void onFavouritesLoaded(FavouritesPresenter presenter, Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            presenter.mView.showEmpty(presenter.mContext.getString(2131361889));
        }
        // A non-null but empty cursor yields a zero-length array, which still flows into
        // showContent and loadByIds.
        long[] ids = new long[cursor != null ? cursor.getCount() : 0];
        if (cursor != null) {
            // Assumes the cursor starts before its first row; each row's position indexes the
            // array, so 3 rows fill ids[0] to ids[2].
            while (cursor.moveToNext()) {
                ids[cursor.getPosition()] = cursor.getLong(cursor.getColumnIndex("root_provider_id"));
            }
            // The loop left the cursor past its last row, so it is rewound before the view
            // receives it.
            cursor.moveToFirst();
            presenter.mView.showContent();
            presenter.loadByIds(ids);
            presenter.mView.swapCursor(cursor);
        }
        // Called in every case, including a null cursor.
        presenter.mView.onLoadFinished();
    }

    public static void onFavouritesError(FavouritesPresenter presenter, Throwable e) {
        Utils.log("TAG", "loadFavourites: " + e);
        presenter.mView.showError(e);
    }

    /**
     * May be null, which refresh checks before loading.
     */
    public Account getAccount() {
        return mStorage.getAccount();
    }

    public long[] getSelectedIds() {
        return selectedIds;
    }
}
