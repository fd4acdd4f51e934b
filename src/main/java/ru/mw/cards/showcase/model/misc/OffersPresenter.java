/*
 * Loads card offers and their statuses, joins them, and pushes each joined state to one result
 * subject. Every load pushes a fresh request observable into its own subject. switchOnNext follows
 * only the newest request per stream, and combineLatest pairs the latest offers state with the
 * latest status state. Errors become error states inside each request, so the joined stream keeps
 * running. refreshAll must build the combined subscription before loading, because the subjects do
 * not replay requests pushed before anyone listens.
 */
package ru.mw.cards.showcase.model.misc;

import java.util.ArrayList;
import java.util.List;

import ru.mw.cards.activation.model.api.CardFeature2;
import ru.mw.cards.ordering.api.WelraRixService;
import ru.mw.cards.ordering.dto.CardOffers;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;

import router.ShowcaseRouter;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

public class OffersPresenter implements OffersPresenterContract {

    private Scheduler scheduler;
    /**
     * This is a hot subject: subscribers see only states published after they subscribe.
     */
    private PublishSubject<OffersState> resultSubject;
    private WelraRixService offersApi;
    private ShowcaseRouter statusApi;
    PremiumDataStoreSelector premiumStore;
    private PublishSubject<Observable<OffersState>> offersStream;
    private PublishSubject<Observable<OffersState>> statusStream;
    private Subscription subscription = null;


    public OffersPresenter(Scheduler scheduler,
                           WelraRixService offersApi,
                           ShowcaseRouter statusApi,
                           PremiumDataStoreSelector premiumStore
    ) {
        this.scheduler = scheduler;
        this.resultSubject = PublishSubject.create();
        this.offersApi = offersApi;
        this.statusApi = statusApi;
        this.premiumStore = premiumStore;
        this.offersStream = PublishSubject.create();
        this.statusStream = PublishSubject.create();
    }

    private void combineStreams() {
        final OffersPresenter that = this;
        final Observable<OffersState> offers = Observable.switchOnNext(this.offersStream);
        final Observable<OffersState> statuses = Observable.switchOnNext(this.statusStream);
        cancelCombined();
        // combineLatest waits until both streams have emitted once, then runs again on every new
        // value from either side.
        subscription = Observable.combineLatest(offers, statuses, new Func2<OffersState, OffersState, OffersState>() {
            @Override
            public OffersState call(OffersState offersState, OffersState statusState) {
                // A failed offers load wins. If the offers loaded but the status failed, the
                // status error is shown instead. Only when both are loaded are the statuses merged
                // into the offers by alias.
                OffersState result = offersState;
                if (offersState.isLoaded()) {
                    if (!statusState.isLoaded()) {
                        result = statusState;
                    } else {
                        result = offersState.merge(statusState);
                    }
                }
                return result;
            }
        }).subscribe(offersState -> that.publish(offersState));
    }

    /**
     * Keeps, in their original order, only offers whose feature list contains the ORDERABLE
     * feature text; an empty input gives an empty list.
     */
    private static List<CardOffers> filterOrderable(List<CardOffers> cardOffers) {
        List<CardOffers> result = new ArrayList<>();
        for (CardOffers offers : cardOffers) {
            if (offers.getFeatures().contains(CardFeature2.ORDERABLE.toText())) {
                result.add(offers);
            }
        }
        return result;
    }

    private void refreshAll() {
        combineStreams();
        loadOffers();
        loadStatus();
    }

    /**
     * Dropping the old joined subscription before making a new one keeps a reload from publishing
     * each state twice.
     */
    private void cancelCombined() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public Observable<OffersState> observe(boolean isReload) {
        if (isReload) refreshAll();
        return resultSubject;
    }

    public void loadOffers() {
        // switchOnNext drops the previous offers request whenever a new one is pushed, so a slow
        // earlier response cannot overwrite a newer one.
        this.offersStream.onNext(this.offersApi
                .getOffers()
                .subscribeOn(this.scheduler)
                .map(OffersPresenter::filterOrderable)
                .map(OffersPresenter::toOffersState)
                .onErrorReturn(OffersPresenter::toErrorState));
    }

    public void loadStatus() {
        this.statusStream.onNext(this.statusApi.getStatuses()
                .subscribeOn(this.scheduler)
                .onErrorReturn(OffersPresenter::toStatusErrorState));
    }

    private void publish(OffersState offersState) {
        this.resultSubject.onNext(offersState);
    }

    private static OffersState toOffersState(List<CardOffers> cardOffers) {
        return OffersState.fromOffers(cardOffers);
    }

    private static OffersState toErrorState(Throwable th) {
        return new OffersState(th);
    }

    private static OffersState toStatusErrorState(Throwable th) {
        return new OffersState(th);
    }

    @Override
    public void reload() {
        refreshAll();
    }

    @Override
    public void stop() {
        cancelCombined();
    }

    @Override
    public Observable<OffersState> observeDefault() {
        return observe(true);
    }

    @Override
    public PremiumDataStoreSelector getPremiumStore() {
        return premiumStore;
    }
}
