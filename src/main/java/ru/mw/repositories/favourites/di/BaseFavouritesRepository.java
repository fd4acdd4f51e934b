/*
 * Wraps another FavouritesRepository so that each call runs through a CachedRequest, which shares
 * one upstream subscription among its subscribers. A CachedRequest holds a BehaviorSubject of
 * source observables. getObservable follows whichever source was emitted last, and each source is
 * published and connected on its first subscriber. When a source completes, errors or loses its
 * last subscriber, the subject is finished and replaced and the request is marked cleared. Only
 * the list request is kept in requestCache and reused while not cleared; cancelAll cuts stored
 * connections and empties the cache.
 */
package ru.mw.repositories.favourites.di;

import android.database.Cursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.favourites.model.FavouritePayment;
import ru.mw.repositories.favourites.FavouritesAutoUpdateRepository;
import ru.mw.repositories.favourites.FavouritesRepository;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

public class BaseFavouritesRepository implements FavouritesRepository {
    /**
     * Delegate for new requests. setRepository swaps it, but existing requests keep the repository
     * they were built with.
     */
    FavouritesRepository repository;

    /**
     * Keyed by request class, so it holds at most one request per class; within this class only
     * getFavourites stores into it.
     */
    Map<Class<? extends CachedRequest>, CachedRequest> requestCache = new HashMap<>();

    public BaseFavouritesRepository(FavouritesRepository repository) {
        setRepository(repository);
    }

    /**
     * Cancels upstream connections and removes the entries from the map.
     */
    public void cancelAll() {
        for (CachedRequest cachedRequest : requestCache.values()) {
            // A request that was never subscribed holds no connection, so unsubscribe does nothing
            // for it.
            cachedRequest.unsubscribe();
        }
        requestCache.clear();
    }

    @Override
    public Observable<List<FavouritePayment>> getFavourites() {
        // a running list request is shared; one not backed by the auto-update repository gets a new source
        CachedRequest<List<FavouritePayment>> request = requestCache.get(FavouritesListRequest.class);
        if (request != null && !request.isCleared()) {
            if (!(request.repository instanceof FavouritesAutoUpdateRepository)) {
                // The fresh request's source is wrapped with the cached request's transformer and
                // pushed into its subject, so current subscribers switch to it through
                // switchOnNext. The cached entry is not replaced, so its repository field keeps
                // the older value.
                request.emitSource(new FavouritesListRequest(repository));
                return request.getObservable();
            }else {
                return request.getObservable();
            }
        } else {
            // With no entry, or a cleared one, a new request is stored in place of the old one.
            request = new FavouritesListRequest(repository);
            requestCache.put(FavouritesListRequest.class, request);
            return request.getObservable();
        }
    }

    @Override
    public Observable<Void> deleteFavourite(String id) {
        // Delete, cursor read, lookup and save each build a new request per call, so identical
        // concurrent calls share no work.
        return new AutoUpdateRequest(repository, id).getObservable();
    }

    @Override
    public Observable<Cursor> getFavouriteCursor(long id) {
        return new PaymentCursorRequest(repository, id).getObservable();
    }

    @Override
    public Observable<FavouritePayment> findPayment(String phone, String account) {
        return new PaymentByKeyRequest(repository, phone, account).getObservable();
    }

    @Override
    public Observable<FavouritePayment> saveFavourite(FavouritePayment favouritePayment) {
        return new PaymentRequest(repository, favouritePayment).getObservable();
    }

    public void setRepository(FavouritesRepository repository) {
        this.repository = repository;
    }

    /**
     * The constructor emits this request's own source, so createSource runs inside the superclass
     * constructor before subclass fields are assigned; subclasses that read their own fields
     * therefore wrap them in Observable.defer.
     */
    public static abstract class CachedRequest<T> {

        /**
         * Each element is a source, and getObservable follows the latest one. reset swaps in a new
         * subject; observables already returned keep the old one.
         */
        public BehaviorSubject<Observable<T>> subject = BehaviorSubject.create();
        public FavouritesRepository repository;
        /**
         * Set by reset and never unset, after which getFavourites treats the request as finished.
         */
        private boolean cleared = false;
        /**
         * Connection made by the latest autoConnect, stored when a source's first subscriber
         * connects it.
         */
        Subscription subscription = null;
        /**
         * Shared by all sources of this request: subscribes minus unsubscribes that did not end
         * the request.
         */
        int subscriberCount = 0;
        /**
         * Raised for each emitted source; its current value marks the live generation.
         */
        int sourceCount = 0;

        public CachedRequest(FavouritesRepository repository) {
            this.repository = repository;
            emitSource(this);
        }

        public void unsubscribe() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        public void emitSource(CachedRequest<T> cachedRequest) {
            // The source may come from another request, but it is wrapped with this request's
            // transformer so that counting and completion act on this request's subject.
            Observable<T> source = cachedRequest.createSource().compose(this.<T>createTransformer());
            subject.onNext(source);
        }

        private <T> Observable.Transformer<T, T> createTransformer() {
            // With two sources emitted, the first gets 1 and the second 2, so only unsubscribes
            // from source 2 can complete the request.
            final int generation = ++sourceCount;
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> observable) {
                    // publish().autoConnect(1) subscribes upstream once, when the first subscriber
                    // arrives, and shares it; the callback keeps the connection so unsubscribe can
                    // cancel it.
                    return observable.publish().autoConnect(1, new Action1<Subscription>() {
                        @Override
                        public void call(Subscription subscription1) {
                            subscription = subscription1;
                        }
                    }).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            subscriberCount++;
                        }
                    }).doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            // subscriberCount is incremented on each subscribe. Only the last
                            // unsubscribe from the current source completes and resets.
                            if (generation == sourceCount && subscriberCount <= 1) {
                                // complete the subject, or clients would stay subscribed
                                // to the old result which is no longer valid
                                subject.onCompleted();
                                reset();
                            } else {
                                // Trace: two subscribers raise the count to 2, the first
                                // unsubscribe drops it to 1, and the second sees 1 and completes;
                                // unsubscribes from an older source only decrement.
                                subscriberCount--;
                            }
                        }
                    }).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The error is forwarded so getObservable subscribers receive it, and
                            // the request is then cleared.
                            subject.onError(throwable);
                            reset();
                        }
                    }).doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            subject.onCompleted();
                            // Clearing here makes the next getFavourites build a new list request.
                            reset();
                        }
                    });
                }
            };
        }

        private void reset() {
            subject = BehaviorSubject.create();
            cleared = true;
        }

        public boolean isCleared() {
            return cleared;
        }

        public Observable<T> getObservable() {
            // switchOnNext drops the previous source when a new one arrives, and it reads the
            // subject current at call time.
            return Observable.switchOnNext(subject);
        }

        protected abstract Observable<T> createSource();


    }

    public static class PaymentRequest extends CachedRequest<FavouritePayment> {

        FavouritePayment payment;

        public PaymentRequest(FavouritesRepository repository, FavouritePayment payment) {
            super(repository);
            this.payment = payment;
        }

        @Override
        protected Observable<FavouritePayment> createSource() {
            // Deferred so payment is read at subscription; createSource first runs during the
            // superclass constructor, while payment is still null.
            return Observable.defer(new Func0<Observable<FavouritePayment>>() {
                @Override
                public Observable<FavouritePayment> call() {
                    return repository.saveFavourite(payment);
                }
            });
        }
    }

    public static class AutoUpdateRequest extends CachedRequest<Void> {

        String sourceId;

        public AutoUpdateRequest(FavouritesRepository repository, String sourceId) {
            super(repository);
            this.sourceId = sourceId;
        }

        @Override
        protected Observable<Void> createSource() {
            // Deferred for the same reason as in PaymentRequest: sourceId is still null when
            // createSource first runs.
            return Observable.defer(new Func0<Observable<Void>>() {
                @Override
                public Observable<Void> call() {
                    return repository.deleteFavourite(sourceId);
                }
            });
        }
    }

    public static class PaymentCursorRequest extends CachedRequest<Cursor> {

        long paymentId;

        public PaymentCursorRequest(FavouritesRepository repository, long paymentId) {
            super(repository);
            this.paymentId = paymentId;
        }

        @Override
        protected Observable<Cursor> createSource() {
            // Deferred because paymentId is still 0 when createSource first runs in the superclass
            // constructor.
            return Observable.defer(new Func0<Observable<Cursor>>() {
                @Override
                public Observable<Cursor> call() {
                    return repository.getFavouriteCursor(paymentId);
                }
            });
        }
    }

    public static class PaymentByKeyRequest extends CachedRequest<FavouritePayment> {
        String key;
        String subKey;

        public PaymentByKeyRequest(FavouritesRepository repository, String key, String subKey) {
            super(repository);
            this.key = key;
            this.subKey = subKey;
        }

        @Override
        protected Observable<FavouritePayment> createSource() {
            // Deferred because key and subKey are unset when createSource first runs.
            return Observable.defer(new Func0<Observable<FavouritePayment>>() {
                @Override
                public Observable<FavouritePayment> call() {
                    return repository.findPayment(key, subKey);
                }
            });
        }
    }

    public static class FavouritesListRequest extends CachedRequest<List<FavouritePayment>> {

        public FavouritesListRequest(FavouritesRepository repository) {
            super(repository);
        }

        @Override
        protected Observable<List<FavouritePayment>> createSource() {
            // Not deferred: it reads only repository, which is assigned before emitSource runs in
            // the constructor.
            return repository.getFavourites();
        }
    }
}
