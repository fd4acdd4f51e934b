/*
 * Builds a UserRatingClaimAdditionalViewModel by pulling a UserRatingClaimStore and a QLogger from
 * their providers and handing both to UserRatingModule.provideUserRatingClaimAdditionalViewModel.
 * Callers build it through create, then call get once per instance wanted. The static
 * provideAdditionalViewModel does the real work, so it can also be called with objects already in
 * hand.
 */
package ru.mw.user.rating.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore;
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimAdditionalViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class AdditionalViewModelFactory implements Factory<UserRatingClaimAdditionalViewModel> {
    /**
     * Module whose method makes the view model; it is held so that get needs no arguments.
     */
    private final UserRatingModule module;

    /**
     * Asked on every get; any caching is up to the provider passed in.
     */
    private final Provider2<UserRatingClaimStore> claimCommonProvider;

    private final Provider2<QLogger> loggerProvider;

    public AdditionalViewModelFactory(UserRatingModule module,
                                      Provider2<UserRatingClaimStore> claimCommonProviderParam, Provider2<QLogger> loggerProviderParam) {

        this.module = module;
        this.claimCommonProvider = claimCommonProviderParam;
        this.loggerProvider = loggerProviderParam;
    }

    public static AdditionalViewModelFactory create(UserRatingModule moduleParam,
                                                    Provider2<UserRatingClaimStore> claimCommonProviderParam,
                                                    Provider2<QLogger> loggerProviderParam) {

        return new AdditionalViewModelFactory(moduleParam, claimCommonProviderParam, loggerProviderParam);
    }

    public static UserRatingClaimAdditionalViewModel provideAdditionalViewModel(UserRatingModule instance,
                                                                                UserRatingClaimStore claimCommon,
                                                                                QLogger logger) {

        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so get never returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideUserRatingClaimAdditionalViewModel(claimCommon, logger));
    }

    @Override
    public UserRatingClaimAdditionalViewModel get() {
        return provideAdditionalViewModel(module, claimCommonProvider.get(), loggerProvider.get());
    }
}
