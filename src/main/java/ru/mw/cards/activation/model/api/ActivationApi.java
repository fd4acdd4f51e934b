/*
 * Declares the two Retrofit endpoints for card activation: a GET returning a list of validation
 * settings and a POST that sends a card number for activation.
 */
package ru.mw.cards.activation.model.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

import rx.Observable;

public interface ActivationApi {

    @GET("cards/v1/cards/activation/validation-settings")
    Observable<List<ValidationSettings>> getValidationSettings();

    @POST("cards/v1/cards/activation/activate")
    Observable<ActivationResponse> activate(@Body CardPanRequest request);
}
