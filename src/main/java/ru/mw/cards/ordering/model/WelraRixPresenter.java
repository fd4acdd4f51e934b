/*
 * Drives a multi-step card ordering form. It walks the user through personal data, delivery and
 * approval steps. It calls the ordering service for offers, countries, delivery methods, regions,
 * cities, address validation and order creation, and pushes the results into a CardOrderView.
 * attach must run first: it stores the view and UI scheduler and binds four long-lived pipelines
 * that read request observables from PublishSubjects through switchOnNext, so a newer request
 * replaces an unfinished older one. One-shot requests go into a CompositeSubscription that
 * resetAll unsubscribes and replaces, while the bound pipelines stay in viewSubscriptions until
 * onDetach or the next attach.
 */
package ru.mw.cards.ordering.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.payments.PaymentMethod2;

import order.OrderAddressKt;

import suggest.SuggestPolicy;

import api.profile.GetUserProfileRequest;

import ru.mw.analytics.custom.EventTracker;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.ordering.api.WelraRixServiceImpl;
import ru.mw.cards.ordering.dto.CardOffers;
import ru.mw.cards.ordering.dto.DeliveryAddressDto;
import ru.mw.cards.ordering.dto.DeliveryAddressValidationRequestDto;
import ru.mw.cards.ordering.dto.DeliveryAddressValidationResponseDto;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.dto.OrderDto;
import ru.mw.cards.ordering.dto.OrderStatus;
import ru.mw.cards.ordering.model.CardOrderFormPresenter.LocationMode;
import ru.mw.cards.ordering.model.CardOrderFormPresenter.NameMode;
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository;
import ru.mw.cards.ordering.suggest.model.data.HealthCheckSuggest;
import ru.mw.common.search.address.api.model.IxvaRenResponse;
import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.history.api.Money2;
import ru.mw.utils.Utils;
import ru.mw.utils.Pair2;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class WelraRixPresenter {

    /**
     * Row and column of a match returned by findPosition; both fields are public and mutable.
     */
    public static class GridPosition {
        public int row;
        public int column;

        public GridPosition(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Steps of the order form. Entries built with the three-argument constructor carry a code and
     * a payment flag and are not labeled. CITY_LIST_LOADING uses the two-argument constructor,
     * which stores its string as label rather than code, marks it labeled, and leaves code null
     * and paymentRequired false. Both approve steps share priority 3, and CITY_LIST_LOADING shares
     * priority 2 with DELIVERY.
     */
    public enum OrderStep {
        FORM_EXIT(0, null, false),
        PERSONAL_DATA(1, "ДАЛЕЕ", false),
        DELIVERY(2, "ДАЛЕЕ", false),
        APPROVE_NO_PAYMENT(3, "ЗАКАЗАТЬ", false),
        APPROVE_WITH_PAYMENT(3, null, true),
        CITY_LIST_LOADING(2, "city");

        private int priority;
        private boolean paymentRequired;
        private String code;
        private String label;
        private boolean labeled;

        OrderStep(int priority, String code, boolean paymentRequired) {
            this.priority = priority;
            this.code = code;
            this.paymentRequired = paymentRequired;
            this.labeled = false;
        }

        OrderStep(int priority, String code) {
            this.priority = priority;
            this.label = code;
            this.labeled = true;
        }

        public boolean requiresPayment() {
            return paymentRequired;
        }

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * False for FORM_EXIT, APPROVE_WITH_PAYMENT and CITY_LIST_LOADING, whose code is null.
         */
        public boolean hasCode() {
            return this.code != null;
        }

        public boolean isLabeled() {
            return labeled;
        }
    }

    /**
     * Compared with DeliveryMethod.getType in isRussianPost and isSpsrAllowed; ENABLED_FLAG is
     * compared with the view's country value in the same two checks.
     */
    private static final String RUSSIAN_POST_TYPE = "RUSSIAN_POST";

    private static final String SPSR_TYPE = "SPSR";
    private static final String ENABLED_FLAG = "1";
    /**
     * Field keys handed to CardOrderView.resetFields. Each list names the fields that depend on a
     * choice the user just changed or on a request that failed, so stale region or city values are
     * cleared.
     */
    public static final List<String> DELIVERY_RESET_FIELDS = Arrays.asList("deliveryMethod", "region", "city");
    public static final List<String> REGION_RESET_FIELDS = Arrays.asList("region", "city", "address_from_suggest");
    public static final List<String> CITY_RESET_FIELDS = Arrays.asList("city");

    /**
     * Holds the current form step, starting at PERSONAL_DATA, and moves it along STEP_ORDER; a
     * fresh instance is created by resetState.
     */
    public static class OrderStepNavigator {

        // One row per flow: with payment and without payment
        private static final OrderStep[][] STEP_ORDER = new OrderStep[][]{
                {OrderStep.FORM_EXIT, OrderStep.PERSONAL_DATA, OrderStep.DELIVERY, OrderStep.APPROVE_WITH_PAYMENT},
                {OrderStep.FORM_EXIT, OrderStep.PERSONAL_DATA, OrderStep.DELIVERY, OrderStep.APPROVE_NO_PAYMENT},
        };

        private OrderStep step = OrderStep.PERSONAL_DATA;

        /**
         * Finds the current step in STEP_ORDER and takes the next entry in the same row. At the
         * end of a row the step stays put, and a step absent from the table, such as
         * CITY_LIST_LOADING, leads to FORM_EXIT. findPosition scans row 0 first, so the shared
         * steps resolve to the payment row, and from DELIVERY the raw result is
         * APPROVE_WITH_PAYMENT. The status then decides: ORDERED turns it into APPROVE_NO_PAYMENT,
         * FAILED or DRAFT throws in debug builds only, and any other status keeps the payment
         * step.
         */
        public OrderStep nextStep(OrderStep currentPosition, OrderStatus status) {
            final GridPosition gridPosition = findPosition(STEP_ORDER, currentPosition);
            final int nextIndex;
            OrderStep nextStep = currentPosition;

            if (gridPosition != null) {
                nextIndex = gridPosition.column + 1;
                final OrderStep[] steps = STEP_ORDER[gridPosition.row];
                if (nextIndex < steps.length) {
                    nextStep = steps[nextIndex];
                }
            } else {
                nextStep = OrderStep.FORM_EXIT;
            }
            if (nextStep == OrderStep.APPROVE_WITH_PAYMENT) {
                switch (status) {
                    case FAILED:
                    case DRAFT:
                        if (Utils.isDebug()) {
                            throw new RuntimeException();
                        }
                        break;
                    case ORDERED:
                        nextStep = OrderStep.APPROVE_NO_PAYMENT;
                        break;
                    default:
                        break;
                }
            }

            return nextStep;

        }

        /**
         * Takes the previous entry in the row where the step was found. Column 0 (FORM_EXIT) and
         * steps that are not in the table both yield FORM_EXIT. Example: APPROVE_NO_PAYMENT is
         * found only in row 1 at column 3, so going back from it gives row 1 column 2, DELIVERY.
         */
        public OrderStep previousStep(OrderStep currentPosition) {
            final GridPosition gridPosition = findPosition(STEP_ORDER, currentPosition);
            final int nextIndex;
            OrderStep nextStep = OrderStep.FORM_EXIT;

            if (gridPosition != null) {
                nextIndex = gridPosition.column - 1;
                if (nextIndex >= 0) {
                    final OrderStep[] steps = STEP_ORDER[gridPosition.row];
                    nextStep = steps[nextIndex];
                }
            }
            return nextStep;
        }

        public OrderStep getStep() {
            return step;
        }

        /**
         * Stores the computed step and returns it, so getCurrentStep on the presenter reports the
         * new step afterwards.
         */
        public OrderStep advance(OrderStatus status) {
            this.step = nextStep(this.step, status);
            return this.step;
        }

        public OrderStep goBack() {
            this.step = previousStep(this.step);
            return this.step;
        }
    }

    /**
     * Row-major linear search that returns the first cell equal to sample by equals. A null sample
     * or array gives null, null rows are skipped, and no match also gives null, which callers
     * treat as a step outside the table.
     */
    public static GridPosition findPosition(Object[][] array, Object sample) {
        GridPosition result = null;
        if (sample != null && array != null) {
            for (int i = 0; i < array.length; i++) {
                final Object[] row = array[i];
                if (row != null) {
                    for (int j = 0; j < row.length; j++) {
                        if (sample.equals(row[j])) {
                            return new GridPosition(i, j);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Created on first use by getApi unless setApi supplied one; kept across resetAll, which only
     * calls reset on it.
     */
    private WelraRixServiceImpl api;
    /**
     * Set by attach; null before it, and most methods dereference it without a check.
     */
    private CardOrderView view;
    private IxvaRenRepository suggestRepository;
    private OrderStepNavigator stepNavigator;

    /**
     * Set by onDeliveryMethodSelected and read by isRussianPost, isSpsrAllowed and
     * validateDeliveryAddress.
     */
    private DeliveryMethod selectedDeliveryMethod;
    private PaymentMethod2.PaymentMethodType selectedOption;

    private Action1<Throwable> errorAction;
    private String alias;
    /**
     * One-shot request subscriptions; resetAll unsubscribes it and resetState replaces it with a
     * new instance.
     */
    private CompositeSubscription subscriptions;
    /**
     * Holds the pipelines created by bindView; cleared, not replaced, so it can be reused on the
     * next attach.
     */
    private final CompositeSubscription viewSubscriptions = new CompositeSubscription();

    /**
     * Replays the latest offer, so loadRegionCities sees an offer loaded earlier as soon as it
     * subscribes.
     */
    private BehaviorSubject<CardOffers> offersSubject = BehaviorSubject.create(new CardOffers());
    private String accountName;
    /**
     * Each subject carries whole request observables rather than values; bindView flattens them
     * with switchOnNext.
     */
    private PublishSubject<Observable<List<DeliveryMethod>>> deliveryMethodsSubject;
    private Scheduler uiScheduler;
    private PublishSubject<Observable<List<DeliveryAddressDto>>> ixvaRenSubject;
    private PublishSubject<Observable<List<DeliveryAddressDto>>> cityListSubject;
    private PublishSubject<Observable<DeliveryAddressValidationResponseDto>> addressValidationSubject;
    private SuggestPolicy suggestResolver;
    /**
     * Last address suggestion passed to onIxvaRenReceived; used when building orders, validating
     * and re-showing suggestions.
     */
    private IxvaRenResponse ixvaRenResponse;


    /**
     * resetState runs here to create the navigator, the subscriptions and errorAction. View and
     * uiScheduler stay null until attach.
     */
    public WelraRixPresenter(AuthSession session, IxvaRenRepository suggestRepository, SuggestPolicy suggestResolver) {
        this.accountName = session.getAccount().name;
        this.suggestRepository = suggestRepository;
        this.suggestResolver = suggestResolver;
        resetState();
        this.deliveryMethodsSubject = PublishSubject.create();
        this.ixvaRenSubject = PublishSubject.create();
        this.cityListSubject = PublishSubject.create();
        this.addressValidationSubject = PublishSubject.create();
    }

    /**
     * Merges the stored suggestion into the order only while the view is in one of the two suggest
     * modes and a suggestion with data exists; otherwise the order is returned unchanged.
     */
    private OrderDto applyIxvaRen(OrderDto order) {
        ArrayList<LocationMode> suggestModes = new ArrayList<LocationMode>() {
            {
                add(LocationMode.SUGGEST_ON);
                add(LocationMode.SUGGEST_FOR_SPSR_ON);
            }
        };
        if (suggestModes.contains(view.getDeliveryState()) && ixvaRenResponse != null && ixvaRenResponse.getData() != null) {
            order = OrderAddressKt.applyIxvaRen(order, ixvaRenResponse.getData());
        }
        return order;
    }

    /**
     * Sends the view's current order, with the suggestion merged in, as an update of the order
     * whose id the view holds; the request runs on the io scheduler and delivers on uiScheduler.
     */
    private Observable<OrderDto> loadOrder() {
        return getApi().updateOrder(view.getOrderId(), applyIxvaRen(view.getOrderDto()))
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler);
    }

    /**
     * Sends an analytics click for the step being left, then advances the navigator with the
     * status of the returned order. FORM_EXIT and CITY_LIST_LOADING set no event text, so no event
     * is sent for them.
     */
    private void trackAndAdvance(OrderStatus status) {
        String formattedString = null;
        String buttonText = null;
        switch (getCurrentStep()) {
            case PERSONAL_DATA:
                formattedString = "Заказ карты: ввод персональных данных";
                buttonText = "Далее";
                break;
            case DELIVERY:
                formattedString = "Заказ карты: выбор доставки";
                buttonText = "Заказать";
                break;
            case APPROVE_NO_PAYMENT:
            case APPROVE_WITH_PAYMENT:
                formattedString = "Заказ карты: подтверждение заказа";
                buttonText = "Оплатить";
                break;
        }
        if (formattedString != null) {
            new EventTracker(null)
                    .sendExtendedEvent(formattedString, "Click", "Button", buttonText, getAliasOrEmpty(), null, null, null);
        }
        // Must come after the switch: the event text has to describe the step the user is leaving,
        // not the one reached.
        stepNavigator.advance(status);
        view.showEmptyAddresses();
    }

    /**
     * Same pattern as trackAndAdvance with the back-button text, then moves one step back and
     * clears the view's fields.
     */
    private void trackAndGoBack() {
        String formattedString = null;
        switch (getCurrentStep()) {
            case PERSONAL_DATA:
                formattedString = "Заказ карты: ввод персональных данных";
                break;
            case DELIVERY:
                formattedString = "Заказ карты: выбор доставки";
                break;
            case APPROVE_NO_PAYMENT:
            case APPROVE_WITH_PAYMENT:
                formattedString = "Заказ карты: подтверждение заказа";
                break;
        }
        if (formattedString != null) {
            new EventTracker(null)
                    .sendExtendedEvent(formattedString, "Click", "Button", "Назад", getAliasOrEmpty(), null, null, null);
        }
        stepNavigator.goBack();
        view.clearFields();
    }

    /**
     * True when the view's country equals ENABLED_FLAG and the chosen method's type is
     * RUSSIAN_POST; reads selectedDeliveryMethod without a null check, unlike isSpsrAllowed.
     */
    private Boolean isRussianPost() {
        return ENABLED_FLAG.equals(view.getCountry())
                && RUSSIAN_POST_TYPE.equals(selectedDeliveryMethod.getType());
    }

    private void updateOrderStatus(OrderStatus orderStatus, String id, Money2 price) {
        view.showOrderInfo(orderStatus, id, price);
    }

    private void setDeliveryMethod(DeliveryMethod deliveryMethod) {
        selectedDeliveryMethod = deliveryMethod;
    }

    private void setOption(PaymentMethod2.PaymentMethodType option) {
        this.selectedOption = option;
    }

    /**
     * Creates a new CompositeSubscription because an unsubscribed RxJava composite immediately
     * unsubscribes anything added to it later. The navigator restarts at PERSONAL_DATA, and
     * errorAction routes failures to onLoadError.
     */
    private void resetState() {
        stepNavigator = new OrderStepNavigator();
        subscriptions = new CompositeSubscription();
        errorAction = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadError(throwable);
            }
        };
    }

    /**
     * Builds four pipelines that live until the next bindView or onDetach: delivery methods,
     * regions combined with the suggest health check, cities, and address validation. Requests
     * pushed into the subjects before this runs have no subscriber and are lost.
     */
    private void bindView(final CardOrderView orderView) {
        viewSubscriptions.clear();
        // switchOnNext subscribes to the newest request observable and drops the previous one. The
        // buffer holds up to 100 pending method lists when the UI side lags.
        viewSubscriptions.add(Observable.switchOnNext(deliveryMethodsSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .onBackpressureBuffer(100)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer retryCount, Throwable throwable) {
                        // Returning true resubscribes after any error. Because the source is a
                        // PublishSubject, the failed request is not replayed, and the pipeline
                        // waits for the next request.
                        orderView.resetFields(DELIVERY_RESET_FIELDS);
                        handleError(throwable);
                        return true;
                    }
                })
                .subscribe(new Action1<List<DeliveryMethod>>() {
                    @Override
                    public void call(List<DeliveryMethod> deliveryMethods) {
                        if (orderView != null) {
                            orderView.showDeliveryMethods(deliveryMethods);
                        }
                    }
                }));


        // combineLatest emits only after both sides have emitted once, and then on every new
        // region list or health-check value. The health check comes from an RxJava 2 source
        // converted with the LATEST strategy, and the retry covers only the region side.
        viewSubscriptions.add(Observable.combineLatest(
                Observable.switchOnNext(ixvaRenSubject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(uiScheduler)
                        .retry(new Func2<Integer, Throwable, Boolean>() {
                            @Override
                            public Boolean call(Integer retryCount, Throwable throwable) {
                                orderView.resetFields(REGION_RESET_FIELDS);
                                handleError(throwable);
                                return true;
                            }
                        }),
                RxJavaInterop.toV1Observable(suggestRepository.healthCheck(), BackpressureStrategy.LATEST),
                new Func2<List<DeliveryAddressDto>, HealthCheckSuggest, Pair2<LocationMode, List<DeliveryAddressDto>>>() {
                    @Override
                    public Pair2<LocationMode, List<DeliveryAddressDto>> call(List<DeliveryAddressDto> deliveryAddressDtos, HealthCheckSuggest o) {
                        // The resolver receives the two checks as suppliers, so they are evaluated
                        // against whichever delivery method is selected at the time it calls them.
                        LocationMode locationMode = suggestResolver.resolveSuggestMode(deliveryAddressDtos, o,
                                () -> isRussianPost(),
                                () -> isSpsrAllowed());
                        return new Pair2<LocationMode, List<DeliveryAddressDto>>(locationMode, deliveryAddressDtos);
                    }
                })
                .subscribe(new Action1<Pair2<LocationMode, List<DeliveryAddressDto>>>() {
                    @Override
                    public void call(Pair2<LocationMode, List<DeliveryAddressDto>> listPair) {
                        applyStepResult(orderView, listPair);
                    }
                }));
        // City search results: the mode is chosen from the list size and the delivery state is
        // set, on uiScheduler.
        viewSubscriptions.add(Observable.switchOnNext(cityListSubject)
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer retryCount, Throwable throwable) {
                        orderView.resetFields(CITY_RESET_FIELDS);
                        handleError(throwable);
                        return true;
                    }
                })
                .subscribe(new Action1<List<DeliveryAddressDto>>() {
                    @Override
                    public void call(List<DeliveryAddressDto> deliveryAddressDtos) {
                        // No cities found switches the view to free text entry; otherwise the list
                        // is shown for picking.
                        if (deliveryAddressDtos.isEmpty()) {
                            orderView.setLocationMode(LocationMode.LOWER_CITY_EDIT_TEXT);
                        } else {
                            orderView.setLocationMode(LocationMode.LOWER_CITY_LIST);
                            orderView.showCities(deliveryAddressDtos);
                        }
                        // The two calls run in this order, so CITY_LIST_LOADING is the last
                        // delivery state set here; onCitySearch sets the same pair in the opposite
                        // order when a search starts.
                        orderView.setDeliveryState(OrderStep.DELIVERY);
                        orderView.setDeliveryState(OrderStep.CITY_LIST_LOADING);
                    }
                }));
        // Each validation response is held back 500 ms before reaching the UI. switchOnNext drops
        // a pending validation when a newer one is pushed.
        viewSubscriptions.add(Observable.switchOnNext(addressValidationSubject)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<DeliveryAddressValidationResponseDto, Observable<DeliveryAddressValidationResponseDto>>() {
                    @Override
                    public Observable<DeliveryAddressValidationResponseDto> call(DeliveryAddressValidationResponseDto deliveryAddressValidationResponseDto) {
                        // Observable.timer runs on RxJava's computation scheduler by default,
                        // which is why observeOn(uiScheduler) follows.
                        return Observable.timer(500, TimeUnit.MILLISECONDS)
                                .map(new Func1<Long, DeliveryAddressValidationResponseDto>() {
                                    @Override
                                    public DeliveryAddressValidationResponseDto call(Long aLong) {
                                        return deliveryAddressValidationResponseDto;
                                    }
                                });
                    }
                })
                .observeOn(uiScheduler)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer retryCount, Throwable throwable) {
                        // On failure the empty state and suggestion are cleared before the error
                        // is reported, and the pipeline resubscribes for the next validation.
                        view.showEmptyState();
                        orderView.clearAddressSuggestion();
                        handleError(throwable);
                        return true;
                    }
                })
                .subscribe(new Action1<DeliveryAddressValidationResponseDto>() {
                    @Override
                    public void call(DeliveryAddressValidationResponseDto deliveryAddressValidationResponseDto) {
                        view.showEmptyState();
                        // Only IMPOSSIBLE_DELIVERY changes the form: the suggestion is cleared and
                        // the stored suggestion response is shown again; any other result just
                        // hides the progress state.
                        if (DeliveryAddressValidationResponseDto.IMPOSSIBLE_DELIVERY.equals(deliveryAddressValidationResponseDto.getResult())) {
                            orderView.clearAddressSuggestion();
                            orderView.showAddressSuggestions(ixvaRenResponse);
                        }
                    }
                }));
    }

    /**
     * Target of errorAction, which the order requests use as their error handler.
     */
    private void onLoadError(Throwable throwable) {
        view.showEmptyState();
        handleError(throwable);
    }

    /**
     * Static, so it works only through the passed view. The region list is shown only in
     * LOWER_REGIONS_LIST mode, and the delivery state is set to DELIVERY in every case.
     */
    private static void applyStepResult(CardOrderView orderView, Pair2<LocationMode, List<DeliveryAddressDto>> listPair) {
        orderView.setLocationMode(listPair.getFirst());
        if (listPair.getFirst() == LocationMode.LOWER_REGIONS_LIST) {
            orderView.showRegions(listPair.getSecond());
        }
        orderView.setDeliveryState(OrderStep.DELIVERY);
    }

    /**
     * Fills first, middle and last name from the profile; a null profile or a view that is no
     * longer set leaves the form untouched.
     */
    private void showSuggestionResult(GetUserProfileRequest.UserProfileResponse userProfile) {
        if (userProfile != null) {
            CardOrderView v = view;
            if (v != null) {
                v.fillName(userProfile.getFirstName(), userProfile.getMiddleName(), userProfile.getLastName());
            }
        }
    }

    private void onDeliveryResetError(Throwable error) {
        view.resetFields(DELIVERY_RESET_FIELDS);
        handleError(error);
    }

    /**
     * Fetches the offer for the current alias. On success it publishes the offer for
     * loadRegionCities, passes its id to the view and enables one name mode; failures go to
     * onPersonalDataError.
     */
    private void loadCardOffers() {
        view.showDeliveryState(OrderStep.PERSONAL_DATA);
        addSubscription(getApi().getOffer(alias)
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(new Action1<CardOffers>() {
                               @Override
                               public void call(CardOffers offer) {
                                   offersSubject.onNext(offer);
                                   view.setOfferId(String.valueOf(offer.getId()));
                                   // EMBOSSED_NAME wins when the features contain both names,
                                   // because the NICKNAME check is in the else branch.
                                   if (offer.getFeatures().contains(NameMode.EMBOSSED_NAME.name())) {
                                       view.enableEmbossedName();
                                   }
                                   else if (offer.getFeatures().contains(NameMode.NICKNAME.name())) {
                                       view.enableNickname();
                                   }
                                   view.setDeliveryState(OrderStep.PERSONAL_DATA);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onPersonalDataError(throwable);
                            }
                        }));
    }

    private void prepareView() {
        view.showRetry();
    }

    private void onPersonalDataError(final Throwable throwable) {
        handleError(throwable);
    }

    private void onDeliveryMethodsError(final Throwable throwable) {
        handleError(throwable);
    }

    private void onSuggestError(final Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Auth failures tear down the request subscriptions, service state and navigator before the
     * view is told; every error, auth or not, reaches view.onError.
     */
    private void handleError(final Throwable throwable) {
        if (throwable instanceof AuthError || throwable instanceof UnauthorizedError) {
            resetAll();
        }
        view.onError(throwable);
    }

    /**
     * Validation runs only in SUGGEST_FOR_SPSR_ON, and only with both a suggest and a delivery
     * method. A suggest without data is skipped. The method id goes through int before being
     * widened to long.
     */
    private void validateDeliveryAddress() {
        if (view.getDeliveryState() == LocationMode.SUGGEST_FOR_SPSR_ON &&
                ixvaRenResponse != null && ixvaRenResponse.getData() != null && selectedDeliveryMethod != null) {
            // Shows the progress state until the validation pipeline calls showEmptyState.
            view.showRetry();
            // The method id is narrowed with intValue before the widening cast, so an id outside
            // the int range would wrap before reaching the request.
            DeliveryAddressValidationRequestDto dto = new DeliveryAddressValidationRequestDto(
                    (long) selectedDeliveryMethod.getId().intValue(),
                    ixvaRenResponse.getData().getRegion(),
                    ixvaRenResponse.getData().getCity(),
                    ixvaRenResponse.getData().getCityType(),
                    ixvaRenResponse.getData().getSettlement(),
                    ixvaRenResponse.getData().getSettlementType(),
                    ixvaRenResponse.getData().getSettlementFiasId(),
                    ixvaRenResponse.getData().getCityFiasId()
            );
            Observable<DeliveryAddressValidationResponseDto> response = getApi()
                    .validateDeliveryAddress(dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(uiScheduler);
            // Handed to the validation pipeline bound in bindView, which delays and displays the
            // response.
            addressValidationSubject.onNext(response);
        }
    }

    /**
     * Cancels only one-shot requests; the pipelines in viewSubscriptions keep running, so the form
     * still reacts to later requests after an auth reset.
     */
    void resetAll() {
        if (api != null) {
            api.reset();
        }
        subscriptions.unsubscribe();
        resetState();
    }

    /**
     * Updates the draft with the current form data, then confirms it using the id the update
     * returns. The confirmed order's status, id and price go to the view before the callback runs.
     * This subscription is not added to subscriptions, so resetAll does not cancel it.
     */
    public void orderFromDraft(final Action1<OrderDto> action) {
        loadOrder().flatMap(new Func1<OrderDto, Observable<OrderDto>>() {
            @Override
            public Observable<OrderDto> call(OrderDto orderDto) {
                return getApi().confirmOrder(orderDto.getId());
            }
        })
                .subscribe(new Action1<OrderDto>() {
                    @Override
                    public void call(OrderDto createdOrder) {
                        updateOrderStatus(createdOrder.getOrderStatus(), createdOrder.getId(), createdOrder.getPrice());
                        action.call(createdOrder);
                    }
                }, errorAction);
    }

    /**
     * Same country check as isRussianPost but for SPSR; returns false while no delivery method is
     * chosen.
     */
    public Boolean isSpsrAllowed() {
        if (selectedDeliveryMethod == null) {
            return false;
        }
        return ENABLED_FLAG.equals(view.getCountry()) && SPSR_TYPE.equals(selectedDeliveryMethod.getType());
    }

    /**
     * Updates the existing order from the form and hands the result to the callback; errors go to
     * errorAction.
     */
    public void loadOrderAndThen(final Action1<OrderDto> action) {
        loadOrder()
                .subscribe(new Action1<OrderDto>() {
                    @Override
                    public void call(OrderDto orderDto) {
                        action.call(orderDto);
                    }
                }, errorAction);
    }

    /**
     * Creates a new order from the form with the suggestion merged in and confirms it by the new
     * id. The whole chain runs on io and delivers on uiScheduler, where the view shows the order
     * and its status before the callback.
     */
    public void processOrder(final Action1<OrderDto> action) {
        getApi().createOrder(applyIxvaRen(view.getOrderDto()))
                .flatMap(new Func1<OrderDto, Observable<OrderDto>>() {
                    @Override
                    public Observable<OrderDto> call(OrderDto orderDto) {
                        return getApi().confirmOrder(orderDto.getId());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(uiScheduler).subscribe(new Action1<OrderDto>() {
            @Override
            public void call(OrderDto createdOrder) {
                view.showOrder(createdOrder);
                updateOrderStatus(createdOrder.getOrderStatus(), createdOrder.getId(), createdOrder.getPrice());
                action.call(createdOrder);
            }
        }, errorAction);
    }

    /**
     * Creates an order from the raw form order without applying the suggestion, unlike
     * processOrder, and does not confirm it; the subscription is tracked so resetAll cancels it.
     */
    public void loadOrderFromApi(final Action1<OrderDto> action) {
        addSubscription(
                getApi().createOrder(view.getOrderDto())
                        .subscribeOn(Schedulers.io())
                        .observeOn(uiScheduler)
                        .subscribe(new Action1<OrderDto>() {
                            @Override
                            public void call(OrderDto orderDto) {
                                action.call(orderDto);
                            }
                        }, errorAction)
        );
    }

    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void setOrderOption(PaymentMethod2.PaymentMethodType option) {
        setOption(option);
    }

    /**
     * Keeps only the digits of the account name taken in the constructor.
     */
    public String getDefaultAlias() {
        return Utils.digitsOnly(accountName);
    }

    public String getAliasOrEmpty() {
        return alias != null ? alias : "";
    }

    public String getStoredAlias() {
        return view.getContactPhone();
    }

    /**
     * Prefers the contact phone typed in the form; when it is null or empty, falls back to the
     * digits of the account name.
     */
    public String getDisplayName() {
        String cardName = view.getContactPhone();
        return TextUtils.isEmpty(cardName) ? Utils.digitsOnly(accountName) : cardName;
    }

    /**
     * Fetches the user profile for the account; no subscribeOn is applied, so the work runs on
     * whatever scheduler getProfile uses, and results arrive on uiScheduler.
     */
    protected Observable<GetUserProfileRequest.UserProfileResponse> getAddressSuggestions() {
        return GetUserProfileRequest
                .getProfile(accountName)
                .observeOn(uiScheduler);
    }

    public void loadAddressSuggestions() {
        addSubscription(getAddressSuggestions()
                .subscribe(new Action1<GetUserProfileRequest.UserProfileResponse>() {
                    @Override
                    public void call(GetUserProfileRequest.UserProfileResponse userProfile) {
                        showSuggestionResult(userProfile);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSuggestError(throwable);
                    }
                }));
    }

    /**
     * Drops the bound pipelines first, then runs the same teardown as an auth failure.
     */
    public void onDetach() {
        viewSubscriptions.clear();
        resetAll();
    }

    /**
     * Lazily creates the service on first use; setApi can supply one before that.
     */
    public WelraRixServiceImpl getApi() {
        if (api == null) {
            api = new WelraRixServiceImpl();
        }
        return api;
    }

    /**
     * Errors are passed to onDeliveryMethodsError.
     */
    public void loadDeliveryMethods() {
        // Fetches delivery countries and shows them in the view, if one is set.
        addSubscription(getApi()
                .getDeliveryCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(new Action1<List<DeliveryAddressDto>>() {
                    @Override
                    public void call(List<DeliveryAddressDto> deliveryAddressDtos) {
                        if (view != null) {
                            view.showCountries(deliveryAddressDtos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onDeliveryMethodsError(throwable);
                    }
                }));
    }

    /**
     * Resets delivery fields, switches to the region list mode, then waits for a loaded offer
     * before asking for the region's delivery methods.
     */
    public void loadRegionCities(final String region) {
        view.showDeliveryState(OrderStep.DELIVERY);
        view.resetFields(DELIVERY_RESET_FIELDS);
        view.setLocationMode(LocationMode.LOWER_REGIONS_LIST);
        addSubscription(
                offersSubject
                        .filter(new Func1<CardOffers, Boolean>() {
                            @Override
                            public Boolean call(CardOffers cardOffers) {
                                return cardOffers.getType() != null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(uiScheduler)
                        .take(1)
                        .map(new Func1<CardOffers, String>() {
                            @Override
                            public String call(CardOffers cardOffers) {
                                return cardOffers.getType();
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String offer) {
                                // The method request is pushed to the bound pipeline, which
                                // cancels any earlier method request still running and resets
                                // delivery fields on failure.
                                deliveryMethodsSubject.onNext(
                                        getApi()
                                                .getDeliveryMethods(region, offer)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(uiScheduler)
                                );

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onDeliveryResetError(throwable);
                            }
                        })
        );
    }

    /**
     * Stores the chosen method and requests its regions for the given country. A null method is
     * only logged and leaves the state unchanged.
     */
    public void onDeliveryMethodSelected(DeliveryMethod method, String countryId) {
        if (method != null) {
            view.showDeliveryState(OrderStep.DELIVERY);
            view.showOrderStatus(OrderStatus.UNKNOWN);
            view.resetFields(REGION_RESET_FIELDS);
            view.clearAddressSuggestion();

            setDeliveryMethod(method);
            // Only subscribeOn is set here; the combined region pipeline switches to uiScheduler
            // itself.
            ixvaRenSubject.onNext(getApi()
                    .getDeliveryRegions(countryId, String.valueOf(method.getId()))
                    .subscribeOn(Schedulers.io()));
        } else {
            Utils.logDebug("WTF", "Insufficient data for onDeliveryMethodsUpdated");
        }
    }

    public OrderStep getCurrentStep() {
        return stepNavigator.getStep();
    }

    /**
     * Acts on the current step. Each order request shows progress first and, on success, goes
     * through createOrderCallback, which advances the step. APPROVE_WITH_PAYMENT, FORM_EXIT and
     * CITY_LIST_LOADING do nothing here.
     */
    public void onNextClicked() {
        switch (stepNavigator.getStep()) {

            case PERSONAL_DATA:
                // Without an order id a new order is created; with one, a DRAFT order is updated
                // and any other status gets a new order.
                if (view.getOrderId() == null) {
                    prepareView();
                    loadOrderFromApi(createOrderCallback());
                } else {
                    prepareView();
                    switch (view.getOrderStatus()) {
                        case DRAFT:
                            loadOrderAndThen(createOrderCallback());
                            break;
                        default:
                            loadOrderFromApi(createOrderCallback());
                            break;
                    }
                }
                break;

            // Example: if the confirmed order comes back ORDERED, the callback advances from
            // DELIVERY to APPROVE_WITH_PAYMENT, which nextStep then replaces with
            // APPROVE_NO_PAYMENT.
            case DELIVERY:
                prepareView();
                switch (view.getOrderStatus()) {

                    case DRAFT:
                        orderFromDraft(createOrderCallback());
                        break;
                    default:
                        processOrder(createOrderCallback());
                        break;
                }
                break;
            // The final step has no request; the view only shows success.
            case APPROVE_NO_PAYMENT:
                view.showSuccess();
                break;

        }
    }

    /**
     * The status shown, the analytics event, the navigator move and the hiding of progress all use
     * the order returned by the service, in that order.
     */
    @NonNull
    private Action1<OrderDto> createOrderCallback() {
        return new Action1<OrderDto>() {
            @Override
            public void call(final OrderDto order) {
                updateOrderStatus(order.getOrderStatus(), order.getId(), order.getPrice());
                trackAndAdvance(order.getOrderStatus());
                view.showEmptyState();
            }
        };
    }

    public DeliveryMethod getDeliveryMethod() {
        return selectedDeliveryMethod;
    }

    public OrderDto getOrder() {
        return view.getOrderDto();
    }

    public PaymentMethod2.PaymentMethodType getOption() {
        return selectedOption;
    }

    public Money2 getPrice() {
        return view.getPrice();
    }

    /**
     * Searches cities only while the view is in a region-list or city-text mode and the region is
     * not empty; any other mode or an empty region ignores the call. The second argument is passed
     * unchanged to getDeliveryCities.
     */
    public void onCitySearch(String region, String emailOrPhone) {
        switch (view.getDeliveryState()) {
            case LOWER_REGIONS_LIST:
            case LOWER_CITY_EDIT_TEXT:
                if (!TextUtils.isEmpty(region)) {
                    view.showDeliveryState(OrderStep.CITY_LIST_LOADING);
                    view.showDeliveryState(OrderStep.DELIVERY);
                    view.resetFields(CITY_RESET_FIELDS);
                    cityListSubject.onNext(getApi()
                            .getDeliveryCities(region, emailOrPhone)
                            .subscribeOn(Schedulers.io())
                            .observeOn(uiScheduler));
                }
                break;
        }
    }

    /**
     * The response is stored before validation because validateDeliveryAddress reads the field
     * rather than taking an argument.
     */
    public void onIxvaRenReceived(IxvaRenResponse response) {
        ixvaRenResponse = response;
        view.onAddressSuggestionSelected(response);
        validateDeliveryAddress();
    }

    public void setApi(WelraRixServiceImpl api) {
        this.api = api;
    }

    public void onBack() {
        trackAndGoBack();
    }

    /**
     * The alias is stored even when it is null, before the exception is thrown; a non-null alias
     * starts loading card offers at once, so attach must have run.
     */
    public void setAlias(String alias) {
        this.alias = alias;
        if (alias != null) {
            loadCardOffers();
        } else {
            throw new IllegalStateException("alias cannot be null");
        }
    }

    /**
     * Must be called before anything that uses the view or uiScheduler. Each call drops the
     * previous subscriptions to the subjects and subscribes again.
     */
    public WelraRixPresenter attach(final CardOrderView view, Scheduler uiScheduler) {
        // The view and scheduler must be set before bindView, because the pipelines it builds use
        // uiScheduler and the view.
        this.view = view;
        this.uiScheduler = uiScheduler;
        bindView(view);
        return this;
    }
}
