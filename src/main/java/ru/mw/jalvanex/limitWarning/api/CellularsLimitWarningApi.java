/*
 * Looks up limits but skips the request when the destination provider id is 148841, returning an
 * empty limits container at once; every other id goes to GeneralWarningApi.
 */
package ru.mw.jalvanex.limitWarning.api;

import java.util.HashMap;

import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;

import rx.Observable;

import org.jetbrains.annotations.Nullable;

public class CellularsLimitWarningApi extends GeneralWarningApi {

    @Override
    public Observable<LimitInfoContainerDto> getLimitInfo(String personId, @Nullable String toProviderId, @Nullable String fromProviderId) {
        // The constant is the receiver of equals, so a null toProviderId simply fails the check.
        if (String.valueOf(148841).equals(toProviderId)) {
            LimitInfoContainerDto limitInfoContainerDto = new LimitInfoContainerDto(new HashMap<>());
            return Observable.just(limitInfoContainerDto);
        }
        return super.getLimitInfo(personId, toProviderId, fromProviderId);
    }
}
