/*
 * Wires the outgoing me-to-me transfer screens. builder() returns an anonymous builder that
 * requires a Me2meOutgoingSetting and an SbpOutgoingDependencies; build() creates the component
 * with a fresh SbpOutgoingModule. The component does not expose view models directly:
 * getOutgoingProvider and getResultProvider return small wrappers that read the component's
 * memoized providers. Both view models share one SbpMemberStore built by the module, along with
 * the logger and analytics taken from the dependencies. Six providers read external objects from
 * the dependencies on each call without caching.
 */
package ru.mw.sbp.metomepull.outgoing.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.di2.Provider2;
import app.sbp.analytics.SbpMemberStore;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.api.SbpPullApi;
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting;
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingResultViewModel;
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingViewModel;
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi;
import ru.mw.common.elmevik.ElmevikApi;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
public final class MeToMeOutgoingComponent {
    private MeToMeOutgoingComponent() {
    }

    /**
     * Adapts a javax.inject.Provider to Provider2 by delegating each get() to the wrapped
     * provider.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    /**
     * The builder is an anonymous SbpOutgoingComponent.Builder, and no module can be supplied:
     * build() always uses a new SbpOutgoingModule.
     */
    public static SbpOutgoingComponent.Builder builder() {
        return new SbpOutgoingComponent.Builder() {
            private SbpOutgoingDependencies dependencies;

            private Me2meOutgoingSetting setting;

            @Override
            public SbpOutgoingComponent build() {
                // The setting is checked before the dependencies, so when both are missing the
                // error names Me2meOutgoingSetting.
                Preconditions.checkBuilderRequirement(setting, Me2meOutgoingSetting.class);
                Preconditions.checkBuilderRequirement(dependencies, SbpOutgoingDependencies.class);
                return new MeToMeOutgoingComponentImpl(new SbpOutgoingModule(), dependencies, setting);
            }

            @Override
            public SbpOutgoingComponent.Builder setSetting(Me2meOutgoingSetting setting) {
                // Null is rejected here; a second call replaces the earlier value.
                this.setting = Preconditions.checkNotNull(setting);
                return this;
            }

            @Override
            public SbpOutgoingComponent.Builder setDependencies(SbpOutgoingDependencies dependencies) {
                this.dependencies = Preconditions.checkNotNull(dependencies);
                return this;
            }
        };
    }

    /**
     * The provider fields are filled by initialize in an order where each factory only captures
     * providers that are already set.
     */
    private static final class MeToMeOutgoingComponentImpl implements SbpOutgoingComponent {
        private final MeToMeOutgoingComponentImpl component = this;

        private Provider2<Me2meOutgoingSetting> settingProvider;

        private Provider2<SbpPullApi> pullApiProvider;

        private Provider2<ElmevikApi> elmevikApiProvider;

        private Provider2<SbpMe2meOutgoingApi> outgoingApiProvider;

        private Provider2<SbpMemberStore> memberStoreProvider;

        private Provider2<ClaimTitled> claimTitledProvider;

        private Provider2<Logger2> loggerProvider;

        private Provider2<KNWalletAnalytics> analyticsProvider;

        private Provider2<SbpOutgoingViewModel> outgoingViewModelProvider;

        private Provider2<SbpOutgoingResultViewModel> resultViewModelProvider;

        private MeToMeOutgoingComponentImpl(SbpOutgoingModule module,

                                            SbpOutgoingDependencies dependencies,

                                            Me2meOutgoingSetting settingInstance) {
            initialize(module, dependencies, settingInstance);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SbpOutgoingModule module, final SbpOutgoingDependencies dependencies, final Me2meOutgoingSetting settingInstance) {
            // InstanceFactory returns the same setting object on every get().
            this.settingProvider = provider2(InstanceFactory.create(settingInstance));
            // This provider and the other dependency-backed ones read their object from the
            // dependencies on every get(); no caching happens here.
            this.pullApiProvider = new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.CommonSbpApiProvider(dependencies);
            this.elmevikApiProvider = new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.ElmevikProvider(dependencies);
            this.outgoingApiProvider = new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.OutgoingApiProvider(dependencies);
            // One memoized SbpMemberStore per component. It is created before both view model
            // providers, so each of them captures the same instance.
            this.memberStoreProvider = provider2(DoubleCheck.provider(OutgoingServiceFactory.create(module)));
            this.claimTitledProvider = new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.ClaimCommonProvider(dependencies);
            this.loggerProvider = new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.QLoggerProvider(dependencies);
            this.analyticsProvider = new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.OutgoingAnalyticsProvider(dependencies);
            // Depends on all eight providers above, so it must be assigned after them. It is
            // memoized: the first provideViewModel through the outgoing wrapper builds it, and
            // later calls reuse it.
            this.outgoingViewModelProvider = provider2(DoubleCheck.provider(OutgoingViewModelFactory.create(module, settingProvider, pullApiProvider, elmevikApiProvider, outgoingApiProvider, memberStoreProvider, claimTitledProvider, loggerProvider, analyticsProvider)));
            // The result view model reuses the member store, logger and analytics providers. Being
            // memoized, it is built on first request and then shared.
            this.resultViewModelProvider = provider2(DoubleCheck.provider(OutgoingResultViewModelFactory.create(module, memberStoreProvider, loggerProvider, analyticsProvider)));
        }

        @Override
        public SbpOutgoingResultViewModelProvider getResultProvider() {
            // A new wrapper is returned on every call. All wrappers read the same memoized
            // provider, so they yield a single result view model.
            return new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.ResultViewModelComponent(component);
        }

        @Override
        public SbpOutgoingViewModelProvider getOutgoingProvider() {
            // As with getResultProvider, each call makes a new wrapper, but every wrapper returns
            // the one memoized outgoing view model.
            return new MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.ViewModelComponent(component);
        }

        private static final class ElmevikProvider implements Provider2<ElmevikApi> {
            private final SbpOutgoingDependencies dependencies;

            ElmevikProvider(SbpOutgoingDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ElmevikApi get() {
                // The ElmevikApi is read from getElmevikCommissionApi and checked for null on
                // every call.
                return Preconditions.checkNotNullFromComponent(dependencies.getElmevikCommissionApi());
            }
        }

        private static final class QLoggerProvider implements Provider2<Logger2> {
            private final SbpOutgoingDependencies dependencies;

            QLoggerProvider(SbpOutgoingDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Logger2 get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLogger());
            }
        }

        private static final class OutgoingApiProvider implements Provider2<SbpMe2meOutgoingApi> {
            private final SbpOutgoingDependencies dependencies;

            OutgoingApiProvider(SbpOutgoingDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SbpMe2meOutgoingApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getOutgoingApi());
            }
        }

        private static final class OutgoingAnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final SbpOutgoingDependencies dependencies;

            OutgoingAnalyticsProvider(SbpOutgoingDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public KNWalletAnalytics get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getAnalytics());
            }
        }

        private static final class ClaimCommonProvider implements Provider2<ClaimTitled> {
            private final SbpOutgoingDependencies dependencies;

            ClaimCommonProvider(SbpOutgoingDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ClaimTitled get() {
                // The ClaimTitled is taken from the dependencies' getLoginRepository; a null
                // return throws NullPointerException.
                return Preconditions.checkNotNullFromComponent(dependencies.getLoginRepository());
            }
        }

        private static final class CommonSbpApiProvider implements Provider2<SbpPullApi> {
            private final SbpOutgoingDependencies dependencies;

            CommonSbpApiProvider(SbpOutgoingDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SbpPullApi get() {
                // The SbpPullApi comes from getBanksApi; a null return throws
                // NullPointerException.
                return Preconditions.checkNotNullFromComponent(dependencies.getBanksApi());
            }
        }

        /**
         * Keeps a reference to the component so that provideViewModel goes through its memoized
         * provider instead of building a new view model.
         */
        private static final class ViewModelComponent implements SbpOutgoingViewModelProvider {
            private final MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl component;

            private final MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.ViewModelComponent self = this;

            private ViewModelComponent(MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl component) {
                this.component = component;
            }

            @Override
            public SbpOutgoingViewModel provideViewModel() {
                return component.outgoingViewModelProvider.get();
            }
        }

        private static final class ResultViewModelComponent implements SbpOutgoingResultViewModelProvider {
            private final MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl component;

            private final MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl.ResultViewModelComponent self = this;

            private ResultViewModelComponent(MeToMeOutgoingComponent.MeToMeOutgoingComponentImpl component) {
                this.component = component;
            }

            @Override
            public SbpOutgoingResultViewModel provideViewModel() {
                // Returns the component's shared result view model, building it on the first call.
                return component.resultViewModelProvider.get();
            }
        }
    }
}
