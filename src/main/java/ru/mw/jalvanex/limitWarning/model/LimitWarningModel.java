/*
 * Decides which spending limit, if any, to warn about for a pending payment. Requests enter
 * through updateLimitInfo as UpdateLimitInfo messages, and onMessage drops payment types that need
 * no check. sendLimitInfo then either fetches limits from LimitWarningApi or reuses the cached
 * container. Each outcome is pushed as an inner Observable into one of two switch subjects, with
 * network requests debounced, and getLimitInfoObservable exposes the newest result. extractLimit
 * picks the warning by filtering the currency's limits, sorting them by remaining amount and
 * significance, and comparing them with the payment amount. setApi must be called before any
 * network fetch.
 */
package ru.mw.jalvanex.limitWarning.model;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.di2.Bindable;

import org.joda.time.Interval;

import app.payments.PaymentMethod2;
import app.payments.PaymentMethod2.PaymentMethodType;

import ru.mw.actor.Actor;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.jalvanex.limitWarning.api.LimitWarningApi;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.jalvanex.limitWarning.events.UpdateLimitInfo;
import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class LimitWarningModel extends Actor {

    /**
     * Default debounce window in milliseconds used by the injectable constructor; because it is
     * not final, a change affects only models built afterwards.
     */
    public static long LIMIT_WARNING_NET_REQUEST_THROTTLE = 1000;
    //чем ближе номер в списке, тем 'важнее' этот лимит
    public static final List<LimitInfoContainerDto.LimitInfoType> LIMIT_SIGNIFICANCE = Arrays.asList(
        LimitInfoContainerDto.LimitInfoType.TURNOVER,
        LimitInfoContainerDto.LimitInfoType.REFILL,
        LimitInfoContainerDto.LimitInfoType.PROVIDER,
        LimitInfoContainerDto.LimitInfoType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE
    );

    /**
     * Adds a sentinel empty warning keyed at rest -1 with no type, so it sorts below every
     * non-negative rest; extractLimit's floorEntry lands on it when no real limit lies below the
     * amount, and that result means no warning.
     */
    private static final Func1<Map<LimitSortPack, LimitInfoContainerDto.LimitWarningDto>, Map<LimitSortPack, LimitInfoContainerDto.LimitWarningDto>> ADD_EMPTY_LIMIT
            = pairedMap -> {
                pairedMap.put(new LimitSortPack(new BigDecimal(-1), null),
                        LimitInfoContainerDto.LimitWarningDto.EmptyLimitWarningDto.getEmptyInstance());
                return pairedMap;
            };

    // Если для метода оплаты обязательно наличие определенного типа лимита, определяем здесь
    private static final HashMap<PaymentMethodType, List<LimitInfoContainerDto.LimitInfoType>> PAYMENT_METHOD_LIMIT_INFO_MAP
            = new HashMap<PaymentMethodType, List<LimitInfoContainerDto.LimitInfoType>>() {{
        // QIWI is the only method whose allowed list includes the withdrawal-package type; a
        // method missing from this map gets no limits at all, because isSuitableForPaymentMethod
        // returns false for it.
        put(PaymentMethodType.QIWI, new ArrayList<LimitInfoContainerDto.LimitInfoType>() {{
            add(LimitInfoContainerDto.LimitInfoType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE);
            add(LimitInfoContainerDto.LimitInfoType.TURNOVER);
            add(LimitInfoContainerDto.LimitInfoType.PROVIDER);
        }});

        ArrayList<LimitInfoContainerDto.LimitInfoType> commonTypes = new ArrayList<LimitInfoContainerDto.LimitInfoType>() {{
            add(LimitInfoContainerDto.LimitInfoType.TURNOVER);
            add(LimitInfoContainerDto.LimitInfoType.REFILL);
            add(LimitInfoContainerDto.LimitInfoType.PROVIDER);
        }};

        // Card and mobile payments share this one list instance.
        put(PaymentMethodType.MOBILE_COMMERCE, commonTypes);
        put(PaymentMethodType.BANK_CARD, commonTypes);
    }};

    //Если нужно какие-то лимиты для определенных провайдеров запретить
    private static final HashMap<Long, List<LimitInfoContainerDto.LimitInfoType>> DENIED_PROVIDER_ID_VS_LIMIT_INFO_TYPE =
            new HashMap<Long, List<LimitInfoContainerDto.LimitInfoType>>() {{
                // Provider 20175 never shows TURNOVER limits; isSuitableForProvider reads this
                // map.
                put(20175L, new ArrayList<LimitInfoContainerDto.LimitInfoType>() {{
                    add(LimitInfoContainerDto.LimitInfoType.TURNOVER);
                }});
            }
    };

    private PublishSubject<Boolean> mStatusUpdatedSubject = PublishSubject.create();
    /**
     * Carries inner streams that should replace the current result at once: empty results and
     * answers built from the cache.
     */
    private PublishSubject<Observable<LimitInfoContainerDto.LimitWarningDto>> mLimitInfoSwitch;
    /**
     * Carries network-backed inner streams; only the last one emitted within the debounce window
     * gets through.
     */
    private PublishSubject<Observable<LimitInfoContainerDto.LimitWarningDto>> mLimitThrottleSwitch;
    /**
     * Emits each full container fetched from the network, before any filtering.
     */
    private PublishSubject<LimitInfoContainerDto> allLimits;
    private Observable<LimitInfoContainerDto.LimitWarningDto> mLimitInfoObservable;
    /**
     * Receives every error caught from a network fetch.
     */
    private PublishSubject<Throwable> mAnalyticError;
    /**
     * Extra predicates applied after the built-in filters, except for self transfers; null when
     * the two-argument constructor is used.
     */
    private Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>[] mAdditionalFilterList;

    /**
     * This field and the next hold the last container from the network and the from-provider id it
     * was fetched for; both are written on the io thread and read when the next request chooses
     * between cache and network.
     */
    private volatile LimitInfoContainerDto mCachedLimits;
    private volatile Long mPrevFromProviderId;

    private AuthSession mAccountStorage;
    private LimitWarningApi mApi;

    /**
     * Cleared after a 5xx response; from then on every request yields the empty warning without
     * contacting the network.
     */
    private boolean mNeedToReRequestLimits = true;

    @Bindable
    public LimitWarningModel(AuthSession accountStorage,
                             Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>... additionalFilterList) {
        // The streams are built first and the filters stored afterwards, which works because the
        // filters are read only when a request is processed.
        this(accountStorage, LIMIT_WARNING_NET_REQUEST_THROTTLE);
        this.mAdditionalFilterList = additionalFilterList;
    }

    public LimitWarningModel(AuthSession accountStorage, long netRequestThrottle) {
        this.mAccountStorage = accountStorage;
        mLimitThrottleSwitch = PublishSubject.create();
        mLimitInfoSwitch = PublishSubject.create();
        allLimits = PublishSubject.create();
        // switchOnNext follows only the newest inner Observable from either subject and drops the
        // previous one, so an older answer stops counting once a newer one arrives; cache replays
        // every emitted warning to subscribers that arrive later.
        mLimitInfoObservable = Observable.switchOnNext(
                mLimitInfoSwitch.mergeWith(mLimitThrottleSwitch.throttleWithTimeout(netRequestThrottle, TimeUnit.MILLISECONDS)))
                .cacheWithInitialCapacity(1);
        mAnalyticError = PublishSubject.create();
    }

    private void sendLimitInfo(Currency currency,
                               BigDecimal amount,
                               boolean forceNetwork,
                               PaymentMethodType paymentMethod,
                               Long fromProviderId,
                               Long toProviderId,
                               String recipientAccount,
                               boolean depletesWithdrawPackage) {
        // After a 5xx the empty warning is sent. Otherwise, when a cache exists, the request is
        // not forced and a previous from-provider id is known, the network is used only if
        // fromProviderId differs from it; in every other case the network is used when
        // fromProviderId is non-null, else the cache. Example: cached for provider 5, a request
        // for 5 reuses the cache and a request for 7 fetches.
        if (!mNeedToReRequestLimits) {
            mLimitInfoSwitch.onNext(createEmptyObjectObservable());
        } else if (mCachedLimits != null && !forceNetwork && mPrevFromProviderId != null
                ? !mPrevFromProviderId.equals(fromProviderId)
                : fromProviderId != null) {
            // запрос лимитов из сети
            mLimitThrottleSwitch.onNext(
                    mApi.getLimitInfo(
                            Utils.digitsOnly(mAccountStorage.getAccountName()),
                            toProviderId == null ? null : String.valueOf(toProviderId),
                            fromProviderId == null ? null : String.valueOf(fromProviderId))
                            .map(limitInfoContainerDto -> {
                                // Cache the raw container together with the provider it belongs
                                // to, and publish it to getAllLimits subscribers before filtering.
                                mCachedLimits = limitInfoContainerDto;
                                mPrevFromProviderId = fromProviderId;
                                allLimits.onNext(limitInfoContainerDto);
                                return mCachedLimits;
                            }).subscribeOn(Schedulers.io())
                            .compose(LimitWarningModel.extractLimit(
                                    currency,
                                    amount,
                                    paymentMethod,
                                    toProviderId,
                                    recipientAccount,
                                    mAccountStorage,
                                    depletesWithdrawPackage,
                                    mAdditionalFilterList))
                            .onErrorResumeNext(throwable -> {
                                // A server error (for example HTTP 503, where 503 / 100 == 5)
                                // disables further requests through mNeedToReRequestLimits, while
                                // other failures do not; every error is logged, reported to
                                // getAnalyticError and turned into the empty warning so the stream
                                // keeps going.
                                if (throwable instanceof QiwiInterceptor.AdditionalInterceptionException.CustomResponseException) {
                                    int code = ((QiwiInterceptor.AdditionalInterceptionException.CustomResponseException) throwable).getHttpCode();
                                    if (code / 100 == 5) {
                                        mNeedToReRequestLimits = false;
                                    }
                                }
                                Utils.logThrowable(throwable);
                                mAnalyticError.onNext(throwable);
                                return Observable.just(LimitInfoContainerDto.LimitWarningDto.EmptyLimitWarningDto.getEmptyInstance());
                            })
            );
        } else {
            // Reuse the cached container; as in the network branch, depletesWithdrawPackage fills
            // extractLimit's forceNetwork slot, so withdrawal-package limits survive filtering
            // only when the payment uses up that package.
            mLimitInfoSwitch.onNext(
                    Observable.just(mCachedLimits)
                            .compose(extractLimit(currency,
                                            amount,
                                            paymentMethod,
                                            toProviderId,
                                            recipientAccount,
                                            mAccountStorage,
                                            depletesWithdrawPackage,
                                            mAdditionalFilterList
                                    )
                            )
            );
        }
    }

    /**
     * Если для метода оплаты обязательно наличие определенного типа лимита, определяем здесь
     */
    private static boolean isSuitableForPaymentMethod(PaymentMethodType paymentMethod,
                                                      LimitInfoContainerDto.LimitInfoType limitInfoType) {
        // A method type absent from PAYMENT_METHOD_LIMIT_INFO_MAP rejects every limit type.
        List<LimitInfoContainerDto.LimitInfoType> list = PAYMENT_METHOD_LIMIT_INFO_MAP.get(paymentMethod);
        return list != null && list.contains(limitInfoType);
    }

    /**
     * Если у провайдера нет определенного типа лимита, его можно запретить здесь
     */
    private static boolean isSuitableForProvider(Long providerId,
                                                 LimitInfoContainerDto.LimitInfoType limitInfoType) {
        // Without a provider or a type there is nothing to deny, so the limit is kept.
        if (providerId == null || limitInfoType == null) return true;
        List<LimitInfoContainerDto.LimitInfoType> list = DENIED_PROVIDER_ID_VS_LIMIT_INFO_TYPE.get(providerId);
        return list == null || !list.contains(limitInfoType);
    }

    /**
     * Keeps every limit type except the withdrawal-package one, which passes only when the flag is
     * true; callers pass depletesWithdrawPackage here.
     */
    private static boolean isTariffless(boolean forceNetwork, LimitInfoContainerDto.LimitInfoType limitInfoType) {
        return forceNetwork
                || !LimitInfoContainerDto.LimitInfoType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE.equals(limitInfoType);
    }

    private Observable<LimitInfoContainerDto.LimitWarningDto> createEmptyObjectObservable() {
        return Observable.just(LimitInfoContainerDto.LimitWarningDto.EmptyLimitWarningDto.getEmptyInstance());
    }

    /**
     * Метод возвразщает Transformer, выставляющий необходимые фильтры
     */
    @NonNull
    private static Observable.Transformer<LimitInfoContainerDto.LimitWarningDto, LimitInfoContainerDto.LimitWarningDto> addFilters(
            final PaymentMethodType paymentMethod,
            final Long providerId,
            final String recipientAccount,
            final AuthSession accountStorage,
            final boolean forceNetwork,
            final Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>... filters) {
        // Order matters: limits whose interval excludes the current moment are dropped first. A
        // self transfer then hides only TURNOVER and skips both the method and provider rules and
        // the extra filters. Any other payment goes through all built-in filters and then through
        // each extra filter in array order.
        return observable -> {
            Observable<LimitInfoContainerDto.LimitWarningDto> result
                    = observable.filter(limitWarningDto -> isCurrentDateInInterval(limitWarningDto.getInterval()));
            if (isSelfP2P(providerId, recipientAccount, accountStorage)) {
                result = result.filter(limitWarningDto -> LimitInfoContainerDto.LimitInfoType.TURNOVER != limitWarningDto.getType());
            } else {
                result = result.filter(limitWarningDto -> isSuitableForPaymentMethod(paymentMethod, limitWarningDto.getType()))
                        .filter(limitWarningDto -> isSuitableForProvider(providerId, limitWarningDto.getType()))
                        .filter(limitWarningDto -> isTariffless(forceNetwork, limitWarningDto.getType()));

                // A null array, as left by the two-argument constructor, adds no extra filters.
                if (filters != null) {
                    for (Func1<LimitInfoContainerDto.LimitWarningDto, Boolean> filter : filters) {
                        result = result.filter(filter);
                    }
                }
            }
            return result;
        };
    }

    /**
     * Для метода, сортирующего лимиты и выбирающего из них самый подходящий
     */
    @NonNull
    private static Func0<Map<LimitSortPack, LimitInfoContainerDto.LimitWarningDto>> emptySortedMap() {
        // Keys sort by rest ascending, and equal rests fall back to LIMIT_SIGNIFICANCE order, so
        // TURNOVER (index 0) comes before PROVIDER (index 2). If either type is null or not listed
        // the result is -1, so such keys never compare equal and toMap keeps all of them; only two
        // limits with the same rest and the same listed type collapse into one entry, the later
        // one.
        return () -> new TreeMap<>((limitSortPack, limitSortPack2) -> {
            int result = limitSortPack.rest.compareTo(limitSortPack2.rest);
            if (result == 0) {
                if (limitSortPack.limitInfoType != null
                        && limitSortPack2.limitInfoType != null
                        && LIMIT_SIGNIFICANCE.contains(limitSortPack.limitInfoType)
                        && LIMIT_SIGNIFICANCE.contains(limitSortPack2.limitInfoType)) {
                    result = LIMIT_SIGNIFICANCE.indexOf(limitSortPack.limitInfoType)
                            - LIMIT_SIGNIFICANCE.indexOf(limitSortPack2.limitInfoType);
                } else {
                    // A null-typed probe key, as used by floorEntry and ceilingEntry, therefore
                    // sorts just before any entry with an equal rest.
                    result = -1;
                }
            }
            return result;
        });
    }

    /**
     * Достает лимит из контейнера с лимитами
     */
    public static Observable.Transformer<LimitInfoContainerDto, LimitInfoContainerDto.LimitWarningDto> extractLimit(
            @NotNull final Currency currency,
            @NotNull final BigDecimal amount,
            final PaymentMethodType paymentMethod,
            final Long providerId,
            final String recipientAccount,
            final AuthSession accountStorage,
            final boolean forceNetwork,
            final Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>[] filters
    ) {
        // With the sentinel present, floorEntry(amount) yields the limit with the largest rest
        // below the amount; a rest equal to the amount is skipped because the probe sorts before
        // it. If that entry is the sentinel, the empty warning is returned; otherwise the entry
        // with the smallest rest of at least zero is returned. Example: with rests TURNOVER 500
        // and PROVIDER 200, amount 1000 gives PROVIDER 200 and amount 150 gives the empty warning.
        // The cast to TreeMap holds because emptySortedMap builds one.
        return observable -> observable
                .map(limitInfoContainerDto -> {
                    // A currency with no limits yields a single empty warning, which then goes
                    // through the same filters.
                    List<LimitInfoContainerDto.LimitWarningDto> result = limitInfoContainerDto.getLimitsMap().get(currency);
                    return result == null
                            ? Collections.singletonList(LimitInfoContainerDto.LimitWarningDto.EmptyLimitWarningDto.getEmptyInstance())
                            : result;
                }).flatMapIterable(limitWarningDtos -> limitWarningDtos)
                .compose(addFilters(paymentMethod, providerId, recipientAccount, accountStorage, forceNetwork, filters))
                .toMap(o -> new LimitSortPack(o.getRest(), o.getType()), o -> o, emptySortedMap())
                .map(ADD_EMPTY_LIMIT)
                .map(map -> (TreeMap<LimitSortPack, LimitInfoContainerDto.LimitWarningDto>) map)
                .map(limitSortPackLimitMultimap -> new Pair2<>(
                        // достаем наибольший лимит с остатком не больше суммы
                        limitSortPackLimitMultimap.floorEntry(new LimitSortPack(amount, null)).getValue(),
                        // и карту для следующего шага
                        limitSortPackLimitMultimap
                ))
                // если такой лимит найден, берем первый с остатком не меньше нуля
                .map(pair -> pair.getFirst().isEmptyInstance()
                        ? pair.getFirst()
                        : pair.getSecond()
                        .ceilingEntry(new LimitSortPack(new BigDecimal(0), null))
                        .getValue()
                );
    }

    /**
     * True only for provider id 99 with a recipient equal to the digits of the signed-in account
     * name; a null account name gives false.
     */
    private static boolean isSelfP2P(Long providerId, String recipientAccount, AuthSession accountStorage) {
        return providerId != null
                && 99 == providerId
                && accountStorage.getAccountName() != null
                && Utils.digitsOnly(accountStorage.getAccountName()).equals(recipientAccount);
    }

    private void sendNoNeedLimit() {
        mLimitInfoSwitch.onNext(createEmptyObjectObservable());
    }

    /**
     * Проверяет входит ли текущий момент в лимитный интервал
     */
    private static boolean isCurrentDateInInterval(LimitInfoContainerDto.LimitWarningDto.Interval interval) {
        // A limit without an interval always applies; Joda's Interval includes its start, excludes
        // its end, and throws from the constructor if the end precedes the start.
        if (interval == null) return true;

        Date now = new Date();
        Date dateFrom = interval.getDateFrom(),
                dateTill = interval.getDateTill();

        return new Interval(dateFrom.getTime(), dateTill.getTime()).contains(now.getTime());
    }

    /**
     * Hot subject: subscribers receive only containers fetched after they subscribe.
     */
    public Observable<LimitInfoContainerDto> getAllLimits() {
        return allLimits;
    }

    public Observable<Throwable> getAnalyticError() {
        return mAnalyticError;
    }

    @Override
    protected void onMessage(Object msg) {
        if (msg instanceof UpdateLimitInfo) {
            UpdateLimitInfo updateLimitInfo = (UpdateLimitInfo) UpdateLimitInfo.class.cast(msg);

            // No method, or no method type, means no limit applies.
            if (updateLimitInfo.getCurrentPaymentMethod() == null
                    || updateLimitInfo.getCurrentPaymentMethod().getPaymentMethodType() == null) {
                this.sendNoNeedLimit();
                return;
            }

            // Types not handled below emit nothing, so the previous result stays in place.
            switch (updateLimitInfo.getCurrentPaymentMethod().getPaymentMethodType()) {
                case QIWI:
                case MOBILE_COMMERCE:
                case BANK_CARD:
                    Currency currency = null;
                    // Currency.getInstance throws for a null or unknown code, and that case also
                    // ends with the empty warning.
                    try {
                        currency = Currency.getInstance(updateLimitInfo.getCurrency());
                    } catch (Exception e) { /* неизвестный код валюты */ }
                    if (currency == null) {
                        this.sendNoNeedLimit();
                        break;
                    }
                    this.sendLimitInfo(
                            currency,
                            updateLimitInfo.getAmount(),
                            updateLimitInfo.isForceNetwork(),
                            updateLimitInfo.getCurrentPaymentMethod().getPaymentMethodType(),
                            updateLimitInfo.getFromProviderId(),
                            updateLimitInfo.getToProviderId(),
                            updateLimitInfo.getRecipientAccount(),
                            updateLimitInfo.isDepletesWithdrawPackage()
                    );
                    break;
                case TERMINAL:
                    this.sendNoNeedLimit();
                    break;
            }
        }
    }

    /**
     * Emits the outcome of the newest request and replays earlier outcomes to late subscribers.
     */
    public Observable<LimitInfoContainerDto.LimitWarningDto> getLimitInfoObservable() {
        return mLimitInfoObservable;
    }

    /**
     *
     * @param accountCurrency код валюты
     * @param amountToSend сумма, которую хотим отправить
     * @param forceNetwork принудительный запрос лимитов из сети
     * @param paymentMethod способ оплаты
     * @param fromProviderId идентификатор провайдера-отправителя
     * @param toProviderId идентификатор провайдера-получателя
     * @param recipientAccount счет получателя
     * @param depletesWithdrawPackage расходует ли платеж пакет снятий
     */
    public void updateLimitInfo(String accountCurrency,
                                BigDecimal amountToSend,
                                boolean forceNetwork,
                                PaymentMethod2 paymentMethod,
                                long fromProviderId,
                                Long toProviderId,
                                String recipientAccount,
                                boolean depletesWithdrawPackage) {
        // Posts the request through the Actor base; onMessage does the work.
        tell(new UpdateLimitInfo(
                        accountCurrency,
                        amountToSend,
                        forceNetwork,
                        paymentMethod,
                        fromProviderId,
                        toProviderId,
                        depletesWithdrawPackage
                ).setRecipientAccount(recipientAccount)
        );
    }

    public PublishSubject<Boolean> getStatusUpdatedSubject() {
        return mStatusUpdatedSubject;
    }

    /**
     * Must be set before a request reaches the network branch, which calls mApi directly; returns
     * this so calls can be chained.
     */
    public LimitWarningModel setApi(LimitWarningApi api) {
        mApi = api;
        return this;
    }

    /**
     * Оба параметра - ключи для сортировки лимитов
     */
    public static class LimitSortPack {
        /**
         * Remaining amount, compared with BigDecimal.compareTo, so 5.0 and 5.00 tie.
         */
        public final BigDecimal rest;
        /**
         * Null in probe and sentinel keys; the comparator in emptySortedMap decides how null
         * sorts.
         */
        public final LimitInfoContainerDto.LimitInfoType limitInfoType;

        public LimitSortPack(BigDecimal rest, LimitInfoContainerDto.LimitInfoType limitInfoType) {
            this.rest = rest;
            this.limitInfoType = limitInfoType;
        }
    }

}
