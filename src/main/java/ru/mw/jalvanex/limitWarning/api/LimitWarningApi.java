/*
 * Retrofit declaration of the limits endpoint, returning an rx Observable of the limits container
 * for one person, optionally narrowed by destination and source provider ids.
 */
package ru.mw.jalvanex.limitWarning.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;

import rx.Observable;

import org.jetbrains.annotations.Nullable;

public interface LimitWarningApi {

    /**
     * Retrofit leaves a null query value out of the URL, so either provider id may be passed as
     * null.
     */
    @GET("/qw-limits/v1/persons/{personId}/limits")
    Observable<LimitInfoContainerDto> getLimitInfo(@Path("personId") String personId,
                                                   @Query("toProviderId") @Nullable String toProviderId,
                                                   @Query("fromProviderId") @Nullable String fromProviderId);

}
