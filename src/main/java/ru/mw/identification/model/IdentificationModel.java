/*
 * Wraps IdentificationRepository so that loading status, loading identifications and saving each
 * return an observable, and reports their progress on a separate state stream. Every public load
 * or save emits state byte 0 as soon as it is called, then 1 on each result or 2 with the error.
 * All of these go through one shared ErrorState object. From the constructor on, repository
 * background errors feed the same stream. The person id and verification status from a successful
 * save are kept and sent with the next save.
 */
package ru.mw.identification.model;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.di2.Bindable;

import ru.mw.utils.rx.ErrorState;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;
import rx.subjects.PublishSubject;

public class IdentificationModel {
    private static final String TAG = "IdentificationModel";


    private IdentificationRepository repository;
    /**
     * Shared by every handler: each one calls setState on this same object and emits what that
     * call returns.
     */
    private ErrorState stateBuilder;
    /**
     * PublishSubject, so a subscriber to getStateStream receives only states emitted after it
     * subscribes.
     */
    private PublishSubject<ErrorState> stateSubject;
    /**
     * get is overridden so that missing keys fall back to "QIWI". For example, a USD currency is
     * absent from the map and yields "QIWI", while KZT yields "AKB". Only get is overridden, so
     * containsKey or getOrDefault see just the two entries added below.
     */
    public static final Map<Currency, String> CURRENCY_TO_PROVIDER = new HashMap<Currency, String>() {
        @Override
        public String get(Object key) {
            String value = super.get(key);
            if (value == null) return "QIWI";
            return value;
        }
    };

    static {
        CURRENCY_TO_PROVIDER.put(Currency.getInstance("RUB"), "QIWI");
        CURRENCY_TO_PROVIDER.put(Currency.getInstance("KZT"), "AKB");
    }

    private String personId;
    private String identificationType;

    @Bindable
    public IdentificationModel(IdentificationRepository repository) {
        this.stateSubject = PublishSubject.create();
        this.stateBuilder = new ErrorState();
        this.repository = repository;
        // Subscribed for the model's whole lifetime and no handle is kept. Repository errors from
        // the identification, status and verified-flag loads all arrive at onError and show as
        // state 2.
        repository.getErrors()
                .compose(new ResultTransformer<>())
                .subscribe(this::onError);
    }

    /**
     * Scans the whole list without stopping, so when several entries have the QIWI alias the last
     * one wins. The match is converted with toDto and then fromBackendFormat. Null is returned
     * when no entry matches or the list is empty.
     */
    private static IdentificationPerson findQiwiPerson(List<IdentificationPerson> identifications) {
        IdentificationPerson result = null;

        for (IdentificationPerson person : identifications) {
            if (IdentificationPerson.QIWI_TYPE.equals(person.getBankAlias())) {
                result = person.toDto();
            }
        }

        return result != null ? result.fromBackendFormat() : result;
    }


    /**
     * The arguments are passed on by position as the repository's paymentSum, sumLimite and
     * isLoadIdentificationRequired.
     */
    public Observable<IdentificationStatus> loadStatus(Long amount, Long value, boolean isSumRequired) {
        // Emitted at call time, before anything subscribes to the returned observable.
        stateSubject.onNext(stateBuilder.setState((byte) 0));
        return repository.fetchStatus(amount, value, isSumRequired)
                .compose(new ResultTransformer<>())
                .doOnNext(this::onStatusLoaded)
                .doOnError(this::onStatusError);
    }

    public Observable<IdentificationPerson> loadIdentification() {
        stateSubject.onNext(stateBuilder.setState((byte) 0));
        return repository.getIdentifications()
                .map(IdentificationModel::findQiwiPerson)
                .compose(new ResultTransformer<>())
                .doOnNext(this::onIdentificationLoaded)
                .doOnError(this::onIdentificationError);
    }

    public Observable<IdentificationPerson> saveIdentification(IdentificationPerson model) {
        stateSubject.onNext(stateBuilder.setState((byte) 0));
        model = model.toBackendFormat();
        // The current identificationType overwrites any verification status on the model. It is
        // null until set and UNKNOWN after resetIdentificationType.
        model.withVerificationStatus(getIdentificationType());
        // personId may be null or empty here; the repository then takes the id of a cached
        // identification with the same bank alias.
        return repository.saveIdentification(model, personId)
                .map(IdentificationPerson::fromBackendFormat)
                .compose(new ResultTransformer<>())
                .doOnNext(this::onIdentificationSaved)
                .doOnError(this::onSaveError);
    }

    private void onStatusLoaded(IdentificationStatus status) {
        stateSubject.onNext(stateBuilder.setState((byte) 1));
    }

    private void onStatusError(Throwable error) {
        stateSubject.onNext(stateBuilder.setState((byte) 2).setError(error));
    }

    private void onIdentificationLoaded(IdentificationPerson model) {
        stateSubject.onNext(stateBuilder.setState((byte) 1));
    }

    private void onIdentificationError(Throwable error) {
        stateSubject.onNext(stateBuilder.setState((byte) 2).setError(error));
    }

    private void onError(Throwable error) {
        stateSubject.onNext(stateBuilder.setState((byte) 2).setError(error));
    }

    /**
     * Stores the returned id and verification status, so the next saveIdentification targets the
     * same record and sends that status.
     */
    private void onIdentificationSaved(IdentificationPerson model) {
        setPersonId(model.getId());
        stateSubject.onNext(stateBuilder.setState((byte) 1));
        identificationType = model.getVerificationStatus();
    }

    private void onSaveError(Throwable error) {
        stateSubject.onNext(stateBuilder.setState((byte) 2).setError(error));
    }

    public Observable<ErrorState> getStateStream() {
        return stateSubject.asObservable();
    }

    public void clearPersonId() {
        this.personId = null;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public Observable<String> getIdentificationAnalytic() {
        return repository.getIdentificationTypeAnalytic();
    }

    /**
     * After this, the next save sends UNKNOWN as the verification status.
     */
    public void resetIdentificationType() {
        identificationType = IdentificationType2.UNKNOWN;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }
}
