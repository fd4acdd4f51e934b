/*
 * Wires the me-to-me pull banks screen. The Builder takes SbpMe2MePullBanksDependencies and an
 * optional module, and the component exposes only the SbpMe2MePullBanksViewModel. Inside, wallet
 * analytics and the bank repository are read from the dependencies on demand. Me2MeBanksAnalytics
 * is built once from the wallet analytics, and the view model is built once from the repository
 * and that analytics. initialize must create the providers in dependency order, because each
 * factory captures the provider references that exist when it is created.
 */
package ru.mw.sbp.metomepull.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.me2me.withdrawal.BankRepository;
import ru.mw.common.sbp.me2me.withdrawal.Me2MeBanksAnalytics;
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel;

@DaggerGenerated
public final class MeToMePullComponent {
    private MeToMePullComponent() {
    }

    /**
     * Adapts a javax.inject.Provider to Provider2; each get() delegates directly to the wrapped
     * provider.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    public static Builder builder() {
        return new MeToMePullComponent.Builder();
    }

    public static final class Builder {
        private SbpMe2MePullBanksDependencies dependencies;

        private SbpMe2MePullBanksModule appModule;

        public SbpMe2MePullBanksComponent build() {
            if (appModule == null) {
                this.appModule = new SbpMe2MePullBanksModule();
            }
            // Throws if sbpModule was never called. The module, by contrast, falls back to a new
            // SbpMe2MePullBanksModule.
            Preconditions.checkBuilderRequirement(dependencies, SbpMe2MePullBanksDependencies.class);
            return new MeToMePullComponentImpl(appModule, dependencies);
        }

        private Builder() {
        }

        /**
         * Rejects null at once; calling it twice keeps the last value.
         */
        public Builder sbpModule(SbpMe2MePullBanksDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder appModule(SbpMe2MePullBanksModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Holds the provider chain: two dependency-backed providers feed two memoized factories, and
     * only the last of these is exposed.
     */
    private static final class MeToMePullComponentImpl implements SbpMe2MePullBanksComponent {
        private final MeToMePullComponentImpl component = this;

        private Provider2<KNWalletAnalytics> walletAnalyticsProvider;

        private Provider2<BankRepository> bankRepositoryProvider;

        private Provider2<Me2MeBanksAnalytics> analyticsProvider;

        private Provider2<SbpMe2MePullBanksViewModel> viewModelProvider;

        private MeToMePullComponentImpl(SbpMe2MePullBanksModule appModule,

                SbpMe2MePullBanksDependencies dependencies){
            initialize(appModule, dependencies);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SbpMe2MePullBanksModule appModule, final SbpMe2MePullBanksDependencies dependencies) {
            // These two read from the dependencies on every get() and do no caching of their own.
            this.walletAnalyticsProvider = new MeToMePullComponent.MeToMePullComponentImpl.KNWalletAnalyticsProvider(dependencies);
            this.bankRepositoryProvider = new MeToMePullComponent.MeToMePullComponentImpl.MeToMePullBanksProvider(dependencies);
            // Memoized with DoubleCheck, so one Me2MeBanksAnalytics exists per component. It must
            // be assigned before viewModelProvider, which captures it.
            this.analyticsProvider = provider2(DoubleCheck.provider(MeToMePullBanksFactory.create(appModule, walletAnalyticsProvider)));
            // Also memoized: the first provideViewModel builds the view model, and later calls
            // return the same object.
            this.viewModelProvider = provider2(DoubleCheck.provider(MeToMePullBanksViewModelFactory.create(appModule, bankRepositoryProvider, analyticsProvider)));
        }

        @Override
        public SbpMe2MePullBanksViewModel provideViewModel() {
            return viewModelProvider.get();
        }

        private static final class KNWalletAnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final SbpMe2MePullBanksDependencies dependencies;

            KNWalletAnalyticsProvider(SbpMe2MePullBanksDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public KNWalletAnalytics get() {
                // A null from getWalletAnalytics fails with NullPointerException at the point of
                // use.
                return Preconditions.checkNotNullFromComponent(dependencies.getWalletAnalytics());
            }
        }

        private static final class MeToMePullBanksProvider implements Provider2<BankRepository> {
            private final SbpMe2MePullBanksDependencies dependencies;

            MeToMePullBanksProvider(SbpMe2MePullBanksDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public BankRepository get() {
                // Applies the same null check to the repository; the dependencies object is asked
                // again on each call.
                return Preconditions.checkNotNullFromComponent(dependencies.getBanksRepository());
            }
        }
    }
}
