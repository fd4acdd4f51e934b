/*
 * Background work job that loads the user's cards and linked cards, then reports card counts to
 * analytics. The init block injects a CardListInteractor through the card scope. createWork asks
 * it to refresh cards and linked-card history, then waits for the first result from two sources:
 * the combined card and linked-card streams, and the interactor's error stream. The first combined
 * emission logs statistics and ends in success. Any error on either source, or finishing with no
 * item, ends in failure after logging.
 */
package ru.mw.workers

import app.analytics3.Analytics2
import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import javax.inject.Inject
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.list.model.CardListInteractor
import ru.mw.cards.list.presenter.interactor.FilterableCardList
import ru.mw.logger.getQLogger
import ru.mw.jalvanex.acquiring.LinkedCards
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import rx.Observable

class LoadingCardsWorker(
        context: Context,
        workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    /**
     * Injection runs in the constructor. This is required because createWork reads the lateinit
     * cardListProvider, which throws if it is accessed before injection.
     */
    init {
        CardScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()))
                .bind()
                .injectLoadingCardsWorker(this)
    }

    @Inject
    lateinit var cardListProvider: CardListInteractor
    override fun createWork(): Single<Result> {
        // Both loads are requested before the streams are subscribed below.
        cardListProvider.requestRefresh(true)
        cardListProvider.requestLinkedCardsHistory()

        // combineLatest emits only after both the cards stream and the linked-cards stream have
        // each emitted at least once. Each emission runs combineCards, which logs statistics and
        // returns success.
        return RxJavaInterop.toV2Observable(
                Observable.combineLatest(
                        cardListProvider.cardsStream,
                        cardListProvider.linkedCardsStream,
                        this::combineCards
                )
                        .map(this::mapResult)
        )
                .onErrorReturn { throwable -> logCombineError(throwable) }
                .mergeWith(
                        RxJavaInterop.toV2Observable(cardListProvider.errors)
                                .map { throwable -> logErrorPipeError(throwable) }
                )
                .firstOrError()
                .onErrorReturn { throwable ->
                    logNoItemsError(throwable)
                }
    }

    /**
     * Statistics are logged on every combined emission, but only the first one reaches the result.
     */
    private fun combineCards(list: List<QvcCardEntry>, linkedCards: LinkedCards): Result {
        logCardStatistics(list, linkedCards)
        return Result.success(Data.Builder().build())
    }

    private fun mapResult(result: Result?): Result {
        return if (result != null) Result.success(Data.Builder().build()) else Result.retry()
    }

    /**
     * This handler is reached when the merged stream finishes without any item or ends in an
     * error.
     */
    private fun logNoItemsError(throwable: Throwable): Result {
        getQLogger().error(
                "Worker exception",
                "Can't load cards: no items emited",
                throwable
        )
        return Result.failure()
    }

    /**
     * Each item on the interactor's error stream becomes a failure. If it arrives first, it ends
     * the work.
     */
    private fun logErrorPipeError(throwable: Throwable): Result {
        getQLogger().error(
                "Worker exception",
                "Can't load cards: error pipe",
                throwable
        )
        Utils.logThrowable(throwable)
        return Result.failure()
    }

    /**
     * An error in the combined card streams is turned into a failure item instead of ending the
     * whole chain.
     */
    private fun logCombineError(throwable: Throwable): Result {
        getQLogger().error(
                "Worker exception",
                "Can't load cards: combine",
                throwable
        )
        Utils.logThrowable(throwable)
        return Result.failure()
    }

    /**
     * Any exception here is swallowed, so analytics problems never change the worker's result.
     */
    fun logCardStatistics(cards: List<QvcCardEntry>, linkedCards: LinkedCards) {
        try {
            val fcl = FilterableCardList()
            fcl.replaceItems(cards)
            var qvcCardsLinked = 0
            var teamplayCardsLinked = 0
            var ruslomCardsLinked = 0
            var premiumCardsLinked = 0
            var mfoCardsLinked = 0
            var qvpCardsLinked = 0
            var qvpCardsIntransit = 0
            var qvpCardsBlocked = 0
            // Number of linked cards across all payment systems.
            val linkedCardsCount = linkedCards.linkedCards.size


            // Only cards with status ACTIVE or STATUS_EXPIRE_SOON count here. Each alias check is
            // separate: "qvp-premium" raises only the premium counter. Any alias starting with
            // "teamplay" counts as teamplay, whatever its letter case, so "TeamPlay-x" counts too.
            fcl.filterByStatus("ACTIVE", "STATUS_EXPIRE_SOON").forEach {
                if ("qvc".equals(it.info.alias)) qvcCardsLinked++
                if ("ruslom".equals(it.info.alias)) ruslomCardsLinked++
                if ("mfo".equals(it.info.alias)) mfoCardsLinked++
                if ("qvp-chip".equals(it.info.alias) || "qvp-gold".equals(it.info.alias)) qvpCardsLinked++
                if ("qvp-premium".equals(it.info.alias)) premiumCardsLinked++
                if (it.info.alias.startsWith("teamplay", true)) teamplayCardsLinked++
            }
            // Cards in status SENDED count as in transit if their alias is qvp-chip, qvp-gold or
            // qvp-premium, or starts with teamplay.
            fcl.filterByStatus("SENDED").forEach {
                if ("qvp-chip".equals(it.info.alias) || "qvp-gold".equals(it.info.alias) || "qvp-premium".equals(it.info.alias) || it.info.alias.startsWith("teamplay", true))
                    qvpCardsIntransit++
            }
            // BLOCKED cards are counted with the same alias rule as in-transit cards.
            fcl.filterByStatus("BLOCKED").forEach {
                if ("qvp-chip".equals(it.info.alias) || "qvp-gold".equals(it.info.alias) || "qvp-premium".equals(it.info.alias) || it.info.alias.startsWith("teamplay", true))
                    qvpCardsBlocked++
            }
            // Eight count events are sent, with each count as a decimal string, followed by one
            // yes/no premium event.
            Analytics2.getInstance()
                    .logEvent("active qvc amount", qvcCardsLinked.toString()
                    )
            Analytics2.getInstance().logEvent("active teamplay amount", teamplayCardsLinked.toString())
            Analytics2.getInstance().logEvent("ruslom cards amount", ruslomCardsLinked.toString())
            Analytics2.getInstance().logEvent("mfo cards amount", mfoCardsLinked.toString())
            Analytics2.getInstance().logEvent("active qvp amount", qvpCardsLinked.toString())
            Analytics2.getInstance().logEvent("qvp in deliver amount", qvpCardsIntransit.toString())
            Analytics2.getInstance().logEvent("linked cards amount", linkedCardsCount.toString())
            Analytics2.getInstance().logEvent("blocked qvp amount", qvpCardsBlocked.toString())
            // Any active qvp-premium card gives "yes". Otherwise "no" is sent, so this event is
            // always logged.
            if (premiumCardsLinked > 0) Analytics2.getInstance().logEvent("has premium card", "yes") else Analytics2.getInstance().logEvent("has premium card", "no")
        } catch (ignored: java.lang.Exception) {
        }
    }

    companion object {
        const val TAG = "LOADING_CARDS_WORKER"
    }
}
