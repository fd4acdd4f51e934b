/*
 * Drives a passport-update screen: it validates passport fields while the user types, sends the
 * update request and reports analytics. Input arrives through two subjects subscribed in the
 * constructor. onValidationInput feeds a throttled stream and onFieldInput an immediate one, and
 * both end in handleValidationEvent, which shows field errors and refreshes the button.
 * requestIdentificationUpdate passes the passport to the model and routes the result to
 * onIdentificationUpdated or onIdentificationError. Every analytics call first loads the stored
 * identifications and sends the event only for the first record whose bank alias matches the
 * literal in trackQiwiEvent or trackQiwiError.
 */
package ru.mw.identification.presenter;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jalremex.AuthorizedPresenter;

import app.marker2.RuntimeMarkerB;

import ru.mw.R;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.identification.PassportFieldValidator;
import ru.mw.identification.PassportValidation.ValidationEvent;
import ru.mw.identification.api.status.IdentificationCustomException;
import ru.mw.identification.api.status.pojo.PassportInfo;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.model.UpdatePassportModel;
import ru.mw.identification.view.IdentificationStatusView2;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

@RuntimeMarkerB
public class UpdatePassportPresenter extends AuthorizedPresenter<IdentificationStatusView2> {

    /**
     * Default activity class name for analytics. Events use it when no screen title is given, and
     * error events always use it.
     */
    private static final String screenTitle = "Экран идентификации: обновление данных ПИ";
    /**
     * Field keys already reported as filled. It is kept for the presenter's lifetime, so each key
     * is reported at most once.
     */
    private final Set<String> trackedFields = new HashSet<>();
    /**
     * Injected after the constructor has run, so it must not be used from the constructor.
     */
    @Inject
    IdentificationRepository mIdentificationStorage;

    // input events validated once typing pauses
    private PublishSubject<ValidationEvent> throttledFieldSubject = PublishSubject.create();
    // input events validated immediately
    private PublishSubject<ValidationEvent> fieldSubject = PublishSubject.create();
    /**
     * Holds only the most recent update request, so cancelStatusSubscription can remove it.
     */
    private Subscription statusSubscription;
    private PassportFieldValidator validationHelper = new PassportFieldValidator();
    /**
     * Despite its name this is the UpdatePassportModel passed to the constructor. It performs the
     * update request and formats the link.
     */
    private UpdatePassportModel identificationRepository;

    @Inject
    public UpdatePassportPresenter(UpdatePassportModel identificationRepository) {
        this.identificationRepository = identificationRepository;
        // Runs in the constructor so both validation streams are subscribed before any event is
        // pushed. A PublishSubject drops events sent before it has subscribers.
        subscribeToValidation();
    }

    public void onFullNameChanged(String input) {
        // Shows how trackEvent reorders its arguments: analytic_change becomes the event action
        // and analytic_full_name_changed the category. input becomes the label, and the null first
        // argument selects the default screen title.
        trackEvent(null, R.string.analytic_change, R.string.analytic_full_name_changed, input);
    }

    public void onButtonStateChanged(boolean input) {
        if (input) {
            subscribeEventAnalytics(null, R.string.analytic_click, R.string.analytic_button, "Обновить данные", "активная");
        } else {
            subscribeEventAnalytics(null, R.string.analytic_click, R.string.analytic_button, "Обновить данные", "неактивная");
        }
    }

    public void requestIdentificationUpdate(PassportInfo passport) {
        // The result is observed on the main thread. The subscription is kept in the field and
        // also added to the composite subscription.
        statusSubscription = identificationRepository.loadIdentification(passport)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(this::onIdentificationUpdated, this::onIdentificationError);
        getCompositeSubscription().add(statusSubscription);
    }

    public void onCitizenshipChanged(String citizenship) {
        trackEvent(null, R.string.analytic_change, R.string.analytic_citizenship, citizenship);
    }

    private void trackEvent(String action, Integer type, Integer category, String label) {
        subscribeEventAnalytics(action, type, category, label, null);
    }

    /**
     * Reports the first input of each known field key as a "filled" event, then passes every event
     * on to the throttled validation stream.
     */
    public void onValidationInput(ValidationEvent event) {
        // each field is reported as filled only once
        if (!trackedFields.contains(event.getFieldKey())) {
            // Keys outside the four cases below are still recorded, so they never produce an
            // event, now or later.
            trackedFields.add(event.getFieldKey());

            switch (event.getFieldKey()) {
                case "PASSPORT_NUMBER":
                    trackEvent(null, R.string.analytic_full, R.string.analytic_field, "Серия и номер паспорта");
                    break;
                case "PASSPORT_SOURCE_CODE":
                    trackEvent(null, R.string.analytic_full, R.string.analytic_field, "Код подразделения");
                    break;
                case "PASSPORT_DATE":
                    trackEvent(null, R.string.analytic_full, R.string.analytic_field, "Дата выдачи");
                    break;
                case "PASSPORT_SOURCE":
                    trackEvent(null, R.string.analytic_full, R.string.analytic_field, "Кем выдан");
                    break;
            }
        }
        // Forwarded on every call, including repeats of keys that are already tracked.
        throttledFieldSubject.onNext(event);
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // Sends the page-open event once the first view is bound.
        subscribeEventAnalytics(null, R.string.analytic_open, R.string.analytic_page, null, null);
    }

    /**
     * Skips the throttle, so the event is validated as soon as it is emitted.
     */
    public void onFieldInput(ValidationEvent event) {
        fieldSubject.onNext(event);
    }

    private Observable<ValidationEvent> throttledFieldChanges() {
        // throttleWithTimeout emits an event only after 500 ms pass with no newer one, so only the
        // last value of a typing burst is validated. For example, events at 0, 200 and 400 ms lead
        // to one validation of the 400 ms event at about 900 ms.
        return throttledFieldSubject
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .asObservable();
    }

    /**
     * There is no scheduler switch, so validation runs on the thread that called onFieldInput.
     */
    private Observable<ValidationEvent> fieldChanges() {
        return fieldSubject
                .lift(liftToViewDependant())
                .asObservable();
    }

    public void cancelStatusSubscription() {
        // In RxJava 1, CompositeSubscription.remove also unsubscribes what it removes, so a
        // pending result is no longer delivered.
        getCompositeSubscription().remove(this.statusSubscription);
    }

    public void onUpdateStatus(String foiv, boolean success) {
        // The view receives the string the model builds from foiv and success.
        mView.showLink(identificationRepository.formatPassportId(foiv, success));
    }

    @Override
    protected void onRecreated() {
        super.onRecreated();
    }

    /**
     * Sends the event for the first identification whose bank alias matches the literal below,
     * adding that record's analytic type and the view's source. If no record matches, nothing is
     * sent.
     */
    private void trackQiwiEvent(String name, Integer title, Integer category, String label,
                                String action, List<IdentificationPerson> identifications) {
        for (IdentificationPerson person : identifications) {
            String identificationAlias = person.getBankAlias();
            if ("QIWI".equals(identificationAlias)) {
                sendEventAnalytics(name, title, category, label,
                        person.getIdentificationTypeAnalytic(), mView.getSource(), action);
                break;
            }
        }
    }

    /**
     * Same lookup as trackQiwiEvent, but sends an error event.
     */
    private void trackQiwiError(Integer category, String label, String value, String action, List<IdentificationPerson> identifications) {
        for (IdentificationPerson person : identifications) {
            String identificationAlias = person.getBankAlias();
            if ("QIWI".equals(identificationAlias)) {
                sendErrorAnalytics(category, label, value,
                        person.getIdentificationTypeAnalytic(), mView.getSource(), action);
                break;
            }
        }
    }

    private void onIdentificationUpdated(IdentificationPerson person) {
        // The success event is sent only when the person and its identification type are both
        // non-null; the content is hidden in every case.
        if (person != null && person.getIdentificationType() != null) {
            trackEvent("Идентификация: Данные успешно обновлены", R.string.analytic_open, R.string.analytic_page, person.getIdentificationTypeAnalytic());
        }
        mView.hideContent();
    }

    private void onIdentificationError(Throwable error) {
        // A custom exception reports its error code and trace id; any other error reports its
        // message with no trace id. In both cases the error is then shown on the view.
        if (error instanceof IdentificationCustomException) {
            IdentificationCustomException identificationError = (IdentificationCustomException) error;
            IdentificationCustomException.ErrorResponse errorResponse = identificationError.getError();
            // After passing through trackQiwiError and sendErrorAnalytics, the error code becomes
            // the event category, the localized message the label and the trace id the extra info.
            subscribeErrorAnalytics(R.string.analytic_error, errorResponse.getErrorCode(), error.getLocalizedMessage(),
                    errorResponse.getTraceId());
        } else {
            subscribeErrorAnalytics(R.string.analytic_error, error.getMessage(),
                    error.getLocalizedMessage(), null);
        }
        mView.showError(error);
    }

    private String handleValidationEvent(ValidationEvent validation) {
        // Stays empty when the view id matches none of the four inputs, so nothing is reported or
        // shown.
        String errorType = "";
        // Each input uses its own validator method and its own view slot for the message. An error
        // is reported and shown only when the validator returns non-empty text.
        switch (validation.getViewId()){
            case R.id.passportInputLayout:
                errorType = validationHelper.getPassportNumberError(validation.getText());
                if (!TextUtils.isEmpty(errorType)) {
                    subscribeEventAnalytics(null, R.string.analytic_error, R.string.analytic_validation_error, "PASSPORT_NUMBER", errorType);
                    mView.showMessage(errorType);
                }
                break;
            case R.id.codeInputLayout:
                errorType = validationHelper.getDivisionCodeError(validation.getText());
                if (!TextUtils.isEmpty(errorType)) {
                    subscribeEventAnalytics(null, R.string.analytic_error, R.string.analytic_validation_error, "PASSPORT_SOURCE_CODE", errorType);
                    mView.showSubtitle(errorType);
                }
                break;
            case R.id.dateInputLayout:
                errorType = validationHelper.getIssueDateError(validation.getText());
                if (!TextUtils.isEmpty(errorType)) {
                    subscribeEventAnalytics(null, R.string.analytic_error, R.string.analytic_validation_error, "PASSPORT_DATE", errorType);
                    mView.showHint(errorType);
                }
                break;
            case R.id.sourceInputLayout:
                errorType = validationHelper.getIssuerError(validation.getText());
                if (!TextUtils.isEmpty(errorType)) {
                    subscribeEventAnalytics(null, R.string.analytic_error, R.string.analytic_validation_error, "PASSPORT_SOURCE", errorType);
                    mView.showTitle(errorType);
                }
                break;
        }
        // Runs after every event, valid or not, so the button state is refreshed on each check.
        mView.setButtonEnabled(!mView.isActive());
        return errorType;
    }

    /**
     * A null screenTitle falls back to the class constant; the other arguments go one-to-one into
     * the builder fields.
     */
    private void sendEventAnalytics(String screenTitle, Integer analyticAction,
                                    Integer analyticCategory, String analyticLabel, String analyticType,
                                    String pageOrigin, String analyticTemplate) {
        mView.sendEvent(ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                .createExpandedWithContext(AppHolder.getApplication())
                .activityClassName(screenTitle == null ? UpdatePassportPresenter.screenTitle : screenTitle)
                .setEventActionResId(analyticAction)
                .setEventCategoryResId(analyticCategory)
                .eventLabel(analyticLabel)
                .eventValue(analyticType)
                .setAbConfig(pageOrigin)
                .extraInfo(analyticTemplate));
    }

    /**
     * Always uses the class title constant. analyticLabel is written as the event category and
     * analyticTemplate as the label.
     */
    private void sendErrorAnalytics(Integer analyticAction, String analyticLabel,
                                    String analyticTemplate,
                                    String analyticType, String pageOrigin, String analyticValue) {
        mView.sendEvent(ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                .createExpandedWithContext(AppHolder.getApplication())
                .activityClassName(screenTitle)
                .setEventActionResId(analyticAction)
                .eventCategory(analyticLabel)
                .eventLabel(analyticTemplate)
                .eventValue(analyticType)
                .eventValue(analyticType)
                .setAbConfig(pageOrigin)
                .extraInfo(analyticValue));
    }

    /**
     * Forwards its parameters to trackQiwiError in order. Each call loads the identifications
     * again, and a failure to load them is only logged.
     */
    private void subscribeErrorAnalytics(Integer analyticAction, String analyticCategory, String analyticValue, String analyticTemplate) {
        addSubscription(mIdentificationStorage
                .getIdentifications()
                .subscribe(identifications -> trackQiwiError(analyticAction, analyticCategory, analyticValue, analyticTemplate, identifications), Utils::logThrowable));
    }

    /**
     * The argument names shift on the way to sendEventAnalytics: analyticCategory arrives as its
     * action resource and analyticAction as its category resource.
     */
    private void subscribeEventAnalytics(String screenTitle, Integer analyticCategory,
                                         Integer analyticAction, String analyticValue,
                                         String analyticTemplate) {
        addSubscription(mIdentificationStorage
                .getIdentifications()
                .subscribe(identifications -> trackQiwiEvent(screenTitle, analyticCategory, analyticAction, analyticValue, analyticTemplate, identifications), Utils::logThrowable));
    }

    private void subscribeToValidation() {
        // Both streams share one handler, so an event sent through both onFieldInput and
        // onValidationInput is validated twice: once at once and once after the throttle.
        getCompositeSubscription().add(throttledFieldChanges().subscribe(this::handleValidationEvent));
        getCompositeSubscription().add(fieldChanges().subscribe(this::handleValidationEvent));
    }

}
