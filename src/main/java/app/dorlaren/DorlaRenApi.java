/*
 * Retrofit interface for greeting-card offers, plus a nested implementation that forwards each
 * call to a generated service. The implementation holds that service in a field. The service is
 * created on the first call through NetworkClientFactory with bearer auth and the factory's error
 * map, and every later call reuses it.
 */
package app.dorlaren;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.ResponseBody;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

import app.json.model.LocationDto;
import app.json.model.OfferDto;
import app.json.model.PaymentSummaryDto;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Greeting-card endpoints. DorlaRenApiImpl wraps a generated client and moves every call onto
 * the IO scheduler.
 */
public interface DorlaRenApi {

    /**
     * Fetches one offer; cardId fills the {card-id} path segment.
     */
    @GET("/greeting-cards/cards/{card-id}")
    Observable<OfferDto> getCard(@Path("card-id") String cardId);

    @GET("/greeting-cards/cards")
    Observable<List<OfferDto>> getCards();

    /**
     * Posts the payment summary as the body with redirect as a query flag and emits the returned
     * location; generateCard("7", true, s) posts to
     * /greeting-cards/cards/7/generate?redirect=true.
     */
    @POST("/greeting-cards/cards/{card-id}/generate")
    Observable<LocationDto> generateCard(@Path("card-id") String cardId, @Query("redirect") boolean redirect, @Body PaymentSummaryDto paymentSummary);

    /**
     * Emits the raw response body and leaves decoding to the caller; the key fills the {id}
     * segment.
     */
    @GET("/greeting-cards/cards/greeting/{id}")
    Observable<ResponseBody> getGreetingCardImageByKey(@Path("id") String filledFieldsKey);

    class DorlaRenApiImpl implements DorlaRenApi {

        /**
         * Null until getService first runs.
         */
        private DorlaRenApi service;

        /**
         * Builds the client on first use and caches it, so constructing the impl does no network
         * setup.
         */
        private DorlaRenApi getService() {
            if (service == null) {
                NetworkClientFactory client = new NetworkClientFactory();
                service = client.createJsonEdgeService(DorlaRenApiImpl::configureInterceptors).create(DorlaRenApi.class);
            }
            return service;
        }

        /**
         * Configuration callback passed to the factory: it turns on bearer-token auth and
         * registers handlers built from NetworkClientFactory.errorMap() as interception rules.
         */
        private static void configureInterceptors(QiwiInterceptor.Builder builder) {
            builder.useBearerAuth();
            builder.withInterceptionRules(new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder().addHandlers(NetworkClientFactory.errorMap()).build());
        }

        @Override
        public Observable<LocationDto> generateCard(@Path("card-id") String cardId, @Query("redirect") boolean redirect, @Body PaymentSummaryDto paymentSummary) {
            // subscribeOn moves the subscription onto the IO scheduler, and the request runs when
            // subscribed. Results arrive on that scheduler unless the caller adds observeOn.
            return getService().generateCard(cardId, redirect, paymentSummary).subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<OfferDto> getCard(@Path("card-id") String cardId) {
            return getService().getCard(cardId).subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<List<OfferDto>> getCards() {
            return getService().getCards().subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<ResponseBody> getGreetingCardImageByKey(@Path("filled_fields_key") String filledFieldsKey) {
            return getService().getGreetingCardImageByKey(filledFieldsKey).subscribeOn(Schedulers.io());
        }
    }
}
