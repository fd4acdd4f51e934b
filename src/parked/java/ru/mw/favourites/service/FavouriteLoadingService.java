/*
 * Started service that loads the current account's favourites in the background. onCreate injects
 * accountHolder through the authenticated component, and onStartCommand depends on it. Each start
 * subscribes a FavouriteFetcher load that uses the set source or a DefaultFavouriteSource. The
 * service stops itself when the load completes or fails, and onDestroy clears whatever
 * subscriptions remain.
 */
package ru.mw.favourites.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AccountHolder;
import ru.mw.favourites.source.DefaultFavouriteSource;
import ru.mw.favourites.source.FavouriteSource;
import ru.mw.loading.favourites.FavouriteFetcher;
import ru.mw.utils.Utils;

import rx.subscriptions.CompositeSubscription;

public class FavouriteLoadingService extends Service {

    @Inject
    AccountHolder accountHolder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created lazily by getSubscriptions, so it is never read as null.
     */
    CompositeSubscription subscriptions;

    /**
     * Null means each start falls back to a new DefaultFavouriteSource.
     */
    private FavouriteSource loader;

    public void setLoader(FavouriteSource loader) {
        this.loader = loader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((AuthenticatedApplication) getApplication()).getAuthenticatedComponent().getFavouritesComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without an account, nothing is loaded and stopSelf is never called. START_STICKY lets
        // the system restart the service later.
        if (accountHolder.getAccount() == null)
            return Service.START_STICKY;
        getSubscriptions().add(
                FavouriteFetcher.create(getApplicationContext(), accountHolder.getAccount(), loader == null ? new DefaultFavouriteSource() : loader, false).load()
                        .subscribe(FavouriteLoadingService::logLoadDone, this::handleError, this::onLoadComplete));
        return Service.START_STICKY;
    }

    /**
     * The emitted list is ignored and the completion is only logged.
     */
    private static void logLoadDone(List favourites) {
        Utils.log("FavouriteLoadingService", "service done loading");
    }

    private void handleError(Throwable e) {
        Utils.logThrowable(e);
        stopSelf();
    }

    private void onLoadComplete() {
        Utils.log("FavouriteLoadingService", "onComplete");
        stopSelf();
    }

    private CompositeSubscription getSubscriptions() {
        if (null == subscriptions)
            subscriptions = new CompositeSubscription();

        return subscriptions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending load, so callbacks from a running load cannot arrive
        // after destruction.
        getSubscriptions().clear();
    }
}
