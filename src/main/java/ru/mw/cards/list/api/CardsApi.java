package ru.mw.cards.list.api;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ru.mw.cards.list.api.dto.CardNameResponse;
import ru.mw.cards.list.api.dto.OperationIdRequest;
import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.cards.list.api.dto.RetryResponse;
import ru.mw.cards.list.api.dto.UnblockResult;
import ru.valrilix.api.qw.cards.models.CardRenamingRequest;
import rx.Observable;

/**
 * Edge API of the person's cards, built by NetworkModule (createJsonEdgeService) for the card list
 * (CardListInteractor) and by WebmasterModule for the webmaster card (WebmasterCardsActor).
 * Written for this tree: only the calls its users make; the paths follow the cards/v1 endpoints of
 * PinChangeApi and the ordering API.
 */
public interface CardsApi {

    @GET("cards/v1/cards")
    Observable<List<QvcCardEntry>> getCards();

    @GET("cards/v1/cards")
    Observable<List<QvcCardEntry>> getCardList(@Query("packageAlias") String packageAlias);

    @PUT("cards/v1/persons/{personId}/cards/{cardId}/block")
    Observable<Response<Void>> blockCard(@Path("personId") String personId, @Path("cardId") String cardId);

    @PUT("cards/v1/persons/{personId}/cards/{cardId}/unblock")
    Observable<UnblockResult> unblockCard(@Path("personId") String personId, @Path("cardId") Long cardId);

    /** Renames the card (LandeNexUseCase); the body carries the new alias. */
    @PUT("cards/v1/persons/{personId}/cards/{cardId}/alias")
    io.reactivex.Observable<Response<Void>> renameCard(@Path("personId") String personId, @Path("cardId") Long cardId, @Body CardRenamingRequest request);

    /** One card (CardListModel's card details). */
    @GET("cards/v1/cards/{cardId}")
    Observable<QvcCardEntry> getCard(@Path("cardId") String cardId);

    /** The card's balance (CardListModel's history amount). */
    @GET("cards/v1/cards/{cardId}/balance")
    Observable<ru.mw.history.api.Money2> getHistory(@Path("cardId") String cardId);

    /** The card's name for the PIN screen, under a new operation id. */
    @POST("cards/v1/cards/{cardId}/requisites")
    Observable<CardNameResponse> getPin(@Path("cardId") String cardId, @Body OperationIdRequest request);

    /** Asks for a new PIN by SMS; the answer says when the next try is allowed. */
    @POST("cards/v1/cards/{cardId}/pin")
    Observable<RetryResponse> requestPin(@Path("cardId") String cardId);
}
