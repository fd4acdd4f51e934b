/*
 * Retrofit interface listing the card ordering endpoints: offers, orders in v1 and v2 forms, and
 * delivery countries, regions, cities, methods and address validation. Each method returns an rx
 * Observable from the Retrofit proxy that WelraRixServiceImpl creates for it, so the paths below
 * are resolved against that proxy's base URL.
 */
package ru.mw.cards.ordering.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import ru.mw.cards.list.api.dto.CardOperationResult;
import ru.mw.cards.ordering.dto.CardOffers;
import ru.mw.cards.ordering.dto.DeliveryAddressDto;
import ru.mw.cards.ordering.dto.DeliveryAddressValidationRequestDto;
import ru.mw.cards.ordering.dto.DeliveryAddressValidationResponseDto;
import ru.mw.cards.ordering.dto.DeliveryMethod;
import ru.mw.cards.ordering.dto.OrderDto;
import ru.mw.cards.ordering.dto.OrderQvcRequest;
import ru.mw.jalvanex.ElmevikAware;

import rx.Observable;

/**
 * Only the ordering form path starts with '/'. WelraRixServiceImpl serves that endpoint
 * through a static service and sends every other endpoint through its authenticated service.
 */
public interface WelraRixService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, while the relative paths below are appended to it; {version} is filled from
     * the argument, so v6 gives .../android/v6/card_ordering_form.json.
     */
    @GET("/mobile/cards/order/android/{version}/card_ordering_form.json")
    Observable<ElmevikAware> getOrderingForm(@Path("version") String version);

    @GET("cards/v1/offers")
    Observable<List<CardOffers>> getOffers();

    /**
     * Same endpoint as getOffers() with a vas-alias query added; Retrofit leaves the query out
     * when the argument is null.
     */
    @GET("cards/v1/offers")
    Observable<List<CardOffers>> getOffersByAlias(@Query("vas-alias") String vasAlias);

    @PUT("cards/v2/persons/{personId}/orders/{orderId}/submit")
    Observable<CardOperationResult> submitOrder(@Path("personId") String personId, @Path("orderId") String orderId);

    @GET("cards/v1/orders/{orderId}")
    Observable<OrderDto> getOrder(@Path("orderId") String orderId);

    /**
     * The {alias} placeholder takes the single argument whatever its Java name.
     */
    @GET("cards/v1/offers/{alias}")
    Observable<CardOffers> getOffer(@Path("alias") String orderId);

    @POST("cards/v1/orders")
    Observable<OrderDto> createOrder(@Body OrderDto orderDto);

    @PUT("cards/v1/orders/{orderId}")
    Observable<OrderDto> updateOrder(@Path("orderId") String orderId, @Body OrderDto orderDto);

    @POST("cards/v2/persons/{personId}/orders")
    Observable<CardOperationResult> createQvcOrder(@Path("personId") String personId, @Body OrderQvcRequest orderQvcRequest);

    /**
     * Unlike submitOrder(), this v1 call is a POST with the order id alone and returns the order
     * itself.
     */
    @POST("cards/v1/orders/submit/{orderId}")
    Observable<OrderDto> confirmOrder(@Path("orderId") String orderId);

    @POST("cards/v1/delivery/validations")
    Observable<DeliveryAddressValidationResponseDto> validateDeliveryAddress(@Body DeliveryAddressValidationRequestDto deliveryAddressValidationRequestDto);

    @GET("cards/v1/delivery/countries")
    Observable<List<DeliveryAddressDto>> getDeliveryCountries();

    @GET("cards/v1/delivery/regions")
    Observable<List<DeliveryAddressDto>> getDeliveryRegions(@Query("countryId") String countryId, @Query("methodId") String methodId);

    @GET("cards/v1/delivery/cities")
    Observable<List<DeliveryAddressDto>> getDeliveryCities(@Query("regionId") String regionId, @Query("methodId") String methodId);

    @GET("cards/v1/delivery/methods")
    Observable<List<DeliveryMethod>> getDeliveryMethods(@Query("countryId") String countryId, @Query("cardType") String cardType);
}
