/*
 * Implements WelraRixService by delegating to Retrofit proxies of the same interface. Every method
 * except getOrderingForm() goes through one cached service, built on first use from a lazily
 * created NetworkClientFactory with bearer auth and card error mapping; getOrderingForm() builds a
 * static service on each call instead. reset() clears both cached objects so the next call starts
 * from a new NetworkClientFactory.
 */
package ru.mw.cards.ordering.api;

import retrofit2.http.Path;

import java.util.List;

import ru.mw.cards.list.api.dto.CardOperationResult;
import ru.mw.cards.ordering.api.error.CardsCustomException;
import ru.mw.cards.ordering.dto.CardOffers;
import ru.mw.cards.ordering.dto.DeliveryAddressDto;
import ru.mw.cards.ordering.dto.DeliveryAddressValidationRequestDto;
import ru.mw.cards.ordering.dto.DeliveryAddressValidationResponseDto;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.dto.OrderDto;
import ru.mw.cards.ordering.dto.OrderQvcRequest;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.jalvanex.ElmevikAware;

import rx.Observable;

public class WelraRixServiceImpl implements WelraRixService {

    /**
     * Volatile so a service built or cleared on one thread is seen by other threads.
     */
    private volatile WelraRixService service;

    private NetworkClientFactory retrofitProvider;

    private WelraRixService getService() {
        if (service == null) {
            // A new handler builder is made for each service build and captured by the lambda
            // passed to createJsonEdgeService, so each build gets its own handler set.
            final QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder builder = QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create();
            service = getRetrofit().
                    createJsonEdgeService(interceptorBuilder -> applyErrorMapping(builder, interceptorBuilder)).
                    create(WelraRixService.class);
        }
        return service;
    }

    private static void applyErrorMapping(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder builder, QiwiInterceptor.Builder interceptorBuilder) {
        // Bearer auth is switched on for the cached service before the error rules are added.
        interceptorBuilder.useBearerAuth();
        // Starts from the shared NetworkClientFactory.errorMap() handlers and adds
        // CardsCustomException for the status codes 500, 422, 423 and 400, then builds the rule
        // set handed to the interceptor.
        interceptorBuilder
                .withInterceptionRules(builder
                        .addHandlers(NetworkClientFactory.errorMap())
                        .addHandlerForCodes(CardsCustomException::new, 500)
                        .addHandlerForCodes(CardsCustomException::new, 422)
                        .addHandlerForCodes(CardsCustomException::new, 423)
                        .addHandlerForCodes(CardsCustomException::new, 400)
                        .build());
    }

    private NetworkClientFactory getRetrofit() {
        if(retrofitProvider == null){
            retrofitProvider = new NetworkClientFactory();
        }
        return retrofitProvider;
    }

    @Override
    public Observable<ElmevikAware> getOrderingForm(@Path("version") String version) {
        // Not cached: each call creates a static service and a new proxy, and none of the bearer
        // auth or error mapping from applyErrorMapping() is set here.
        return getRetrofit().
                createStaticService().
                create(WelraRixService.class).
                getOrderingForm(version);
    }

    /**
     * After this, the next getService() call builds a new NetworkClientFactory and a new service.
     */
    public void reset(){
        service = null;
        retrofitProvider = null;
    }

    @Override
    public Observable<List<CardOffers>> getOffers() {
        return getService().getOffers();
    }

    @Override
    public Observable<List<CardOffers>> getOffersByAlias(String vasAlias) {
        return getService().getOffersByAlias(vasAlias);
    }

    @Override
    public Observable<OrderDto> getOrder(String orderId) {
        return getService().getOrder(orderId);
    }

    @Override
    public Observable<CardOffers> getOffer(String alias) {
        return getService().getOffer(alias);
    }

    @Override
    public Observable<CardOperationResult> submitOrder(String personId, String orderId) {
        return getService().submitOrder(personId, orderId);
    }

    @Override
    public Observable<DeliveryAddressValidationResponseDto> validateDeliveryAddress(DeliveryAddressValidationRequestDto deliveryAddressValidationRequestDto) {
        return getService().validateDeliveryAddress(deliveryAddressValidationRequestDto);
    }

    @Override
    public Observable<List<DeliveryAddressDto>> getDeliveryCountries() {
        return getService().getDeliveryCountries();
    }

    @Override
    public Observable<OrderDto> createOrder(OrderDto orderDto) {
        return getService().createOrder(orderDto);
    }

    /**
     * The second argument fills the methodId query.
     */
    @Override
    public Observable<List<DeliveryAddressDto>> getDeliveryRegions(String countryId, String cardType) {
        return getService().getDeliveryRegions(countryId, cardType);
    }

    @Override
    public Observable<List<DeliveryAddressDto>> getDeliveryCities(String regionId, String cardType) {
        return getService().getDeliveryCities(regionId, cardType);
    }

    /**
     * The first argument fills the countryId query and the second the cardType query.
     */
    @Override
    public Observable<List<DeliveryMethod>> getDeliveryMethods(String cityId, String cardType) {
        return getService().getDeliveryMethods(cityId, cardType);
    }

    @Override
    public Observable<OrderDto> updateOrder(String orderId, OrderDto orderDto) {
        return getService().updateOrder(orderId, orderDto);
    }

    /**
     * The first argument fills the {personId} path segment.
     */
    @Override
    public Observable<CardOperationResult> createQvcOrder(String aliases, OrderQvcRequest orderQvcRequest) {
        return getService().createQvcOrder(aliases, orderQvcRequest);
    }

    @Override
    public Observable<OrderDto> confirmOrder(String orderId) {
        return getService().confirmOrder(orderId);
    }
}
