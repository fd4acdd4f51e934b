/*
 * Loads the cards of one package through CardsApi and publishes them as WebMasterCardsState on a
 * subject. Reload requests arrive as messages through updateCards and tell, and onMessage handles
 * them. The last successful list is cached, replayed to new observers and used to answer
 * non-forced reloads without a request.
 */
package ru.mw.cards.webmaster.model

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.mw.actor.Actor
import ru.mw.cards.list.api.CardsApi
import ru.mw.cards.list.api.dto.QvcCardEntry
import webmaster.WebMasterCardsState
import webmaster.WebMasterCardsState.WebMasterCardsStatus.Idle
import webmaster.WebMasterCardsState.WebMasterCardsStatus.Loading

open class WebmasterCardsActor(val api: CardsApi) : Actor<WebmasterCardsActor.WebmasterCardsMessage>(), WebmasterModel {

    /**
     * Volatile because publishCards writes it on the io thread, while observeState reads it
     * without a lock.
     */
    @Volatile
    private var cachedCards: List<QvcCardEntry>? = null

    /**
     * A PublishSubject keeps no value, so observers see only events sent after they subscribe;
     * observeState makes up for this with the cache.
     */
    private var stateSubject: PublishSubject<WebMasterCardsState> = PublishSubject.create()

    @Synchronized
    private fun publishCards(cards: List<QvcCardEntry>) {
        this.cachedCards = cards
        stateSubject.onNext(WebMasterCardsState(Loading, cards))
    }

    @Synchronized
    private fun publishError(e: Throwable) {
        // An error keeps the cached list, or null if nothing has loaded, so earlier cards stay
        // available next to the error.
        stateSubject.onNext(WebMasterCardsState(WebMasterCardsState.WebMasterCardsStatus.ERROR(e), this.cachedCards))
    }

    /**
     * With a cache, a new observer first gets those cards as a Loading state and then live events;
     * with no cache it gets only later events.
     */
    override fun observeState(): Observable<WebMasterCardsState> {
        this.cachedCards?.let {
            return stateSubject.startWith(WebMasterCardsState(Loading, it))
        }
        return stateSubject
    }

    @Synchronized
    override fun onMessage(msg: WebmasterCardsMessage?) {
        when (msg) {
            is WebmasterCardsMessage.ReloadMessage -> {
                // Reload when forced or when no cards are cached yet
                if (msg.force || this.cachedCards == null || this.cachedCards.isNullOrEmpty()) {
                    // Idle is emitted before the request and carries any cached cards; Loading
                    // carries loaded cards (as the mapper and the history filters read them).
                    stateSubject.onNext(WebMasterCardsState(Idle, this.cachedCards))
                    // The request runs on the io scheduler, so publishCards or publishError runs
                    // later on that thread, outside this synchronized call; the subscription is
                    // not kept.
                    RxJavaInterop.toV2Observable(api.getCardList("qvc-master"))
                            .subscribeOn(Schedulers.io())
                            .subscribe({ publishCards(it) }, { publishError(it) })
                } else {
                    // Answers from the cache without a request.
                    stateSubject.onNext(WebMasterCardsState(Loading, this.cachedCards))
                }
            }
            null -> {}
        }
    }

    sealed class WebmasterCardsMessage {
        class ReloadMessage(val force: Boolean) : WebmasterCardsMessage()
    }

    /**
     * positive is passed as force: true always reloads, while false reloads only when the cache is
     * null or empty.
     */
    override fun updateCards(positive: Boolean) {
        tell(WebmasterCardsMessage.ReloadMessage(positive))
    }


}
