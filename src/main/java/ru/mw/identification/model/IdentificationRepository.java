/*
 * Fetches and caches identification data for the signed-in account. The identification list and
 * the matching bank statuses live in BehaviorSubjects, so a subscriber first gets the last cached
 * value and then whatever a fresh load brings. Subscribing to getIdentifications or getStatuses
 * starts a load on the io scheduler, and its result is pushed into the subject on the main thread.
 * Background load errors go to a shared error subject rather than the data streams. Saves patch
 * the cached list, and dispose cancels the collected background subscriptions.
 */
package ru.mw.identification.model;

import android.text.TextUtils;

import app.di2.Bindable;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

import identification.api.IdentificationApi2;
import identification.api.TokenResponseDto;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.generic.SubscriptionHolder;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.api.status.pojo.BankStatus;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeature;
import ru.mw.identification.idrequest.model.IdentificationRequestSource;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class IdentificationRepository implements SubscriptionHolder<Subscription> {

    private IdentificationApi api;
    private AuthSession account;
    private IdentificationRequestSource idRequestModel;
    private IdentificationApi2 limitsApi;
    private DowngradeStatusFeature feature;

    /**
     * dispose clears this composite, which unsubscribes every pending load while still accepting
     * later ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private BehaviorSubject<List<IdentificationPerson>> identificationsSubject;
    private BehaviorSubject<List<BankStatus>> statusesSubject;
    private BehaviorSubject<Boolean> verifiedSubject;
    /**
     * Shared by the identification, status and verified-flag loads. It is a PublishSubject, so
     * errors raised before someone subscribes to getErrors are not replayed.
     */
    private PublishSubject<Throwable> errorSubject;

    @Bindable
    public IdentificationRepository(IdentificationApi api, AuthSession account, IdentificationRequestSource idRequestModel,
                                    IdentificationApi2 limitsApi, DowngradeStatusFeature feature) {
        this.api = api;
        this.account = account;
        this.feature = feature;
        verifiedSubject = BehaviorSubject.create();
        identificationsSubject = BehaviorSubject.create();
        statusesSubject = BehaviorSubject.create();
        errorSubject = PublishSubject.create();
        this.idRequestModel = idRequestModel;
        this.limitsApi = limitsApi;
    }

    /**
     * Leaves the injected dependencies and all four subjects null; only the subscription composite
     * is set.
     */
    public IdentificationRepository() {}

    /**
     * Returns an RxJava 2 observable directly from the second API, keyed by the digits-only
     * account id and the given device id. Nothing is cached.
     */
    public io.reactivex.Observable<TokenResponseDto> getLimits(String deviceId) {
        return limitsApi.createToken(getAccountId(), deviceId);
    }

    /**
     * Subscription holder implementation.
     */

    @Override
    public void dispose() {
        subscriptions.clear();
    }

    @Override
    public void addSubscription(Subscription sub) {
        subscriptions.add(sub);
    }

    /**
     * Main methods to access identification data.
     */

    public Observable<Throwable> getErrors() {
        return errorSubject.asObservable(); }
    public Observable<IdentificationStatus> fetchStatus(Long paymentSum,Long sumLimite,boolean isLoadIdentificationRequired) {
        return api.getRequiredIdentification(getAccountId(), paymentSum,sumLimite, isLoadIdentificationRequired);
    }
    public Observable<IdentificationPerson> saveIdentification(IdentificationPerson person,
                                                               String personId) {
        // The person's bank alias is sent with the request and also used to look up a person id
        // when none is passed.
        return idRequestModel
                .requestIdentification(getAccountId(), person.getBankAlias(), person,
                        resolvePersonId(person.getBankAlias(), personId))
                .doOnNext(this::updateCachedIdentification);
    }
    public Observable<List<BankStatus>> getStatuses() {
        // Each subscription reloads identifications with status refresh. Statuses arrive only once
        // both that load and the following limits request succeed.
        return statusesSubject.doOnSubscribe(this::reloadIdentifications).asObservable();
    }

    public Observable<Boolean> getVerified() {
        // Each subscription starts a new observation of the feature's availability and adds it to
        // the composite.
        return verifiedSubject.doOnSubscribe(this::loadVerifiedFlag).asObservable(); }

    public Observable<List<IdentificationPerson>> getIdentifications() {
        // Each subscription also reloads with status refresh, so reading identifications updates
        // the statuses subject as well.
        return identificationsObservable(true);
    }

    private Observable<List<IdentificationPerson>> identificationsObservable(boolean triggerReload) {
        return identificationsSubject.doOnSubscribe(() -> refreshIdentifications(triggerReload)).asObservable();
    }

    public Observable<String> getIdentificationTypeAnalytic() {
        // Loads the identifications (without refreshing the bank statuses), so a screen opened on
        // its own gets the type; it fails with a timeout if no list comes within 10 seconds.
        return identificationsObservable(false)
                .take(1)
                .timeout(10, TimeUnit.SECONDS)
                .map(IdentificationRepository::findQiwiAnalyticType);
    }

    /**
     * Helper methods.
     */

    private void updateCachedIdentification(IdentificationPerson identification) {
        // The matching entry is replaced in place inside the list already emitted, and nothing is
        // emitted again. If a list exists but has no entry for this alias, the identification is
        // appended to it.
        List<IdentificationPerson> previousValue = identificationsSubject.getValue();
        if (previousValue != null) {
            for (int i = 0; i < previousValue.size(); i++) {
                // Entries with a null alias are skipped rather than compared.
                if (previousValue.get(i).getBankAlias() != null &&
                        previousValue.get(i).getBankAlias().equals(identification.getBankAlias())) {
                    previousValue.set(i, identification);
                    return;
                }
            }
            previousValue.add(identification);
        } else {
            previousValue = new ArrayList<>();
            previousValue.add(identification);
            identificationsSubject.onNext(previousValue);
        }
    }

    /**
     * Returns the analytic type of the first QIWI entry, or NONE when the list is empty or has no
     * QIWI entry.
     */
    private static String findQiwiAnalyticType(List<IdentificationPerson> data) {
        for (IdentificationPerson person : data) {
            if (IdentificationPerson.QIWI_TYPE.equals(person.getBankAlias())) {
                return person.getIdentificationTypeAnalytic();
            }
        }
        return IdentificationType2.NONE;
    }

    public io.reactivex.Observable<IdentificationTypeInfo> getTypeInfo() {
        return fetchTypeInfo(true);
    }

    /**
     * With refreshCache true, the result comes through the cached subject: it may emit the cached
     * list first, triggers a reload with status refresh, and keeps emitting on later cache
     * updates. With false, the API is called directly on the io scheduler and the cache is neither
     * read nor updated. Either way the result is converted to RxJava 2.
     */
    public io.reactivex.Observable<IdentificationTypeInfo> fetchTypeInfo(boolean refreshCache) {
        Observable<List<IdentificationPerson>> observable =
                refreshCache ? getIdentifications()
                        : api.getIdentifications(getAccountId()).subscribeOn(Schedulers.io());

        return RxJavaInterop
                .toV2Observable(observable)
                .map(value -> findQiwiTypeInfo(value));
    }

    /**
     * Defaults to NONE and not expired; the first QIWI entry replaces that with its detailed type
     * and null-defaulted expired flag. Example: a QIWI entry with level VERIFIED and
     * passportExpired true gives type VERIFIED_LIMITED and expired true.
     */
    private static IdentificationTypeInfo findQiwiTypeInfo(List<IdentificationPerson> data)
            throws Exception {
        IdentificationTypeInfo identificationTypeInfo =
                new IdentificationTypeInfo(IdentificationType2.NONE, false);

        for (IdentificationPerson person : data) {
            if (IdentificationPerson.QIWI_TYPE.equals(person.getBankAlias())) {
                identificationTypeInfo =
                        new IdentificationTypeInfo(person.getTypeDetailed(),
                                person.isPassportExpired());
                break;
            }
        }

        return identificationTypeInfo;
    }

    public String getAccountId() {
        // The session is read on every call, so each request uses the account digits current at
        // that moment.
        return Utils.digitsOnly(account.getAccountDigits());
    }

    private void setVerified(Boolean verified) { verifiedSubject.onNext(verified); }

    private void emitVerifiedError(Throwable throwable) {
        errorSubject.onNext(throwable);
    }

    public void loadVerifiedFlag() {
        Subscription subscription = feature.observeAvailable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        verified -> setVerified(verified),
                        throwable -> emitVerifiedError(throwable)
                );

        addSubscription(subscription);
    }

    public void reloadIdentifications() {
        loadIdentifications(true);
    }

    private void refreshIdentifications(boolean refreshStatuses) {
        loadIdentifications(refreshStatuses);
    }

    /**
     * refreshStatusesIfNeeded runs on the io thread before the switch to the main thread. The
     * limits request is therefore started before the list is delivered to subscribers.
     */
    private void loadIdentifications(boolean refreshStatuses) {
        Subscription getIdentificationsSub = api.getIdentifications(getAccountId())
                .subscribeOn(Schedulers.io())
                .doOnNext(data -> refreshStatusesIfNeeded(refreshStatuses, data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        identifications -> setIdentifications(
                                identifications
                        ),
                        throwable -> emitIdentificationsError(
                                throwable
                        )
                );

        addSubscription(getIdentificationsSub);
    }

    private void refreshStatusesIfNeeded(boolean refreshStatuses, List<IdentificationPerson>
            data) {
        if (refreshStatuses) {
            refreshStatuses(data);
        }
    }

    private void setIdentifications(List<IdentificationPerson> identifications) {
        // The subject field is read at delivery time, so a load started before resetSubjects lands
        // in the new subject.
        identificationsSubject.onNext(identifications);
    }

    private void emitIdentificationsError(Throwable error) {
        errorSubject.onNext(error);
    }

    public void refreshStatuses(List<IdentificationPerson> identifications) {
        Subscription getStatusesSub = api.getLimits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        statuses -> emitMatchingStatuses(identifications, statuses),
                        throwable -> emitStatusesError(throwable)
                );

        addSubscription(getStatusesSub);
    }

    private void emitStatusesError(Throwable throwable) {
        errorSubject.onNext(throwable);
    }

    /**
     * Keeps only statuses whose alias equals an identification's alias, in identification order,
     * adding a status once per matching identification. Example: identifications QIWI and AKB with
     * statuses AKB, QIWI and one other alias give QIWI then AKB.
     */
    private void emitMatchingStatuses(List<IdentificationPerson> identifications,
                                      List<BankStatus> statuses) {
        ArrayList<BankStatus> bankStatuses = new ArrayList<>();
        for (IdentificationPerson person : identifications) {
            for (BankStatus status : statuses) {
                if (person.getBankAlias().equals(status.bankAlias)) {
                    bankStatuses.add(status);
                }
            }
        }
        statusesSubject.onNext(bankStatuses);
    }

    /**
     * Drops the cached list and statuses. Subscribers of the old subjects receive nothing more,
     * while the verified and error subjects are kept.
     */
    public void resetSubjects() {
        identificationsSubject = BehaviorSubject.create();
        statusesSubject = BehaviorSubject.create();
    }

    @Nullable
    private String resolvePersonId(String bankAlias, String currentPersonId) {
        if (!TextUtils.isEmpty(currentPersonId)) {
            return currentPersonId;
        }

        if (identificationsSubject.hasValue()) {
            for (IdentificationPerson person : identificationsSubject.getValue()) {
                if (person.getBankAlias().equals(bankAlias)) {
                    return person.getId();
                }
            }
        }

        return null;
    }

    /**
     * Immutable pair of the detailed identification type and the expired-passport flag, built by
     * findQiwiTypeInfo.
     */
    public static class IdentificationTypeInfo {
        private String type;
        private boolean expired;

        public IdentificationTypeInfo(String type, boolean expired) {
            this.type = type;
            this.expired = expired;
        }

        public String getType() {
            return type;
        }

        public boolean isExpired() {
            return expired;
        }
    }
}
