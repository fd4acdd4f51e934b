/*
 * Turns map-bounds requests into point loads and delivers the results to the view. search pushes
 * bounds into a subject that the constructor already subscribed to. That chain debounces the
 * bounds, drops older in-flight loads, retries failures and turns a final failure into a
 * MapLoadState carrying the error. It then hands each state to the view on the Android main
 * thread. mModel is injected only after construction, so search must not be called before
 * injection.
 */
package ru.mw.map.presenters;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jalremex.BasePresenter;

import mapmodel.MapModel;
import app.map.utils.MapLoadState;

import ru.mw.map.objects.MapBounds;
import ru.mw.map.objects.MapView2;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import scopes.ActivityScope;

@ActivityScope
public class GoogleMapPresenter extends BasePresenter<MapView2> {
    @Inject
    MapModel mModel;

    /**
     * Entry point shared by search and the subscription: every bounds value passes through this
     * subject.
     */
    private PublishSubject<MapBounds> searchSubject = PublishSubject.create();

    @Inject
    public GoogleMapPresenter() {
        // Subscribing here is possible before mModel is set because searchObjects only reads the
        // field when bounds arrive.
        subscribeToSearch();
    }

    private static MapLoadState resultFromList(final List list) {
        final MapLoadState result = new MapLoadState();
        result.setMapPoints(list);
        return result;
    }

    private static Observable errorResult(final Throwable e) {
        final MapLoadState result = new MapLoadState();
        result.setError(e);
        return Observable.just(result);
    }

    private Observable searchObjects(final MapBounds mapBounds) {
        // A load that still fails after the retries becomes a MapLoadState with the error, so the
        // outer stream keeps running for later searches.
        return mModel.loadMapPoints(mapBounds)
                .map(GoogleMapPresenter::resultFromList)
                .retryWhen(new RetryWithDelay(5, 1000, GoogleMapPresenter::isRetryable))
                .onErrorResumeNext(GoogleMapPresenter::errorResult);
    }

    private void subscribeToSearch() {
        // debounce waits 250 ms of quiet: bounds sent at 0, 100 and 200 ms give a single search
        // for the last value at about 450 ms. switchMap then unsubscribes from a previous load
        // when new bounds pass through.
        addSubscription(searchSubject
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .switchMap(this::searchObjects)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MapLoadState>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Utils.logThrowable(e);
                    }

                    @Override
                    public void onNext(final MapLoadState result) {
                        // Load errors come through here as states, not through onError, which only
                        // logs.
                        if (result.hasError()) {
                            mView.onError(result.getError());
                        } else {
                            mView.showPoints(result.getMapPoints());
                            mView.updateMapList();
                        }
                    }
                }));
    }

    private static boolean isRetryable(final Throwable e) {
        // Only Exceptions are passed to RetryWithDelay as retryable; an Error is not.
        return e instanceof Exception;
    }

    public void search(final MapBounds mapBounds) {
        // Emits without waiting for results; rapid calls collapse through the debounce.
        searchSubject.onNext(mapBounds);
    }
}
