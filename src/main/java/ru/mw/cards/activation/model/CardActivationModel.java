/*
 * Drives a card activation screen as an actor. Public callbacks wrap user input in holder objects
 * and pass them to tell. onMessage keeps the state (the entered number, the loaded validation
 * settings and the last activation response) and answers with screen configs, errors, messages,
 * analytics events and result actions. Objects that onMessage does not handle itself are pushed
 * into stateSubject, which getState exposes to the view. Validation settings are loaded at
 * construction, and activating reloads them, validates the number against each setting and calls
 * the API only when the best match is OK_FOR_ACTIVATION.
 */
package ru.mw.cards.activation.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.activation.model.api.ActivationApi;
import ru.mw.cards.activation.model.api.ActivationResponse;
import ru.mw.cards.activation.model.api.CardPanRequest;
import ru.mw.cards.activation.model.api.ValidationSettings;
import ru.mw.utils.ChecksumUtils;
import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import cardscreen.ActionEvent;
import cardscreen.ActionHolder;
import cardscreen.CardListHolder;
import cardscreen.ErrorHolder;
import cardscreen.MessageHolder;
import cardscreen.ResultActionHolder;
import cardscreen.ScreenConfigBuilder;
import cardscreen.TokenHolder;

public class CardActivationModel extends Actor {
    /**
     * Screen name passed as the first field of every analytics event.
     */
    private final String title;
    private AuthenticatedApplication application;
    private CompositeSubscription subscriptions;
    /**
     * Starts with the first button loading, so anyone reading getState before the settings arrive
     * sees a loading state. As a BehaviorSubject it replays the latest object to each new
     * subscriber.
     */
    private BehaviorSubject<Object> stateSubject = BehaviorSubject.create(new ScreenConfigBuilder().setFirstButton(Utils.ViewState.LOADING).build());
    /**
     * Raw text from the last TokenHolder, unstripped; null until the first one arrives.
     */
    private String cardNumber;
    private ActivationApi activationModel;
    /**
     * Null until the constructor's load succeeds; onMessage skips live validation while it is
     * null.
     */
    private List<ValidationSettings> cardConfigs;
    /**
     * Set only on a successful activation, just before the result-screen action is sent.
     */
    private ActivationResponse activationResult;

    private CardActivationModel(AuthenticatedApplication authenticatedApplication, Scheduler scheduler) {
        super(scheduler);
        this.title = "Активировать карту";
        this.application = authenticatedApplication;
    }

    public CardActivationModel(ActivationApi activationApi, AuthenticatedApplication authenticatedApplication, Scheduler scheduler) {
        this(authenticatedApplication, scheduler);
        this.activationModel = activationApi;
        this.subscriptions = new CompositeSubscription();
        // The settings are passed on as a CardListHolder via onConfigsLoaded. A load failure goes
        // through the same error path as a failed activation.
        loadCardConfigs().subscribe(this::onConfigsLoaded, this::onActivationError);
    }

    private boolean matchesPrefix(String number, List<String> prefixes) {
        for (String prefix : prefixes) {
            // A prefix longer than the typed number is cut to the number's length, so partial
            // input still matches. For example, number "42" against prefix "4276" is compared with
            // "42" and passes, while "43" fails.
            if (number.length() < prefix.length()) {
                prefix = prefix.substring(0, number.length());
            }
            if (number.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private ValidationResult findBestMatch(String cardNumber, List<ValidationSettings> settingsList) {
        // Keys are ordered by level value (0, 5, 10). Putting a second result with the same level
        // replaces the first.
        TreeMap treeMap = new TreeMap(new Comparator<ValidationLevel>() {
            @Override
            public int compare(ValidationLevel validationLevel, ValidationLevel validationLevel2) {
                return validationLevel.getValue2() - validationLevel2.getValue2();
            }
        });
        for (ValidationSettings validationSettings : settingsList) {
            ValidationResult validationResult = validateCardNumber(cardNumber, validationSettings);
            treeMap.put(validationResult.getLevel(), validationResult);
        }
        // floorEntry at the highest level returns the greatest key present, which is the best
        // result over all settings. For example, results NOT_OK_AT_ALL and OK_FOR_FURTHER_ENTER
        // give OK_FOR_FURTHER_ENTER.
        return (ValidationResult) treeMap.floorEntry(ValidationLevel.OK_FOR_ACTIVATION).getValue();
    }

    private Observable<List<ValidationSettings>> loadCardConfigs() {
        // replay(1).autoConnect() shares one fetch among subscribers of this returned observable.
        // Each call builds a new chain, though, so every call triggers a new request on the io
        // scheduler.
        return this.activationModel.getValidationSettings().subscribeOn(Schedulers.io()).replay(1).autoConnect();
    }

    private Pair2 pairWithCardNumber(List list) {
        // Reads the field when the settings emit, not when Activate was pressed. The pair's second
        // value is the raw, unstripped number.
        return new Pair2(findBestMatch(this.cardNumber, list), this.cardNumber);
    }

    public void trackScanSuccess() {
        trackEvent(this.title, this.application.getString(R.string.analytic_card), this.application.getString(R.string.analytic_scan), "Success", null);
    }

    private Observable<ActivationResponse> activateIfValid(Pair2 pair2) {
        // Only OK_FOR_ACTIVATION sends the request. The lower levels become an error carrying the
        // invalid-number text, which ends in onActivationError.
        return ((ValidationResult) pair2.getFirst()).getLevel() == ValidationLevel.OK_FOR_ACTIVATION ? this.activationModel.activate(new CardPanRequest((String) pair2.getSecond())) : Observable.error(new Exception(this.application.getString(R.string.card_activation_verification_card_number_invalid)));
    }

    public void onScanCardClick() {
        trackEvent(this.title, this.application.getString(R.string.analytic_click), this.application.getString(R.string.analytic_button), "Фото", null);
        tell(new ActionHolder(ActionHolder.Action.SCAN_CARD));
    }

    private void onActivationResult(ActivationResponse response) {
        this.tell(new ScreenConfigBuilder().setThirdButton(Utils.ViewState.CONTENT).build());
        // The response is stored before GOTO_RESULT_SCREEN is sent, so getActivationResult already
        // returns it when that action goes out.
        this.activationResult = response;
        this.sendResultAction(ResultActionHolder.ResultAction.GOTO_RESULT_SCREEN);
    }

    public void unsubscribeAll() {
        // In RxJava 1, once the composite is unsubscribed, any later ACTIVATE subscription added
        // to it is unsubscribed at once.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    private void onActivationError(Throwable throwable) {
        // Clears the third button's loading state before reporting the error, both for activation
        // failures and for failures to load the settings.
        this.tell(new ScreenConfigBuilder().setThirdButton(Utils.ViewState.CONTENT).build());
        this.tell(new ErrorHolder(throwable));
    }

    private ValidationResult validateCardNumber(String cardNumber, ValidationSettings validationSettings) {
        ValidationResult result = new ValidationResult();
        // Keeps only digits and dots, so "4276 3800-1234" becomes "427638001234".
        String strippedNumber = cardNumber.replaceAll("[^\\d.]", "");
        // Checks run in order and the first match wins: empty, too long, prefix mismatch, then
        // length and checksum.
        if (TextUtils.isEmpty(strippedNumber)) {
            result.setLevel(ValidationLevel.OK_FOR_FURTHER_ENTER);
        } else if (validationSettings.getMaxSize() < strippedNumber.length()) {
            result.setMessage(this.application.getString(R.string.card_activation_verification_card_too_long) + " " + validationSettings.getMaxSize());
            result.setLevel(ValidationLevel.NOT_OK_AT_ALL);
        } else if (validationSettings.getPrefixes() != null && !matchesPrefix(strippedNumber, validationSettings.getPrefixes())) {
            result.setMessage(this.application.getString(R.string.card_activation_verification_card_something_wrong));
            result.setLevel(ValidationLevel.NOT_OK_AT_ALL);
        } else if (strippedNumber.length() < validationSettings.getMinSize() || ChecksumUtils.isLuhnValid(strippedNumber, null)) {
            if (validationSettings.getMinSize() > strippedNumber.length()) {
                result.setLevel(ValidationLevel.OK_FOR_FURTHER_ENTER);
            } else {
                result.setLevel(ValidationLevel.OK_FOR_ACTIVATION);
            }
        } else {
            result.setMessage(this.application.getString(R.string.card_activation_verification_card_something_wrong));
            result.setLevel(ValidationLevel.NOT_OK_AT_ALL);
        }
        return result;
    }

    public void onActivateClick() {
        trackEvent(this.title, this.application.getString(R.string.analytic_click), this.application.getString(R.string.analytic_button), "Активировать", null);
        tell(new ActionHolder(ActionHolder.Action.ACTIVATE));
    }

    private void onConfigsLoaded(List configs) {
        this.tell(new CardListHolder(configs));
    }

    public void trackScreenOpened() {
        this.trackEvent(this.title, this.application.getString(R.string.analytic_open), this.application.getString(R.string.analytic_page), "QVP", null);
    }

    private void showError(String errorMsg) {
        this.tell(new MessageHolder(errorMsg));
    }

    private void trackEvent(String screen, String category, String action, String label, String value) {
        tell(new ActionEvent(screen, category, action, label, value));
    }

    private void sendResultAction(ResultActionHolder.ResultAction resultAction) {
        tell(new ResultActionHolder(resultAction));
    }

    public ActivationResponse getActivationResult() {
        return this.activationResult;
    }

    public Observable<Object> getState() {
        return this.stateSubject;
    }

    public void onBackPressed() {
        tell(new ActionHolder(ActionHolder.Action.BACK_PRESS));
    }

    public void onCardNumberChanged(String cardNumber) {
        tell(new TokenHolder(cardNumber));
    }

    @Override
    protected void onMessage(final Object o) {
        if (o instanceof TokenHolder) {
            // The fill analytics event fires only while no token has been stored yet, so it is
            // sent at most once per model.
            if (this.cardNumber == null && !TextUtils.isEmpty(((TokenHolder)o).getToken())) {
                this.trackEvent(this.title, this.application.getString(R.string.analytic_fill), this.application.getString(R.string.analytic_field), "Номер карты", null);
            }
            this.cardNumber = ((TokenHolder)o).getToken();
            if (this.cardConfigs != null) {
                final ScreenConfigBuilder screenConfigBuilder = new ScreenConfigBuilder();
                final ValidationResult bestMatch = this.findBestMatch(this.cardNumber, this.cardConfigs);
                // Each level maps to a second-button state, and only OK_FOR_ACTIVATION enables the
                // button. A rejected number also shows its message as the subtitle, while an
                // incomplete one clears the subtitle.
                switch (bestMatch.getLevel()) {
                    case OK_FOR_ACTIVATION: {
                        screenConfigBuilder.setSecondButton(Utils.ViewState.CONTENT);
                        break;
                    }
                    case NOT_OK_AT_ALL: {
                        screenConfigBuilder.setSubtitle(bestMatch.getMessage());
                        screenConfigBuilder.setSecondButton(Utils.ViewState.ERROR);
                        break;
                    }
                    case OK_FOR_FURTHER_ENTER: {
                        screenConfigBuilder.setSubtitle(null);
                        screenConfigBuilder.setSecondButton(Utils.ViewState.ERROR);
                        break;
                    }
                }
                this.tell(screenConfigBuilder.build());
            }
        }
        else if (o instanceof ActionHolder) {
            switch (((ActionHolder)o).getAction()) {
                case SCAN_CARD: {
                    this.sendResultAction(ResultActionHolder.ResultAction.OPEN_SCAN_CARD);
                    break;
                }
                case ACTIVATE: {
                    // With an empty number nothing is requested, and a missing-number message is
                    // shown instead.
                    if (!TextUtils.isEmpty(this.cardNumber)) {
                        this.tell(new ScreenConfigBuilder().setThirdButton(Utils.ViewState.LOADING).build());
                        // Reloads the settings, validates the number against them and activates
                        // only if it is valid. The subscription is kept so that unsubscribeAll can
                        // cancel it.
                        this.subscriptions.add(this.loadCardConfigs().map(this::pairWithCardNumber).flatMap(this::activateIfValid).subscribe(this::onActivationResult, this::onActivationError));
                        break;
                    }
                    this.showError(this.application.getString(R.string.card_activation_verification_card_number_missing));
                    break;
                }
                case BACK_PRESS: {
                    this.sendResultAction(ResultActionHolder.ResultAction.GO_BACK);
                    break;
                }
            }
        }
        else if (o instanceof CardListHolder) {
            // Stores the settings and ends the first button's initial loading state.
            this.cardConfigs = ((CardListHolder)o).getCards();
            this.tell(new ScreenConfigBuilder().setFirstButton(Utils.ViewState.CONTENT).build());
        }
        else {
            // Every object not of the three handled types goes to the view through stateSubject.
            this.stateSubject.onNext(o);
        }
    }

    /**
     * The order of values drives findBestMatch. OK_FOR_ACTIVATION must hold the largest value,
     * because it is the floorEntry bound.
     */
    private enum ValidationLevel {
        OK_FOR_ACTIVATION(10), 
        OK_FOR_FURTHER_ENTER(5), 
        NOT_OK_AT_ALL(0);

        int value;

        ValidationLevel(int value) {
            this.value = value;
        }

        public int getValue2() {
            return this.value;
        }
    }

    /**
     * message stays null for OK_FOR_ACTIVATION and OK_FOR_FURTHER_ENTER; only NOT_OK_AT_ALL
     * results carry one.
     */
    private static class ValidationResult {
        private ValidationLevel level;
        private String message;

        public ValidationLevel getLevel() {
            return this.level;
        }

        public String getMessage() {
            return this.message;
        }

        public void setLevel(ValidationLevel validationLevel) {
            this.level = validationLevel;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
