/*
 * Abstract actor that turns phone and code submissions into a stream of ErrorableList states and
 * wraps the identification REST calls for the signed-in account. Submissions arrive as actor
 * messages and go into the events subject. From there they are deduplicated and dispatched to the
 * subclass's loadStateByPhone or loadStateByCode, and the results are pushed to the state subject.
 * The REST methods share fields set beforehand: applicationId from setPhone or setDocumentNumber,
 * requestId stored when observeStatuses gets the SMS response, and passport symbols stored by
 * loadStatus, which loadRequest and the resend call read later.
 */
package ru.mw.identification.idrequest.model;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import app.identification2.IdentificationPresenter;
import events.SubmitCodeEvent;
import events.SubmitPhoneEvent;
import ru.mw.actor.Actor;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.idrequest.model.dto.ConfirmDtos;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class IdRequestModel extends Actor
        implements IdentificationPresenter {
    private SimplifiedIdentificationApplicationResponseDto applicationResponse;

    protected IdRequestApi api;
    private PublishSubject<ErrorableList> state;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private String applicationId;
    private String requestId;
    /**
     * Holds the latest message. It is seeded with a plain Object, which the filter drops, so
     * nothing is dispatched at start.
     */
    private BehaviorSubject<Object> events;
    private String passportLastSymbols;
    AuthSession account;

    public IdRequestModel(IdRequestApi api, AuthSession account) {
        this(api, account, null);
    }

    public IdRequestModel(IdRequestApi api, AuthSession account, Scheduler scheduler) {
        super(scheduler);
        this.api = api;
        this.events = BehaviorSubject.create(new Object());
        this.state = PublishSubject.create();
        this.account = account;
        // Consecutive events of the same class are dropped as duplicates. After each emitted state
        // a fresh plain Object is pushed, changing the last-seen class so the next submission of
        // the same kind passes. Phone, phone with no state between runs once; phone, state, phone
        // runs twice. switchMap abandons a running load when a newer submission arrives.
        subscriptions.add(this.events
                .distinctUntilChanged((o, o2) -> o.getClass().equals(o2.getClass()))
                .filter(o -> o instanceof SubmitPhoneEvent || o instanceof SubmitCodeEvent)
                .switchMap(this::dispatchEvent)
                .subscribeOn(Schedulers.io())
                .doOnEach(notification -> events.onNext(new Object()))
                .subscribe(ibkErrorableList -> this.state.onNext(ibkErrorableList)));
    }

    /**
     * The empty branch only covers types the filter already excludes.
     */
    private Observable<ErrorableList> dispatchEvent(Object event) {
        if (event instanceof SubmitPhoneEvent) {
            return loadStateByPhone(((SubmitPhoneEvent) event).getPhone());
        } else if (event instanceof SubmitCodeEvent) {
            return loadStateByCode(((SubmitCodeEvent) event).getCode());
        } else {
            return Observable.empty();
        }
    }

    @Override
    public void retry() {
        applicationResponse = null;
    }

    /**
     * showMessage submits a code and showNotice submits a phone, both sent as actor messages.
     */
    @Override
    public void showMessage(String code) {
        super.tell(new SubmitCodeEvent(code));
    }

    @Override
    public void showNotice(String phone) {
        super.tell(new SubmitPhoneEvent(phone));
    }

    protected abstract Observable<ErrorableList> loadStateByPhone(String phone);

    protected abstract Observable<ErrorableList> loadStateByCode(String code);

    /**
     * Stores the symbols first so a later loadRequest sends them too. The person id is the digits
     * of the account name.
     */
    @Override
    public Observable<ConfirmResponses.ConfirmResponse> loadStatus(String lastSymbols) {
        setApplicantName(lastSymbols);
        return api.confirmPassport(getSubtitle(), digitsOnly(account.getAccount().name), new ConfirmDtos.PassportRequest()
                .withPassportLastSymbols(lastSymbols));
    }

    /**
     * Needs applicationId, the passport symbols from loadStatus and requestId from observeStatuses
     * set beforehand. Unset values are null and are left out of the JSON by NON_NULL.
     */
    @Override
    public Observable<ConfirmResponses.ConfirmResponse> loadRequest(String code) {
        return api.confirmApplication(getSubtitle(), digitsOnly(
                account.getAccount().name),
                new ConfirmDtos.ConfirmRequest(getMessage(), code, getTitle()));
    }

    /**
     * Saves each response's requestId for loadRequest and observeResponse.
     */
    @Override
    public Observable<SmsCodeResponses.SmsCodeResponse> observeStatuses() {
        return api.sendSmsCode(getSubtitle(), digitsOnly(account.getAccount().name))
                .doOnNext(response -> onSmsCodeSent(response));
    }

    private void onSmsCodeSent(SmsCodeResponses.SmsCodeResponse response) {
        setRequestId(response.getRequestId());
    }

    @Override
    public Observable<ResponseBody> observeResponse() {
        return api.resendConfirmationCode(getSubtitle(), digitsOnly(
                account.getAccount().name),
                getTitle());
    }

    /**
     * Issues the DELETE with the account's digits as person id and the argument as application id.
     */
    @Override
    public Observable<ResponseBody> sendCode(String accountName) {
        return api.getApplication(digitsOnly(account.getAccount().name), accountName);
    }

    /**
     * Strips every non-digit, so "+7 (912) 345-67-89" becomes "79123456789". A null name throws
     * NullPointerException.
     */
    @NonNull
    protected String digitsOnly(String name) {
        return name.replaceAll("[^\\d]", "");
    }

    /**
     * Feeds every message the actor receives into events.
     */
    @Override
    protected void onMessage(Object message) {
        events.onNext(message);
    }

    /**
     * Also forgets the stored application through retry.
     */
    @Override
    protected void clear() {
        super.clear();
        retry();
    }

    /**
     * Unsubscribes the event pipeline, so later submissions produce no states. The state subject
     * itself is not completed.
     */
    @Override
    public void dispose() {
        subscriptions.clear();
    }

    @Override
    public SimplifiedIdentificationApplicationResponseDto getApplication() {
        return  applicationResponse;
    }

    /**
     * Being a PublishSubject, it gives subscribers only the states emitted after they subscribe.
     */
    @Override
    public Observable<ErrorableList> getState() {
        return state;
    }

    @Override
    public void setDocumentNumber(String name) {
        this.applicationId = name;
    }

    @Override
    public void setApplicantName(String name) {
        this.passportLastSymbols = name;
    }

    @Override
    public void setApplication(SimplifiedIdentificationApplicationResponseDto item) {
        applicationResponse = item;
    }

    /**
     * setPhone and setDocumentNumber both write applicationId, and the last call wins.
     */
    @Override
    public void setPhone(String phone) {
        this.applicationId = phone;
    }

    @Override
    public void setRequestId(String availableRequestId) {
        this.requestId = availableRequestId;
    }

    /**
     * getSubtitle, getTitle and getMessage return applicationId, requestId and the passport
     * symbols respectively.
     */
    @Override
    public String getSubtitle() {
        return this.applicationId;
    }

    @Override
    public String getTitle() {
        return this.requestId;
    }

    @Override
    public String getMessage() {
        return this.passportLastSymbols;
    }
}
