/*
 * Declares the greeting-card endpoints as a Retrofit service returning Rx observables: listing
 * cards, fetching history, fetching one card by id, and generating a card. The nested production
 * class implements the same interface by delegating every call to a Retrofit client built from it
 * on first use, so callers only depend on the interface.
 */
package ru.mw.giftcard.api;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.mw.giftcard.api.object.CardsHistory;
import ru.mw.giftcard.api.object.GiftCard;
import ru.mw.giftcard.api.object.GiftCardGenerateFields;
import ru.mw.giftcard.api.object.GiftCardGenerationInfo;
import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

import rx.Observable;
import rx.schedulers.Schedulers;

public interface GreetingCardAPI {
    @GET("/greeting-cards/cards")
    Observable<List<GiftCard>> getCards();

    @GET("/greeting-cards/history")
    Observable<CardsHistory> getHistory();

    @GET("/greeting-cards/cards/{card-id}")
    Observable<GiftCard> getCard(
            @Path("card-id") String cardId
    );

    /**
     * cardId fills the path segment, isRedirect is sent as the redirect query parameter and fields
     * is serialized as the request body.
     */
    @POST("/greeting-cards/cards/{card-id}/generate")
    Observable<GiftCardGenerationInfo> generateCard(
            @Path("card-id") String cardId,
            @Query("redirect") boolean isRedirect,
            @Body GiftCardGenerateFields fields
    );

    /**
     * Implements the interface and also wraps a Retrofit client generated from that same
     * interface. Each method delegates to that client and applies the same subscribeOn(Schedulers.io()) step.
     */
    class GreetingCardAPIProd implements GreetingCardAPI {
        /**
         * Built by getApi on the first call and reused for every later one; nothing resets it.
         */
        private GreetingCardAPI api;

        @Override
        public Observable<List<GiftCard>> getCards() {
            // subscribeOn(Schedulers.io()) moves the request to the IO scheduler, so callers may
            // subscribe from the main thread; results still arrive on IO unless they add
            // observeOn.
            return getApi().getCards()
                    .subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<GiftCard> getCard(@Path("card-id") String cardId) {
            return getApi().getCard(cardId)
                    .subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<GiftCardGenerationInfo> generateCard(@Path("card-id") String cardId, @Query("redirect") boolean isRedirect, @Body GiftCardGenerateFields fields) {
            return getApi().generateCard(cardId, isRedirect, fields)
                    .subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<CardsHistory> getHistory() {
            return getApi().getHistory()
                    .subscribeOn(Schedulers.io());
        }

        private GreetingCardAPI getApi() {
            // Lazy creation delays building the client until an endpoint is first used.
            if (api == null) {
                api = new ClientFactory()
                        .createEdgeRetrofit(c -> {
                            c.useBearerAuth();
                            QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder rules = QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create();
                            // Registers one handler per entry of ClientFactory's error mappings,
                            // each handler returning the error mapped to that code.
                            ClientFactory.getErrorMappings().forEach((code, error) -> rules.addHandler(code, () -> error));
                            c.withInterceptionRules(rules.build());
                        })
                        .create(GreetingCardAPI.class);
            }
            return api;
        }
    }
}
