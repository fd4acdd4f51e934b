/*
 * Assembles a component that hands out one SbpC2bFormViewModel. The Builder collects a required
 * DeleteLateSbpDependencies and an optional SbpC2bFormModule. build() returns a
 * DeleteLateSbpComponentImpl wired to DeleteLateSbpViewModelFactory. The view model provider is
 * wrapped in DoubleCheck, so every provideViewModel call on one component returns the same
 * instance, created on first use.
 */
package ru.mw.sbp.delete_late_sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di2.Provider2;

import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel;

@DaggerGenerated
public final class DeleteLateSbpComponent {
    private DeleteLateSbpComponent() {
    }

    /**
     * Adapts a javax.inject.Provider to Provider2 through a method reference, so each
     * Provider2.get delegates straight to the wrapped provider with no extra caching.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    public static Builder builder() {
        return new ru.mw.sbp.delete_late_sbp.di.DeleteLateSbpComponent.Builder();
    }

    public static final class Builder {
        private DeleteLateSbpDependencies dependencies;

        private SbpC2bFormModule appModule;

        public DeleteLateSbpComponent2 build() {
            // The module is optional; a default SbpC2bFormModule is created when none was set.
            if (appModule == null) {
                this.appModule = new SbpC2bFormModule();
            }
            // The dependencies are mandatory: build() throws if sbpC2bModule was never called.
            Preconditions.checkBuilderRequirement(dependencies, DeleteLateSbpDependencies.class);
            return new DeleteLateSbpComponentImpl(appModule, dependencies);
        }

        private Builder() {
        }

        /**
         * Stores the required dependencies. A null argument is rejected at once rather than at
         * build(), and a second call replaces the earlier value.
         */
        public Builder sbpC2bModule(DeleteLateSbpDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder appModule(SbpC2bFormModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class DeleteLateSbpComponentImpl implements DeleteLateSbpComponent2 {
        private final DeleteLateSbpComponentImpl component = this;

        private Provider2<SbpC2bFormViewModel> viewModelProvider;

        private DeleteLateSbpComponentImpl(SbpC2bFormModule appModule,

                                           DeleteLateSbpDependencies dependencies){
            initialize(appModule, dependencies);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SbpC2bFormModule appModule, final DeleteLateSbpDependencies dependencies) {
            // DoubleCheck makes the factory run at most once per component, so the module's
            // provideSbpC2bFormViewModel is called only on the first provideViewModel.
            this.viewModelProvider = provider2(DoubleCheck.provider(DeleteLateSbpViewModelFactory.create(appModule)));
        }

        @Override
        public SbpC2bFormViewModel provideViewModel() {
            return viewModelProvider.get();
        }
    }
}
