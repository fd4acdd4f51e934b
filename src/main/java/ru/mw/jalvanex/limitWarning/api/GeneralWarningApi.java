/*
 * Serves limit lookups by delegating to a LimitWarningApi built on the first call. In debug builds
 * with MockedLimitWarningApi.mMockNeeded set, the delegate reads a bundled JSON file. Otherwise it
 * is a Retrofit JSON service with bearer auth and the shared error handlers. Subclasses such as
 * CellularsLimitWarningApi can answer some calls themselves before delegating.
 */
package ru.mw.jalvanex.limitWarning.api;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.utils.Utils;

import rx.Observable;

import org.jetbrains.annotations.Nullable;

public class GeneralWarningApi implements LimitWarningApi {

    LimitWarningApi mLimitWarningApi;

    /**
     * The mock flag is read only here, when the delegate is first built, so changing it later does
     * not affect an instance that has already made a call.
     */
    private static LimitWarningApi createLimitWarningApi() {

        if (Utils.isDebug() && MockedLimitWarningApi.mMockNeeded) {
            return new MockedLimitWarningApi();
        }

        return new NetworkClientFactory().createJsonEdgeService(
                builder -> {
                    builder.useBearerAuth();
                    builder.withInterceptionRules(new QiwiInterceptor
                            .AdditionalInterceptionException
                            .HandlerBuilder()
                            .addHandlers(NetworkClientFactory.errorMap())
                            .build());
                }
        ).create(LimitWarningApi.class);
    }

    @Override
    public Observable<LimitInfoContainerDto> getLimitInfo(String personId, @Nullable String toProviderId, @Nullable String fromProviderId) {
        // The field is package-visible and only filled when null, so a delegate set beforehand by
        // same-package code is kept.
        if (mLimitWarningApi == null) {
            mLimitWarningApi = createLimitWarningApi();
        }

        return mLimitWarningApi.getLimitInfo(personId, toProviderId, fromProviderId);
    }
}
