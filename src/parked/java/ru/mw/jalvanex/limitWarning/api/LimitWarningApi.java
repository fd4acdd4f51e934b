package ru.mw.jalvanex.limitWarning.api;

import http.GET;
import http.Path;
import http.Query;

import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;

import rx.Observable;

import annotation.source.Nullable;

public interface LimitWarningApi {

    /**
     * Limits of one person. Either provider id may be null.
     */
    @GET("/qw-limits/v1/persons/{personId}/limits")
    Observable<LimitInfoContainerDto> getLimitInfo(@Path("personId") String personId,
                                                   @Query("toProviderId") @Nullable String toProviderId,
                                                   @Query("fromProviderId") @Nullable String fromProviderId);

}
