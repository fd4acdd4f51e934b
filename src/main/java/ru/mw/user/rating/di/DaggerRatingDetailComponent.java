/*
 * Assembles the rating detail and user rating claim objects from a UserRatingDependencies instance
 * and a UserRatingModule. Builder collects both, and build hands them to
 * RatingDetailComponentImpl. Its initialize method wires small providers that read single objects
 * from the dependencies into the generated factories, each factory wrapped in DoubleCheck so its
 * result is made once and then reused. The four get...Subcomponent methods return thin objects
 * whose provideViewModel reads the component's cached providers, so every subcomponent from one
 * component sees the same view model, and the three claim view models share one
 * UserRatingClaimStore. No dependency getter or module method runs until a view model is first
 * requested.
 */
package ru.mw.user.rating.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.rating.detail.api.RatingDetailApi;
import ru.mw.common.rating.detail.api.RatingDetailStaticApi;
import ru.mw.common.rating.detail.screen.RatingDetailModel;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore;
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimAdditionalViewModel;
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimCriticalViewModel;
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
public final class DaggerRatingDetailComponent {
    private DaggerRatingDetailComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Required; build throws if it was never set.
         */
        private UserRatingDependencies dependencies;

        /**
         * Optional; build creates a default UserRatingModule when none was given.
         */
        private UserRatingModule module;

        private Builder() {
        }

        /**
         * Returns the interface type and hides RatingDetailComponentImpl; calling build twice
         * yields two components with separate caches but the same dependencies and module objects.
         */
        public UserRatingComponent build() {

            // A default module lets callers skip module(), which means UserRatingModule needs a
            // no-argument constructor.
            if (module == null) {
                this.module = new UserRatingModule();
            }
            // Throws IllegalStateException naming UserRatingDependencies when dependencies was
            // never called, so a component cannot be built without its external inputs.
            Preconditions.checkBuilderRequirement(dependencies, UserRatingDependencies.class);
            return new RatingDetailComponentImpl(module, dependencies);
        }

        public Builder dependencies(UserRatingDependencies dependencies) {
            // Null is rejected at once with NullPointerException rather than at build time; a
            // second call replaces the earlier value.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }


        public Builder module(UserRatingModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

    }

    private static final class RatingDetailComponentImpl implements UserRatingComponent {
        /**
         * Passed to every subcomponent so that they read this component's providers.
         */
        private final RatingDetailComponentImpl ratingDetailComponentImpl = this;

        private Provider2<ClaimTitled> claimScreenProvider;

        private Provider2<KNWalletAnalytics> walletAnalyticsProvider;

        private Provider2<RatingDetailApi> apiProvider;

        private Provider2<RatingDetailStaticApi> staticApiProvider;

        private Provider2<QLogger> loggerProvider;

        private Provider2<UserRatingClaimApi> claimRepositoryProvider;

        private Provider2<UserRatingClaimStaticApi> claimInteractorProvider;

        /**
         * Shared by the critical, additional and final page factories; because it is
         * DoubleCheck-wrapped, they all receive the same store.
         */
        private Provider2<UserRatingClaimStore> claimCommonProvider;

        private Provider2<RatingDetailModel> ratingDetailModelProvider;

        private Provider2<UserRatingClaimCriticalViewModel> criticalViewModelProvider;

        private Provider2<UserRatingClaimAdditionalViewModel> additionalViewModelProvider;

        private Provider2<UserRatingClaimFinalPageViewModel> finalPageViewModelProvider;

        private RatingDetailComponentImpl(UserRatingModule userRatingModuleParam,
                                          UserRatingDependencies dependencies) {

            // All wiring happens in the constructor, so a component is fully wired before build
            // returns it.
            initialize(userRatingModuleParam, dependencies);
        }

        private void initialize(final UserRatingModule userRatingModuleParam,
                                final UserRatingDependencies dependencies) {
            // Order matters: create captures each provider field's current value, so every
            // provider must be assigned before any factory that takes it is created, or that
            // factory would hold null. Here the two claim inputs come before claimCommonProvider,
            // which comes before the three view model factories.
            this.claimRepositoryProvider = new ClaimRepositoryProvider(dependencies);
            this.claimScreenProvider = new ClaimScreenProvider(dependencies);
            // DoubleCheck makes the first get build the store and every later get return that same
            // store.
            this.claimCommonProvider = provider2(DoubleCheck.provider(ClaimCommonFactory.create(userRatingModuleParam, claimRepositoryProvider, claimScreenProvider)));
            this.claimInteractorProvider = new ClaimInteractorProvider(dependencies);
            this.loggerProvider = new LoggerProvider(dependencies);
            // The critical view model is the only claim view model that also takes
            // claimInteractorProvider.
            this.criticalViewModelProvider = provider2(DoubleCheck.provider(CriticalViewModelFactory.create(userRatingModuleParam, claimCommonProvider,
                    claimInteractorProvider,
                    loggerProvider)));
            this.additionalViewModelProvider = provider2(DoubleCheck.provider(AdditionalViewModelFactory.create(userRatingModuleParam, claimCommonProvider,
                    loggerProvider)));
            this.finalPageViewModelProvider = provider2(DoubleCheck.provider(FinalPageViewModelFactory.create(userRatingModuleParam, claimCommonProvider,
                    loggerProvider)));
            // These plain providers call the dependencies again on each get; only the DoubleCheck
            // results are cached.
            this.apiProvider = new ApiProvider(dependencies);
            this.staticApiProvider = new StaticApiProvider(dependencies);
            this.walletAnalyticsProvider = new WalletAnalyticsProvider(dependencies);
            // The rating detail model does not take the claim store; it shares only
            // claimScreenProvider and loggerProvider with the claim side.
            this.ratingDetailModelProvider = provider2(DoubleCheck.provider(RatingDetailModelFactory.create(userRatingModuleParam, claimScreenProvider, apiProvider,
                    staticApiProvider,
                    walletAnalyticsProvider, loggerProvider)));
        }


        @Override
        public UserRatingClaimCriticalSubcomponent getUserRatingClaimCriticalSubcomponent() {
            // Creates a new wrapper on each call, but its view model comes from the shared
            // DoubleCheck, so repeated calls give the same instance.
            return new CriticalSubcomponentImpl(ratingDetailComponentImpl);
        }

        @Override
        public UserRatingClaimFinalPageSubcomponent getUserRatingClaimFinalPageSubcomponent() {
            return new FinalPageSubcomponentImpl(ratingDetailComponentImpl);
        }

        @Override
        public RatingDetailViewModelSubcomponent getRatingDetailSubcomponent() {
            // Gives access to the rating detail model, which is built from the claim screen, api,
            // static api, analytics and logger providers.
            return new RatingDetailSubcomponentImpl(ratingDetailComponentImpl);
        }

        @Override
        public UserRatingClaimAdditionalSubcomponent getUserRatingClaimAdditionalSubcomponent() {
            return new AdditionalSubcomponentImpl(ratingDetailComponentImpl);
        }

        /**
         * Each adapter below forwards get to one UserRatingDependencies getter and throws
         * NullPointerException via checkNotNullFromComponent if that getter returns null; none of
         * them caches the result.
         */
        private static final class WalletAnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final UserRatingDependencies dependencies;

            WalletAnalyticsProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public KNWalletAnalytics get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getKNWalletAnalytics());
            }
        }

        private static final class StaticApiProvider implements Provider2<RatingDetailStaticApi> {
            private final UserRatingDependencies dependencies;

            StaticApiProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public RatingDetailStaticApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getRatingDetailStaticApi());
            }
        }

        private static final class ApiProvider implements Provider2<RatingDetailApi> {
            private final UserRatingDependencies dependencies;

            ApiProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public RatingDetailApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getRatingDetailApi());
            }
        }

        private static final class LoggerProvider implements Provider2<QLogger> {
            private final UserRatingDependencies dependencies;

            LoggerProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public QLogger get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLogger());
            }
        }

        private static final class ClaimInteractorProvider implements Provider2<UserRatingClaimStaticApi> {
            private final UserRatingDependencies dependencies;

            ClaimInteractorProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public UserRatingClaimStaticApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getUserRatingClaimStaticApi());
            }
        }


        private static final class ClaimScreenProvider implements Provider2<ClaimTitled> {
            private final UserRatingDependencies dependencies;

            ClaimScreenProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public ClaimTitled get() {
                // Both ClaimCommonFactory and RatingDetailModelFactory receive this provider, so
                // each of them reads the same getLoginRepository getter.
                return Preconditions.checkNotNullFromComponent(dependencies.getLoginRepository());
            }
        }

        private static final class ClaimRepositoryProvider implements Provider2<UserRatingClaimApi> {
            private final UserRatingDependencies dependencies;

            ClaimRepositoryProvider(UserRatingDependencies dependenciesParam) {

                this.dependencies = dependenciesParam;
            }

            @Override
            public UserRatingClaimApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getUserRatingClaimApi());
            }
        }

        private static final class CriticalSubcomponentImpl implements UserRatingClaimCriticalSubcomponent {
            private final RatingDetailComponentImpl ratingDetailComponentImpl;

            private final CriticalSubcomponentImpl criticalSubcomponentImpl = this;

            private CriticalSubcomponentImpl(final RatingDetailComponentImpl ratingDetailComponentImplParam) {

                this.ratingDetailComponentImpl = ratingDetailComponentImplParam;
            }


            @Override
            public UserRatingClaimCriticalViewModel provideViewModel() {
                // Reads the parent's cached provider; the first call across all critical
                // subcomponents of one component creates the view model.
                return ratingDetailComponentImpl.criticalViewModelProvider.get();
            }
        }

        private static final class FinalPageSubcomponentImpl implements UserRatingClaimFinalPageSubcomponent {
            private final RatingDetailComponentImpl ratingDetailComponentImpl;

            private final FinalPageSubcomponentImpl finalPageSubcomponentImpl = this;

            private FinalPageSubcomponentImpl(final RatingDetailComponentImpl ratingDetailComponentImplParam) {

                this.ratingDetailComponentImpl = ratingDetailComponentImplParam;
            }


            @Override
            public UserRatingClaimFinalPageViewModel provideViewModel() {
                // Caches the same way as the critical case: one final page view model per parent
                // component.
                return ratingDetailComponentImpl.finalPageViewModelProvider.get();
            }
        }

        private static final class AdditionalSubcomponentImpl implements UserRatingClaimAdditionalSubcomponent {
            private final RatingDetailComponentImpl ratingDetailComponentImpl;

            private final AdditionalSubcomponentImpl additionalSubcomponentImpl = this;

            private AdditionalSubcomponentImpl(final RatingDetailComponentImpl ratingDetailComponentImplParam) {

                this.ratingDetailComponentImpl = ratingDetailComponentImplParam;
            }


            @Override
            public UserRatingClaimAdditionalViewModel provideViewModel() {
                // Uses the same store as the critical and final page view models.
                return ratingDetailComponentImpl.additionalViewModelProvider.get();
            }
        }

        private static final class RatingDetailSubcomponentImpl implements RatingDetailViewModelSubcomponent {

            private final RatingDetailComponentImpl ratingDetailComponentImpl;

            private final RatingDetailSubcomponentImpl ratingDetailSubcomponentImpl = this;

            private RatingDetailSubcomponentImpl(final RatingDetailComponentImpl ratingDetailComponentImplParam) {
                this.ratingDetailComponentImpl = ratingDetailComponentImplParam;
            }


            @Override
            public RatingDetailModel provideViewModel() {
                // Returns the component's single RatingDetailModel; the first call triggers the
                // dependency getters it needs.
                return ratingDetailComponentImpl.ratingDetailModelProvider.get();
            }
        }
    }

    /** The tree's Provider2 over a dagger (javax) provider, as the other written components wrap DoubleCheck. */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        // The method reference defers to the wrapped provider on each call, so DoubleCheck's
        // caching is kept rather than copied at wrap time.
        return provider::get;
    }
}
