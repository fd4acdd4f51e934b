/*
 * Checks a card number the user entered and, for a positive sum, asks the service for that card's
 * details, emitting UnlinkedCardResult items on an RxJava 2 stream. get() runs format and Luhn
 * checks into a one-item stream. onStaticValidated then chooses, from that outcome, the sum's
 * amount and the stored PAN, between one result and an empty result followed by fetched details.
 * fetchCardDetails bridges the RxJava 1 call on elmevikConfig and turns any error into empty
 * details.
 */
package ru.mw.sinaprender.request.unlinkedCard

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.math.BigDecimal
import reactive.source.ValueSource
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException
import ru.mw.jalvanex.acquiring.CardDetailsResponse
import ru.mw.jalvanex.acquiring.CardId
import ru.mw.jalvanex.acquiring.CardSumPair
import ru.mw.jalvanex.payment.ElmevikSum
import ru.mw.jalvanex.predicates.Predicate
import ru.mw.jalvanex.predicates.RegexPredicate
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.entity.fields.dataTypes.StringField
import ru.mw.utils.ChecksumUtils

/**
 * Выполняет необходимые для инициализации request-объекта запросы к сервису
 * и производит проверку введённых пользователем полей
 */
class UnlinkedCardRequest2(
        private val mFieldsProvider: FieldsRenderer,
        private val mCardPANField: StringField? = null,
        private var elmevikSum: ElmevikSum,
        private var termsId: String,
        cardPan: String? = null
) : ValueSource<UnlinkedCardResult> {

    companion object {
        /**
         * Four space-separated digit groups, the last with 4 to 7 digits, so 16 to 19 digits in
         * all, as in 1234 5678 9012 3456.
         */
        private val cardPanPredicate: Predicate = RegexPredicate("\\d{4} \\d{4} \\d{4} \\d{4,7}")

        private fun onStaticValidated(base: UnlinkedCardRequest2, validationResult: CardNumberRequest): ObservableSource<UnlinkedCardResult> {
            // A non-null cardNumber from validation yields that single result and no service
            // request.
            if (validationResult.cardNumber != null) {
                return Observable.just(UnlinkedCardResult(null, validationResult.cardNumber))
            } else if (base.elmevikSum.amount > BigDecimal.ZERO) {
                return Observable.just(UnlinkedCardResult(null, null)).concatWith(if (base.cardPan.isNullOrBlank()) {
                    Observable.empty()
                } else {
                    base.fetchCardDetails()
                })
            } else {
                return Observable.just(UnlinkedCardResult(null, null))
            }
        }

        /**
         * The details' description fills the same slot that validation output uses, so a server
         * error message reaches the caller there.
         */
        private fun toUnlinkedCardResult(cardDetails: UnlinkedCardRequest): UnlinkedCardResult {
            return UnlinkedCardResult(cardDetails, cardDetails.description)
        }

        /**
         * Failures never propagate; each one becomes details with null fields. Result code 7000
         * and errors that are not ElmevikInterceptedException carry no description and so produce no
         * validationError; other codes pass the server message on.
         */
        private fun mapFetchError(error: Throwable): ObservableSource<UnlinkedCardRequest> {
            if (error is ElmevikInterceptedException) {
                val elmevikError = error.elmevikError
                return when (elmevikError.resultCode) {
                    7000 -> {
                        Observable.just(UnlinkedCardRequest(null, null, null, null))
                    }
                    else -> {
                        Observable.just(UnlinkedCardRequest(null, null, null, elmevikError.message))
                    }
                }
            } else {
                return Observable.just(UnlinkedCardRequest(null, null, null, null))
            }
        }

        /**
         * The fourth slot, which mapFetchError fills with the server message, stays null on
         * success.
         */
        private fun toCardDetailsResult(cardDetailsResponse: CardDetailsResponse): UnlinkedCardRequest {
            return UnlinkedCardRequest(
                    cardDetailsResponse.isLinked,
                    cardDetailsResponse.terms,
                    cardDetailsResponse.cardMinSum,
                    null
            )
        }
    }

    // Номер карты без нецифровых символов
    private var cardPan: String? = cardPan?.replace("\\D".toRegex(), "")
            ?: mCardPANField?.value?.replace("\\D".toRegex(), "")

    override fun get(): Observable<UnlinkedCardResult> {
        val mCardPANField = this.mCardPANField
        // With no PAN field there is nothing to check, so validation passes with null.
        val staticValidation: Observable<CardNumberRequest> = mCardPANField?.let {
            if (!cardPanPredicate.apply(mCardPANField)) {
                Observable.just(CardNumberRequest("Введен неправильный номер карты"))
            } else if (!ChecksumUtils.isLuhnValid(mCardPANField.fieldValueForPredicate, null)) {
                Observable.just(CardNumberRequest("Введен неправильный номер карты"))
            } else {
                // Всё ок
                Observable.just(CardNumberRequest(null))
            }
        } ?: Observable.just(CardNumberRequest(null))

        return staticValidation.flatMap { onStaticValidated(this, it) }
    }

    private fun fetchCardDetails(): Observable<UnlinkedCardResult> {
        // cardPan was stripped of non-digits once, at construction, from the argument or else the
        // field's value at that time, so later field edits are not sent.
        return RxJavaInterop.toV2Observable(mFieldsProvider.elmevikConfig.getCardDetails(
                CardSumPair(CardId(CardId.CardType.PAN, cardPan), elmevikSum), termsId
        )).map { toCardDetailsResult(it) }
                .onErrorResumeNext { error: Throwable -> mapFetchError(error) }
                .map { toUnlinkedCardResult(it) }
    }
}
