/*
 * Dagger component for the downgrade-status flow: the builder takes a required
 * DowngradeStatusDependencies and an optional DowngradeStatusViewModelModule, and build5 returns a
 * DowngradeStatusComponentImpl. That component reads the logger, API, claim and analytics values
 * from the dependencies on every request. Through DoubleCheck it keeps one main view model and one
 * loader view model for its whole life. The loader and main subcomponents are thin wrappers that
 * read those cached view models from the parent. Each final-screen subcomponent is built with a
 * DowngradeStatusResult and caches its own final view model.
 */
package ru.mw.identification.downgradestatus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import app.di2.Provider2;
import app.downgrade.fragments.DowngradeStatusFragmentFactory;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusResult;
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalFragment;
import ru.mw.qlogger.Logger2;

/**
 * Static entry point only: the private constructor allows no instances, and everything starts from
 * builder().
 */
@DaggerGenerated
public final class DowngradeStatusComponent {
    private DowngradeStatusComponent() {
    }

    /** The tree's factories take Provider2; dagger's InstanceFactory and DoubleCheck give javax Providers. */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    public static DowngradeStatusComponentBuilder builder() {
        return new DowngradeStatusComponentBuilder();
    }

    /**
     * Holds the per-component state; every subcomponent keeps a reference to it and reads its
     * providers and dependencies directly.
     */
    private static final class DowngradeStatusComponentImpl implements DowngradeStatusComponent2 {
        private Provider2<KNWalletAnalytics> analyticsProvider;
        private Provider2<DowngradeStatusApi> apiProvider;

        private Provider2<DowngradeStatusLoaderViewModel> loaderViewModelProvider;

        private Provider2<DowngradeStatusMainViewModel> mainViewModelProvider;

        private Provider2<ClaimTitled> claimProvider;

        private Provider2<Logger2> loggerProvider;

        private final DowngradeStatusComponentImpl self = this;

        /**
         * Kept as a field because getNavigator and the loader subcomponent query it on each call
         * instead of going through a provider.
         */
        private final DowngradeStatusDependencies dependencies;

        private DowngradeStatusComponentImpl(DowngradeStatusViewModelModule module, DowngradeStatusDependencies dependencies) {
            this.dependencies = dependencies;
            initialize(module, dependencies);
        }

        /**
         * Order matters: the four dependency providers are assigned first because the view model
         * factories receive the current field values when created. Reversing the two blocks would
         * hand those factories null providers.
         */
        private void initialize(final DowngradeStatusViewModelModule module, final DowngradeStatusDependencies dependenciesParam) {
            this.analyticsProvider = new AnalyticsProvider(dependenciesParam);
            this.claimProvider = new ClaimProvider(dependenciesParam);
            this.apiProvider = new ApiProvider(dependenciesParam);
            this.loggerProvider = new LoggerProvider(dependenciesParam);

            // DoubleCheck makes the first get() build the main view model and every later get()
            // return that same object, so all main subcomponents of this component share one
            // instance.
            this.mainViewModelProvider = provider2(DoubleCheck.provider(DowngradeStatusMainViewModelFactory.create(module, claimProvider, apiProvider, loggerProvider, analyticsProvider)));
            this.loaderViewModelProvider = provider2(DoubleCheck.provider(DowngradeStatusLoaderViewModelFactory.create(module, claimProvider, apiProvider, loggerProvider)));
        }

        @Override
        public DowngradeStatusFragmentFactory getNavigator() {
            // Not cached: each call asks the dependencies again and throws NullPointerException if
            // they return null.
            return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
        }

        @Override
        public DowngradeStatusFinalSubcomponent.DowngradeStatusFinalSubcomponentBuilder getFinalSubcomponentBuilder() {
            // Every call returns a fresh builder, so each final subcomponent gets its own result
            // and its own cached final view model.
            return new FinalScreenComponentBuilder(self);
        }

        @Override
        public DowngradeStatusLoaderSubcomponent getLoaderSubcomponent() {
            // Creates a new wrapper on each call, but provideViewModel() on any of them returns the
            // one loader view model cached above.
            return new LoaderViewModelComponent(self);
        }

        @Override
        public DowngradeStatusMainSubcomponent getMainSubcomponent() {
            // As with the loader, each call makes a new wrapper that still returns the single main
            // view model held above.
            return new MainViewModelComponent(self);
        }

        /**
         * The four nested providers differ only in which dependencies getter they call; none of
         * them caches, and each rejects a null with NullPointerException.
         */
        private static final class LoggerProvider implements Provider2<Logger2> {
            private final DowngradeStatusDependencies dependencies;

            LoggerProvider(DowngradeStatusDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Logger2 get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLogger());
            }
        }

        private static final class ApiProvider implements Provider2<DowngradeStatusApi> {
            private final DowngradeStatusDependencies dependencies;

            ApiProvider(DowngradeStatusDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DowngradeStatusApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getDowngradeStatusApi());
            }
        }

        private static final class ClaimProvider implements Provider2<ClaimTitled> {
            private final DowngradeStatusDependencies dependencies;

            ClaimProvider(DowngradeStatusDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ClaimTitled get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getLoginRepository());
            }
        }

        private static final class AnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final DowngradeStatusDependencies dependencies;

            AnalyticsProvider(DowngradeStatusDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public KNWalletAnalytics get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getKnWalletAnalytics());
            }
        }
    }

    /**
     * Collects the inputs for build5. The setters return this for chaining and throw
     * NullPointerException on null, so an unset field means its setter was never called.
     */
    public static final class DowngradeStatusComponentBuilder {
        private DowngradeStatusViewModelModule module;

        private DowngradeStatusDependencies dependencies;

        private DowngradeStatusComponentBuilder() {
        }

        public DowngradeStatusComponentBuilder setModule(DowngradeStatusViewModelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DowngradeStatusComponentBuilder setDependencies(DowngradeStatusDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * A missing module is replaced by a default DowngradeStatusViewModelModule, but missing
         * dependencies make checkBuilderRequirement throw IllegalStateException. Calling build5
         * twice yields two independent components, each with its own cached view models.
         */
        public DowngradeStatusComponent2 build5() {
            if (module == null) {
                this.module = new DowngradeStatusViewModelModule();
            }
            Preconditions.checkBuilderRequirement(dependencies, DowngradeStatusDependencies.class);
            return new DowngradeStatusComponentImpl(module, dependencies);
        }
    }

    /**
     * Builds a final-screen subcomponent tied to the parent it was created from; downgradeStatus
     * must be called before build.
     */
    private static final class FinalScreenComponentBuilder implements DowngradeStatusFinalSubcomponent.DowngradeStatusFinalSubcomponentBuilder {
        private DowngradeStatusResult result;

        private final DowngradeStatusComponentImpl component;

        private FinalScreenComponentBuilder(DowngradeStatusComponentImpl component) {
            this.component = component;
        }

        @Override
        public FinalScreenComponentBuilder downgradeStatus(DowngradeStatusResult statusResult) {
            this.result = Preconditions.checkNotNull(statusResult);
            return this;
        }

        @Override
        public DowngradeStatusFinalSubcomponent build() {
            // Throws IllegalStateException if downgradeStatus was never called, so the final view
            // model always gets a non-null result.
            Preconditions.checkBuilderRequirement(result, DowngradeStatusResult.class);
            // Each subcomponent gets a new DowngradeStatusFinalModule; final screens do not share
            // one.
            return new FinalScreenComponent(component, new DowngradeStatusFinalModule(), result);
        }
    }

    private static final class LoaderViewModelComponent implements DowngradeStatusLoaderSubcomponent {
        private final LoaderViewModelComponent self = this;

        private final DowngradeStatusComponentImpl component;

        private LoaderViewModelComponent(DowngradeStatusComponentImpl component) {
            this.component = component;

        }

        @Override
        public DowngradeStatusLoaderViewModel provideViewModel() {
            return component.loaderViewModelProvider.get();
        }

        @Override
        public DowngradeStatusFragmentFactory getNavigator() {
            // Reads the navigator straight from the parent's dependencies, through the same call
            // the parent's own getNavigator makes.
            return Preconditions.checkNotNullFromComponent(component.dependencies.getNavigator());
        }
    }

    private static final class MainViewModelComponent implements DowngradeStatusMainSubcomponent {
        private final MainViewModelComponent self = this;

        private final DowngradeStatusComponentImpl component;

        private MainViewModelComponent(DowngradeStatusComponentImpl component) {
            this.component = component;
        }

        @Override
        public DowngradeStatusMainViewModel provideViewModel() {
            // Returns the parent's cached main view model, so every wrapper yields the same
            // instance.
            return component.mainViewModelProvider.get();
        }
    }

    /**
     * Owns the state for one final screen: the result it was built with and a final view model
     * created on first use.
     */
    private static final class FinalScreenComponent implements DowngradeStatusFinalSubcomponent {
        private Provider2<DowngradeStatusResult> resultProvider;

        private Provider2<DowngradeStatusFinalViewModel> finalViewModelProvider;

        private final FinalScreenComponent self = this;

        private final DowngradeStatusComponentImpl component;

        private FinalScreenComponent(final DowngradeStatusComponentImpl component, final DowngradeStatusFinalModule module, final DowngradeStatusResult resultParam) {
            this.component = component;
            initialize(module, resultParam);
        }

        private void initialize(final DowngradeStatusFinalModule module, final DowngradeStatusResult resultParam) {
            // InstanceFactory returns the same result object on every get(); the builder has
            // already ruled out null.
            this.resultProvider = provider2(InstanceFactory.create(resultParam));
            // The final view model is created on the first provideViewModel call from the result
            // and the parent's analytics provider, then reused within this subcomponent only.
            this.finalViewModelProvider = provider2(DoubleCheck.provider(DowngradeStatusFinalViewModelFactory.create(module, resultProvider, component.analyticsProvider)));
        }

        @Override
        public void inject(DowngradeStatusFinalFragment fragment) {

        }

        @Override
        public DowngradeStatusFinalViewModel provideViewModel() {
            return finalViewModelProvider.get();
        }
    }
}
