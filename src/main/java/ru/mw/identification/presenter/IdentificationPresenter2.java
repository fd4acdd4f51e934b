/*
 * Drives an identification form screen: it loads the user's identification record, checks form
 * fields as they are entered, saves edited data and shows the resulting status on the bound view.
 * Field input arrives through two subjects that both end in applyFieldValidation. emitInput values
 * pass a 500 ms quiet-period filter and are handled on the main thread, while emitValidationInput
 * values are checked at once. Loaded persons of an allowed type feed personSubject, which, when
 * full identification is supported, yields at most one offer dialog. currentPerson holds the last
 * loaded or saved person and is handed to the view beside each new status. Status tracking, the
 * dialog stream and loading start in onFirstViewBound, and the status stream and loading run only
 * when the account is not empty.
 */
package ru.mw.identification.presenter;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jalremex.AuthorizedPresenter;

import app.identification.deeplink.IdentificationRouter;

import app.marker2.RuntimeMarkerB;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.identification.PassportFieldValidator;
import ru.mw.identification.input.IdentificationInput;
import ru.mw.identification.model.IdentificationGuideUrls;
import ru.mw.identification.model.IdentificationModel;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationPersonQiwiDto;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.view.EsiaOfferTexts;
import ru.mw.identification.view.IdentificationApplicationView;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ErrorState;
import ru.mw.utils.validate.Validator2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import analytics4.IdentificationAnalytics;
import analytics4.IdentificationAnalyticsImpl;

@RuntimeMarkerB
public class IdentificationPresenter2 extends
        AuthorizedPresenter<IdentificationApplicationView> {

    /**
     * Quiet period for both field input and the person stream: an item passes only after 500 ms
     * with no newer item, across all fields, so typing in one field and then another within 500 ms
     * checks only the last input.
     */
    private static final long DEBOUNCE_MILLIS = 500L;
    private PassportFieldValidator validator = new PassportFieldValidator();
    private IdentificationModel repository;
    private IdentificationRouter featureToggles;
    private IdentificationRepository provider;
    /**
     * onFirstViewBound calls isEmpty on this value, so the injected string must not be null; an
     * empty string means no guide message.
     */
    private String foreignCountry = null;
    /**
     * Placeholder person of type "NONE" with flag false; showStatus passes its DTO to the view
     * until a load or save replaces it.
     */
    private IdentificationPerson currentPerson = new IdentificationPersonQiwiDto()
            .withType("NONE")
            .withFlag(Boolean.FALSE);
    private IdentificationAnalytics analytics = new IdentificationAnalyticsImpl();
    /**
     * A PublishSubject delivers only to subscribers present when a value is emitted; earlier
     * values are lost.
     */
    private PublishSubject<IdentificationInput> inputSubject = PublishSubject
            .create();
    private PublishSubject<IdentificationInput> validationSubject = PublishSubject
            .create();
    /**
     * Subscribed only in observeDebouncedPerson, so persons emitted when full identification is
     * unsupported reach no one.
     */
    private PublishSubject<IdentificationPerson> personSubject = PublishSubject
            .create();

    @javax.inject.Inject
    public IdentificationPresenter2(IdentificationModel repository,
                                    IdentificationRouter featureToggles, IdentificationRepository provider,
                                    @javax.inject.Named("foreignCountry") String foreignCountry) {
        // Runs before the injected fields are set, and among this class's fields it touches only
        // the subjects, which field initializers have already created.
        subscribeToInputs();
        this.repository = repository;
        this.featureToggles = featureToggles;
        this.provider = provider;
        this.foreignCountry = foreignCountry;
    }

    /**
     * Passes the person on only for the five listed types; for example, the initial "NONE"
     * placeholder never reaches the dialog stream.
     */
    private void emitAllowedPerson(IdentificationPerson person) {
        List<String> allowedUndoDialogStatuses = Arrays.asList("ANONYMOUS", "SIMPLE", "VERIFIED", "SIMPLE_LIMITED", "VERIFIED_LIMITED");
        if (allowedUndoDialogStatuses.contains(person.getIdentificationType())) {
            personSubject.onNext(person);
        }
    }

    /**
     * Picks the view call from the verification status, where null counts as "IN_PROGRESS". For
     * SUCCESS, showTotals true shows the "positive" page and false shows a status change.
     * NEED_SECOND_DOCUMENT shows a status change against the person itself when it has a non-empty
     * INN, and the status page otherwise. Any other status only gets the surname call.
     */
    private void showStatus(IdentificationPerson person, boolean showTotals) {
        mView.showSurnameError(person.getIdentificationTypeAnalytic());

        String verificationStatus = Utils.firstNonNull(person.getVerificationStatus(), "IN_PROGRESS");
        if ("IN_PROGRESS".equals(verificationStatus)) {
            mView.showApplicationStatus("in_progress", person, currentPerson.toDto());
        } else if ("SUCCESS".equals(verificationStatus)) {
            if (showTotals) {
                mView.showApplicationStatus("positive", person, currentPerson.toDto());
            } else {
                mView.showStatusChange(person, currentPerson.toDto());
            }
        } else if ("FAILED".equals(verificationStatus)) {
            mView.showApplicationStatus("negative", person, currentPerson.toDto());
        } else if ("NEED_SECOND_DOCUMENT".equals(verificationStatus)) {
            if (person instanceof IdentificationPersonQiwiDto
                    && !TextUtils.isEmpty(((IdentificationPersonQiwiDto) person).getInn())) {
                mView.showStatusChange(person, person.toDto());
            } else {
                mView.showStatusPage(person);
            }
        }
        // Must stay last, because the branches above pass currentPerson as the previously shown
        // person.
        currentPerson = person;
    }

    /**
     * The identification type is reset before each load. Both success and failure end in
     * showApplicationSent, and an empty account only hides loading.
     */
    private void loadIdentification() {
        if (!Utils.isAccountEmpty(getAccount())) {
            repository.resetIdentificationType();
            repository
                    .loadIdentification()
                    .lift(liftToViewDependant())
                    .subscribe(this::onPersonLoaded, this::onLoadError);
        } else {
            mView.hideLoading();
        }
    }

    /**
     * throttleWithTimeout keeps only the last input of a burst. For example, ten keystrokes 100 ms
     * apart yield one validation 500 ms after the tenth. Results move to the main thread because
     * validation updates the view.
     */
    private Observable<IdentificationInput> throttledInputs() {
        return inputSubject.subscribeOn(Schedulers.io())
                .throttleWithTimeout(IdentificationPresenter2.DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant()).asObservable();
    }

    /**
     * If the view already holds an application, the type is forced to NEED_SECOND_DOCUMENT and
     * that application is shown again after the load.
     */
    private void onPersonLoaded(IdentificationPerson app) {
        mView.showSurnameError(app.getIdentificationTypeAnalytic());
        mView.showApplicationSent();
        currentPerson = app;
        emitAllowedPerson(app);
        if (mView.getApplication() != null) {
            repository.setIdentificationType("NEED_SECOND_DOCUMENT");
            mView.showApplication(mView.getApplication());
        }
    }

    /**
     * A failed load is only logged, and the view still moves to the sent state as on success.
     */
    private void onLoadError(Throwable throwable) {
        Utils.logThrowable(throwable);
        mView.showApplicationSent();
    }

    /**
     * Called by trackPerson once the analytic type arrives; the status label is stored before the
     * dialog event is tracked.
     */
    private void trackEvent(IdentificationPerson person, String getAnalytic) {
        analytics.setIdentificationStatus(getAnalytic);
        analytics.trackPersonDialog(person);
    }

    private void handleProgress(ErrorState state) {
        // The model sends 0 as a request starts, 1 when it is done and 2 with its error: loading
        // shows while a request runs; any other value is ignored.
        switch (state.getState()) {
            case 2:
                mView.hideProgress();
                mView.showError(state.getError());
                break;
            case 1:
                mView.hideProgress();
                break;
            case 0:
                mView.showProgress();
                break;
        }
    }

    /**
     * ANONYMOUS gets the "pass identification" wording and every other type gets the "update data"
     * wording. Given the filter in emitAllowedPerson, that other group is SIMPLE, VERIFIED and the
     * two limited types.
     */
    private EsiaOfferTexts createDialog(IdentificationPerson person) {
        if ("ANONYMOUS".equals(person.getIdentificationType())) {
            return new EsiaOfferTexts(
                    "Пройдите идентификацию \nчерез Госуслуги",
                    "Есть подтвержденная запись на\u00a0Госуслугах\u00a0— повысьте статус кошелька моментально.",
                    "Перейти в Госуслуги",
                    "Ввести данные вручную",
                    mView.getApplicationId(),
                    person.getIdentificationTypeAnalytic());
        } else {
            return new EsiaOfferTexts(
                    "Обновите данные \nчерез Госуслуги",
                    "Есть подтвержденная запись на\u00a0Госуслугах\u00a0— снимите ограничения в кошельке моментально.",
                    "Перейти в Госуслуги",
                    "Обновить данные вручную",
                    mView.getApplicationId(),
                    person.getIdentificationTypeAnalytic());
        }
    }

    /**
     * Checks one field chosen by its layout id and reports the error through a view call specific
     * to that field. Returns the message, or "" when the field is valid or its id matches no case.
     * Both subscribers in subscribeToInputs ignore the returned value.
     */
    private String applyFieldValidation(IdentificationInput input) {
        String errorMessage = "";
        switch (input.getFieldId()) {
            case R.id.lastNameInputLayout:
            case R.id.firstNameInputLayout:
                Validator2.ValidationError validationError = validator.validateFio(input.getFieldName(), input.getValue());
                // Error type 0 counts as valid; any other type resolves a message against the
                // application context.
                if (validationError.getType() != 0) {
                    errorMessage = validationError.resolveMessage(AppHolder.getApplication());
                    mView.showStatusDialog(input.getFieldName(), validationError.resolveMessage(AppHolder.getApplication()));
                }
                break;
            case R.id.passportInputLayout:
                // For the remaining fields the validator returns a message string that is empty
                // when the value is valid.
                errorMessage = validator.getPassportSeriesError(input.getValue());
                if (!TextUtils.isEmpty(errorMessage)) {
                    mView.showErrorDialog(errorMessage);
                }
                break;
            case R.id.birthDateInputLayout:
                errorMessage = validator.getBirthDateError(input.getValue());
                if (!TextUtils.isEmpty(errorMessage)) {
                    mView.showNameError(errorMessage);
                }
                break;
            case R.id.additionalDocumentInputLayout:
                errorMessage = validator.getIdentityError(input.getFieldName(), input.getValue());
                if (!TextUtils.isEmpty(errorMessage)) {
                    mView.showAdditionalDocumentError(input.getFieldName(), errorMessage);
                }
                break;
        }
        return errorMessage;
    }

    /**
     * take(1) means only one dialog is ever shown. Two loads within 500 ms produce one dialog for
     * the later person, and persons arriving after the first one produce none. Analytics are
     * tracked before the texts are built, and the dialog is shown on the main thread.
     */
    private void observeDebouncedPerson() {
        getCompositeSubscription().add(personSubject
                .debounce(IdentificationPresenter2.DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .take(1)
                .lift(liftToViewDependant())
                .doOnNext(this::trackPerson)
                .map(this::createDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDialog));
    }

    private void subscribeToInputs() {
        // Both streams share one handler and are held in the composite subscription, so they end
        // with it.
        getCompositeSubscription().add(throttledInputs().subscribe(this::applyFieldValidation));
        getCompositeSubscription().add(validationInputs().subscribe(this::applyFieldValidation));
    }


    /**
     * Hides progress before showing the guide URL resolved for the given country code.
     */
    public void showGuideMessage(String countyCode) {
        mView.hideProgress();
        mView.showMessage(IdentificationGuideUrls.getBelarusGuideUrl(countyCode));
    }

    /**
     * Saves only when the account is not empty. For each saved person, save analytics are sent
     * first through doOnNext, then showStatus runs with ignoreStatus as showTotals. Save errors
     * are only logged, and the view is not told.
     */
    public void savePerson(boolean ignoreStatus, IdentificationPerson person, String currentLabel) {
        if (!Utils.isAccountEmpty(getAccount())) {
            repository.saveIdentification(person)
                    .lift(liftToViewDependant())
                    .doOnNext(savedPerson -> requestSave(currentLabel, savedPerson))
                    .subscribe(savedPerson -> applyPersonResult(ignoreStatus, savedPerson), IdentificationPresenter2::logError);
        } else {
            mView.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The person id set through setDraftData is cleared on the model when the presenter goes
        // away.
        repository.clearPersonId();
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // The application id is set as the analytics extra label before any tracking can run.
        analytics.setExtraLabel(mView.getApplicationId());
        if (!Utils.isAccountEmpty(getAccount())) {
            subscribeToStatus();
            if (featureToggles.isFullIdentificationSupported()) {
                // Must subscribe before loadIdentification below, because personSubject drops
                // persons emitted while it has no subscriber.
                observeDebouncedPerson();
            }
        } else {
            mView.hideLoading();
        }
        // The guide message is shown for a non-empty country whether or not an account exists.
        if (!foreignCountry.isEmpty()) {
            showGuideMessage(foreignCountry);
        }
        // Runs last, so the status stream and the person subscriber are already in place when its
        // results arrive.
        loadIdentification();
    }

    @Override
    protected void onRecreated() {
        super.onRecreated();
        // After recreation only the loading indicator is hidden, and no reload is started here.
        mView.hideLoading();
    }

    /**
     * No throttling here: each value is checked as soon as it is emitted, on the emitting thread.
     */
    private Observable<IdentificationInput> validationInputs() {
        return validationSubject.lift(liftToViewDependant())
                .asObservable();
    }

    private void requestSave(String property, IdentificationPerson person) {
        sendSaveAnalytics(person, property);
    }

    /**
     * The flag becomes showTotals in showStatus, where it decides between the "positive" page and
     * a status change for SUCCESS.
     */
    private void applyPersonResult(boolean validConstants, IdentificationPerson person) {
        showStatus(person, validConstants);
    }

    private static void logError(Throwable throwable) {
        Utils.logThrowable(throwable);
    }

    private static void logErrorQuietly(Throwable throwable) {
        Utils.logThrowable(throwable);
    }

    /**
     * Sends a "Send" event with a fixed action, category and label. The event carries the analytic
     * value from the provider, the caller's label and the person id. The map is filled in an
     * anonymous subclass's instance initializer.
     */
    private void trackSaveSuccess(final String label,
                                  final IdentificationPerson person, final String anaLogin) {
        AnalyticsHolder
                .getTracker()
                .track(AppHolder.getApplication(), "Send", new HashMap<TrackingParam, String>() {
                    {
                        put(TrackingParam.ACTIVITY_CLASSNAME,
                                "Экран идентификации: данные сохранены"
                        );
                        put(TrackingParam.EVENT_ACTION, "Save");
                        put(TrackingParam.EVENT_CATEGORY, "Server");
                        put(TrackingParam.EVENT_LABEL, "Success");
                        put(TrackingParam.EVENT_VALUE, anaLogin);
                        put(TrackingParam.EXTRA_INFO, label);
                        put(TrackingParam.APP_ID, person.getId());
                    }
                });
    }

    /**
     * Fetches the analytic type and forwards it with the person to trackEvent; errors are logged
     * and the subscription is not kept.
     */
    private void trackPerson(final IdentificationPerson person) {
        provider
                .getIdentificationTypeAnalytic()
                .subscribe(getAnalytic -> trackEvent(person, getAnalytic),
                        Utils::logThrowable
                );
    }

    private void showDialog(EsiaOfferTexts texts) {
        mView.showRejectionReason(texts);
    }

    /**
     * Same lookup as trackPerson, but feeds the save-success event with the label passed to
     * savePerson.
     */
    private void sendSaveAnalytics(final IdentificationPerson person, final String label) {
        provider.getIdentificationTypeAnalytic()
                .subscribe(anaLogin -> trackSaveSuccess(label, person, anaLogin),
                        IdentificationPresenter2::logErrorQuietly
                );
    }

    /**
     * Progress states go to handleProgress; no error handler is given for this stream.
     */
    private void subscribeToStatus() {
        repository
                .getStateStream()
                .lift(liftToViewDependant())
                .subscribe(this::handleProgress);
    }

    /**
     * Stores the given string as the model's person id, and getDraftData reads the same value
     * back.
     */
    public void setDraftData(String email) {
        repository.setPersonId(email);
    }

    public String getDraftData() {
        return repository.getPersonId();
    }

    /**
     * Exposes the same provider stream that the analytics calls use.
     */
    public Observable<String> observeCountries() {
        return provider.getIdentificationTypeAnalytic();
    }

    public IdentificationPerson getCurrentPerson() {
        return currentPerson;
    }

    /**
     * Goes through the 500 ms quiet-period filter before validation.
     */
    public void emitInput(IdentificationInput input) {
        inputSubject.onNext(input);
    }

    /**
     * Validated at once, without the quiet period.
     */
    public void emitValidationInput(IdentificationInput input) {
        validationSubject.onNext(input);
    }
}
