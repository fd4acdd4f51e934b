/*
 * Wires the ValvaTro wheel screens from a single ValvaTroDependencies object. The builder captures
 * that object, and the root component turns each of its getters into a provider. Two kinds of
 * child component then build view models from those providers. getViewModelComponent creates a
 * child that combines six parent providers with a locally created idempotency holder into a cached
 * ValvaTroViewModel. getScreenComponent returns a builder that needs a prize before build(); the
 * child it builds gives that prize and the parent's analytics provider to a cached
 * ValvaTroResultViewModel. Children keep a reference to the parent instead of copying providers,
 * so they read the parent's fields after its initialize has run.
 */
package ru.mw.fortune.wheel.valvaTro.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import app.fortune.factory.ValvaTroResultComponent;
import app.fortune.factory.ValvaTroResultModule;
import app.fortune.factory.ValvaTroResultViewModelFactory;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.base.idempotency.IdempotencyKeyHolder;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.fortune.api.ValvaTroApi;
import ru.mw.common.fortune.api.ValvaTroContentApi;
import ru.mw.common.fortune.api.dto.PrizeResponseDto;
import ru.mw.common.fortune.repository.ValvaTroRepository;
import ru.mw.common.fortune.wheel.ValvaTroViewModel;
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewModel;
import ru.mw.qlogger.Logger2;

/**
 * Generated root component. Every provider it holds reads from the ValvaTroDependencies passed
 * to setModule. Child components reach those providers through the parent instance.
 */
@DaggerGenerated
@SuppressWarnings("unused")
public final class DaggerValvaTroComponent {
    private DaggerValvaTroComponent() {
    }

    /**
     * Adapts a javax.inject.Provider to Provider2 through a method reference, so each
     * Provider2.get() calls the wrapped provider's get(). Wrapping a DoubleCheck this way keeps
     * its caching.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    /**
     * Each call returns a new, empty builder, and setModule must be called on it before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ValvaTroDependencies module;

        private Builder() {
        }

        public Builder setModule(ValvaTroDependencies module) {
            // A null module is rejected here with a NullPointerException, so the builder never
            // holds null once this returns.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ValvaTroComponent build() {
            // Throws IllegalStateException if setModule was never called, naming
            // ValvaTroDependencies in the message.
            Preconditions.checkBuilderRequirement(module, ValvaTroDependencies.class);
            return new ValvaTroComponentImpl(module);
        }
    }

    private static final class ValvaTroComponentImpl implements ValvaTroComponent {
        /**
         * The six provider fields are assigned once in initialize and read by the child components
         * through their parent reference. None of them caches, so each get() asks the dependencies
         * object again.
         */
        private Provider2<KNWalletAnalytics> analyticsProvider;

        private Provider2<ValvaTroContentApi> fortuneServiceProvider;

        private Provider2<ClaimTitled> claimCommonProvider;

        private Provider2<ValvaTroApi> fortuneApiProvider;

        private Provider2<Logger2> loggerProvider;

        private Provider2<ValvaTroRepository> repositoryProvider;

        /**
         * Passed to each child component as its parent reference.
         */
        private final ValvaTroComponentImpl self = this;

        private ValvaTroComponentImpl(ValvaTroDependencies module) {

            initialize(module);

        }

        @SuppressWarnings("unchecked")
        private void initialize(ValvaTroDependencies module) {
            // The order of these assignments has no effect, since each provider only stores the
            // dependencies object and calls it lazily in get().
            this.analyticsProvider = new WalletAnalyticsProvider(module);
            this.fortuneServiceProvider = new FortuneServiceProvider(module);
            this.claimCommonProvider = new ClaimCommonProvider(module);
            this.fortuneApiProvider = new FortuneApiProvider(module);
            this.loggerProvider = new LoggerProvider(module);
            this.repositoryProvider = new RepositoryProvider(module);
        }

        @Override
        public ValvaTroResultComponent.Builder getScreenComponent() {
            // A fresh builder per call, so a prize set on one builder never reaches another result
            // component.
            return new FortuneResultComponentBuilderImpl(self);
        }

        @Override
        public ValvaTroViewModelComponent getViewModelComponent() {
            // Every call creates a new child component with its own ValvaTroModule and
            // view-model provider, so separate calls do not share a view model.
            return new ValvaTroViewModelComponentImpl(self);
        }

        private static final class WalletAnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final ValvaTroDependencies dependencies;

            WalletAnalyticsProvider(ValvaTroDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public KNWalletAnalytics get() {
                // Calls getKnAnalytics() on every get(), and checkNotNullFromComponent throws a
                // NullPointerException if it returns null. The five providers below follow the
                // same pattern, each with its own getter.
                return Preconditions.checkNotNullFromComponent(dependencies.getKnAnalytics());
            }
        }

        /**
         * Supplies the content API from getValvaTroStaticApi().
         */
        private static final class FortuneServiceProvider implements Provider2<ValvaTroContentApi> {
            private final ValvaTroDependencies dependencies;

            FortuneServiceProvider(ValvaTroDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ValvaTroContentApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getValvaTroStaticApi());
            }
        }

        private static final class ClaimCommonProvider implements Provider2<ClaimTitled> {
            private final ValvaTroDependencies dependencies;

            ClaimCommonProvider(ValvaTroDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ClaimTitled get() {
                // The ClaimTitled instance is whatever getLoginRepository() returns.
                return Preconditions.checkNotNullFromComponent(dependencies.getLoginRepository());
            }
        }

        private static final class FortuneApiProvider implements Provider2<ValvaTroApi> {
            private final ValvaTroDependencies dependencies;

            FortuneApiProvider(ValvaTroDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ValvaTroApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getValvaTroApi());
            }
        }

        private static final class LoggerProvider implements Provider2<Logger2> {
            private final ValvaTroDependencies dependencies;

            LoggerProvider(ValvaTroDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Logger2 get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getQLogger());
            }
        }

        private static final class RepositoryProvider implements Provider2<ValvaTroRepository> {
            private final ValvaTroDependencies dependencies;

            RepositoryProvider(ValvaTroDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ValvaTroRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getValvaTroRepository());
            }
        }
    }

    /**
     * Child component for the wheel screen: its view model is built once and then returned by
     * every provideViewModel call on the same instance.
     */
    private static final class ValvaTroViewModelComponentImpl implements ValvaTroViewModelComponent {
        private Provider2<IdempotencyKeyHolder> idempotencyManagerProvider;

        private Provider2<ValvaTroViewModel> viewModelProvider;

        private final ValvaTroViewModelComponentImpl self = this;

        private final ValvaTroComponentImpl component;

        private final ValvaTroModule module;

        private ValvaTroViewModelComponentImpl(ValvaTroComponentImpl component) {

            this.component = component;
            // The module is created per child, so its idempotency holder and view model belong to
            // this child alone.
            this.module = new ValvaTroModule();


            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Must be assigned before the view model factory is created, because the factory
            // stores this field's value at that moment; in the opposite order it would receive
            // null. This provider does not cache, but the factory calls it only while building the
            // view model, which DoubleCheck limits to once per child.
            this.idempotencyManagerProvider = provider2(IdempotencyManagerFactory.create(module));
            // Arguments follow the parameter order of ValvaTroViewModelFactory.create.
            // Services come from the parent, and only the idempotency provider is local.
            this.viewModelProvider = provider2(DoubleCheck.provider(ValvaTroViewModelFactory.create(module, component.fortuneServiceProvider, component.claimCommonProvider, component.fortuneApiProvider, idempotencyManagerProvider, component.loggerProvider, component.analyticsProvider, component.repositoryProvider)));
        }

        @Override
        public ValvaTroViewModel provideViewModel() {
            // The first call builds the view model through ValvaTroViewModelFactory, and later
            // calls return that same instance.
            return viewModelProvider.get();
        }
    }

    /**
     * Builder for the result screen. A prize is required, and each build() gets a fresh
     * ValvaTroResultModule.
     */
    private static final class FortuneResultComponentBuilderImpl implements ValvaTroResultComponent.Builder {
        private final ValvaTroComponentImpl component;

        private PrizeResponseDto dto;

        private FortuneResultComponentBuilderImpl(ValvaTroComponentImpl component) {
            this.component = component;
        }

        @Override
        public FortuneResultComponentBuilderImpl setPrize(PrizeResponseDto dto) {
            // Null is rejected at once with a NullPointerException, and calling setPrize again
            // replaces the stored prize.
            this.dto = Preconditions.checkNotNull(dto);
            return this;
        }

        @Override
        public ValvaTroResultComponent build() {
            // Throws IllegalStateException if setPrize was never called.
            Preconditions.checkBuilderRequirement(dto, PrizeResponseDto.class);
            return new FortuneResultComponentImpl(component, new ValvaTroResultModule(), dto);
        }
    }

    /**
     * Child component for the result screen, holding one prize for its whole life.
     */
    private static final class FortuneResultComponentImpl implements ValvaTroResultComponent {
        private Provider2<ValvaTroResultViewModel> resultViewModelProvider;

        private Provider2<PrizeResponseDto> dtoProvider;

        private final FortuneResultComponentImpl self = this;

        private final ValvaTroComponentImpl component;

        private FortuneResultComponentImpl(ValvaTroComponentImpl component, ValvaTroResultModule module, PrizeResponseDto dto) {
            this.component = component;
            initialize(module, dto);

        }

        @SuppressWarnings("unchecked")
        private void initialize(ValvaTroResultModule module, PrizeResponseDto dtoParam) {
            // Wraps the prize so that every get() returns that same object. It must exist before
            // the view model factory is created, because the factory stores this provider
            // reference.
            this.dtoProvider = provider2(InstanceFactory.create(dtoParam));
            this.resultViewModelProvider = provider2(DoubleCheck.provider(ValvaTroResultViewModelFactory.create(module, dtoProvider, component.analyticsProvider)));
        }

        @Override
        public ValvaTroResultViewModel provideViewModel() {
            // Built on the first call from the module, the prize and the parent's analytics
            // provider, then cached by DoubleCheck and returned on later calls.
            return resultViewModelProvider.get();
        }
    }
}
