/*
 * Builds a UserRatingClaimCriticalViewModel from three inputs, a UserRatingClaimStore, a
 * UserRatingClaimStaticApi and a QLogger, each fetched from its provider at the moment get runs.
 * get forwards them to the static provideCriticalViewModel, which calls
 * UserRatingModule.provideUserRatingClaimCriticalViewModel and rejects a null result. No instance
 * is kept here; every get yields whatever the module method makes for that call.
 */
package ru.mw.user.rating.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore;
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimCriticalViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class CriticalViewModelFactory implements Factory<UserRatingClaimCriticalViewModel> {
    private final UserRatingModule module;

    private final Provider2<UserRatingClaimStore> claimCommonProvider;

    /**
     * Supplies the static claim API, the one input this factory has beyond the store and logger
     * that the additional and final page factories also take.
     */
    private final Provider2<UserRatingClaimStaticApi> claimInteractorProvider;

    private final Provider2<QLogger> loggerProvider;

    public CriticalViewModelFactory(UserRatingModule module,
                                    Provider2<UserRatingClaimStore> claimCommonProviderParam,
                                    Provider2<UserRatingClaimStaticApi> claimInteractorProviderParam,
                                    Provider2<QLogger> loggerProviderParam) {

        this.module = module;
        this.claimCommonProvider = claimCommonProviderParam;
        this.claimInteractorProvider = claimInteractorProviderParam;
        this.loggerProvider = loggerProviderParam;
    }

    /**
     * Equivalent to the constructor; providers are stored, not called, so nothing is fetched until
     * get.
     */
    public static CriticalViewModelFactory create(UserRatingModule moduleParam,
                                                  Provider2<UserRatingClaimStore> claimCommonProviderParam,
                                                  Provider2<UserRatingClaimStaticApi> claimInteractorProviderParam,
                                                  Provider2<QLogger> loggerProviderParam) {

        return new CriticalViewModelFactory(moduleParam, claimCommonProviderParam, claimInteractorProviderParam,
                loggerProviderParam);
    }

    public static UserRatingClaimCriticalViewModel provideCriticalViewModel(UserRatingModule instance,
                                                                            UserRatingClaimStore claimCommon,
                                                                            UserRatingClaimStaticApi claimInteractor,
                                                                            QLogger logger) {

        // Throws NullPointerException if the module returns null, so callers of get can rely on a
        // non-null view model.
        return Preconditions.checkNotNullFromProvides(instance.provideUserRatingClaimCriticalViewModel(claimCommon, claimInteractor, logger));
    }

    @Override
    public UserRatingClaimCriticalViewModel get() {
        // Each call fetches fresh values from all three providers in left-to-right order and makes
        // a new view model.
        return provideCriticalViewModel(module, claimCommonProvider.get(), claimInteractorProvider.get(), loggerProvider.get());
    }
}
