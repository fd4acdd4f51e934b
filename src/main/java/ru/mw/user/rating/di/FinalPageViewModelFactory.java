/*
 * Builds a UserRatingClaimFinalPageViewModel: get takes a UserRatingClaimStore and a QLogger from
 * its providers and passes them through provideFinalPageViewModel to
 * UserRatingModule.provideUserRatingClaimFinalPageViewModel. The factory keeps no instance itself,
 * so each get makes a new view model unless the caller wraps the factory in a caching provider.
 */
package ru.mw.user.rating.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore;
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class FinalPageViewModelFactory implements Factory<UserRatingClaimFinalPageViewModel> {
    private final UserRatingModule module;

    /**
     * Queried on every get, before the logger provider, since arguments are evaluated left to
     * right.
     */
    private final Provider2<UserRatingClaimStore> claimCommonProvider;

    private final Provider2<QLogger> loggerProvider;

    public FinalPageViewModelFactory(UserRatingModule module,
                                     Provider2<UserRatingClaimStore> claimCommonProviderParam,
                                     Provider2<QLogger> loggerProviderParam) {

        this.module = module;
        this.claimCommonProvider = claimCommonProviderParam;
        this.loggerProvider = loggerProviderParam;
    }

    public static FinalPageViewModelFactory create(UserRatingModule moduleParam,
                                                   Provider2<UserRatingClaimStore> claimCommonProviderParam,
                                                   Provider2<QLogger> loggerProviderParam) {

        return new FinalPageViewModelFactory(moduleParam, claimCommonProviderParam, loggerProviderParam);
    }

    /**
     * Static so the same build step can run with objects already in hand; throws
     * NullPointerException when the module returns null.
     */
    public static UserRatingClaimFinalPageViewModel provideFinalPageViewModel(UserRatingModule instance,
                                                                              UserRatingClaimStore claimCommon,
                                                                              QLogger logger) {

        return Preconditions.checkNotNullFromProvides(instance.provideUserRatingClaimFinalPageViewModel(claimCommon, logger));
    }

    @Override
    public UserRatingClaimFinalPageViewModel get() {
        // A provider that throws stops the call before the module method runs.
        return provideFinalPageViewModel(module, claimCommonProvider.get(), loggerProvider.get());
    }
}
