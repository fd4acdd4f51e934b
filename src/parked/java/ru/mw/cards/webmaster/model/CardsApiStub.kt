package ru.mw.cards.webmaster.model

import com.fasterxml.jackson.core.type.TypeReference
import retrofit2.Response
import ru.mw.cards.list.api.CardsApi
import ru.mw.cards.list.api.dto.ActionResponse
import ru.mw.cards.list.api.dto.CardRequisites
import ru.mw.cards.list.api.dto.OperationIdRequest
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.api.dto.RetryResponse
import ru.mw.cards.list.api.dto.UnblockResult
import ru.mw.error.Errors.UnauthorizedError
import ru.mw.history.api.Money2
import ru.mw.utils.testing.JsonResourceLoader
import ru.valrilix.api.qw.cards.models.CardRenamingRequest
import rx.Observable

class CardsApiStub(private val positive: Boolean = true) : CardsApi {

    // Returns the card list from a bundled JSON file, or an authorization error
    override fun getCardList(packageAlias: String?): Observable<List<QvcCardEntry>> {
        // The file is read when getCardList is called, not on subscription, because
        // Observable.just takes an already loaded value. packageAlias is ignored.
        return if (positive) {
            Observable.just(JsonResourceLoader().load<ArrayList<QvcCardEntry>>(CardListTypeRef(),
                    "card/list/cards_qiwi_master.json"))
        } else {
            Observable.error(UnauthorizedError())
        }
    }

    /**
     * Calling this or any later method throws, so only getCardList can be used.
     */
    override fun getAllCards(): Observable<List<QvcCardEntry>> {
        TODO("not implemented")
    }

    override fun deleteCard(personId: String?, cardId: String?): Observable<Response<Void>> {
        TODO("Not yet implemented")
    }


    /**
     * Returns an RxJava 2 Observable, unlike the other methods, which use RxJava 1.
     */
    override fun renameCard(
        personId: String?, id: Long?, requisitesRequest: CardRenamingRequest?
    ): io.reactivex.Observable<Response<Void>> {
        TODO("Not yet implemented")
    }

    override fun getCard(cardId: String?): Observable<QvcCardEntry> {
        TODO("not implemented")
    }

    override fun getRetry(cardId: String?): Observable<RetryResponse> {
        TODO("not implemented")
    }

    override fun unblockCard(personId: String?, cardId: Long?): Observable<UnblockResult> {
        TODO("Not yet implemented")
    }

    override fun getCardBalance(cardId: String?): Observable<Money2> {
        TODO("not implemented")
    }

    override fun getCardActions(cardId: String?): Observable<ActionResponse> {
        TODO("not implemented")
    }

    override fun getCardRequisites(cardId: String?, requisitesRequest: OperationIdRequest?): Observable<CardRequisites> {
        TODO("not implemented")
    }

    /**
     * The TypeReference subclass keeps the generic element type at runtime, so Jackson builds
     * QvcCardEntry objects rather than maps.
     */
    class CardListTypeRef : TypeReference<ArrayList<QvcCardEntry>>()
}
