/*
 * Wires the cession feature's object graph. A builder takes a required CessionDependencies and an
 * optional CessionModule, and build() returns a CessionComponentImpl whose initialize sets up
 * providers in dependency order. The repository and logger providers call the parent's getters
 * each time they are asked. CessionLogic and CessionInfoViewModel are each wrapped in DoubleCheck,
 * so one component hands out a single shared instance of each. Its two accessors return small
 * wrapper objects that reach back into the component: one returns the shared view model, the other
 * writes the shared CessionLogic into a CessionActivity through CessionActivity_MembersInjector.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di2.Provider2;
import ru.mw.common.credit.cession.logic.CessionInfoRepository;
import ru.mw.common.credit.cession.logic.CessionLogic;
import ru.mw.common.credit.cession.screen.CessionInfoViewModel;
import ru.mw.credit.cession.view.CessionActivity;
import ru.mw.credit.cession.view.CessionActivity_MembersInjector;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
public final class DaggerCessionComponent {
    private DaggerCessionComponent() {
    }

    /**
     * Adapts a javax.inject.Provider, such as the DoubleCheck wrappers built in initialize, to
     * Provider2 by forwarding get() through a method reference. Caching therefore stays inside the
     * wrapped provider.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    public static DaggerCessionComponent.CessionComponentBuilder builder() {
        return new DaggerCessionComponent.CessionComponentBuilder();
    }

    /**
     * Holds nothing but the component reference, so every wrapper from one component reads the
     * same cached view model.
     */
    private static final class CessionViewModelSubcomponent implements CessionInfoViewModelProvider {
        private final CessionComponentImpl component;
        private final DaggerCessionComponent.CessionViewModelSubcomponent self = this;

        private CessionViewModelSubcomponent(CessionComponentImpl component) {
            this.component = component;
        }

        @Override
        public CessionInfoViewModel provideViewModel() {
            return (CessionInfoViewModel)this.component.viewModelProvider.get();
        }
    }

    /**
     * Stateless apart from the component reference; a new one per getActivityInjector call costs
     * only an allocation.
     */
    private static final class CessionActivitySubcomponent implements CessionActivityInjector {
        private final CessionComponentImpl component;
        private final DaggerCessionComponent.CessionActivitySubcomponent self = this;

        private CessionActivitySubcomponent(CessionComponentImpl component) {
            this.component = component;
        }

        private CessionActivity injectCessionActivity(CessionActivity instance) {
            // Calls the static setter directly instead of building a MembersInjector, passing the
            // component-wide CessionLogic. Injecting the same activity twice just assigns the same
            // object again.
            CessionActivity_MembersInjector.injectCessionLogic(instance, (CessionLogic)this.component.cessionLogicProvider.get());
            return instance;
        }

        @Override
        public void inject(CessionActivity act) {
            this.injectCessionActivity(act);
        }
    }

    private static final class CessionComponentImpl implements CessionComponent {
        private Provider2<CessionInfoRepository> cessionDataProvider;
        private Provider2<QLogger> loggerProvider;
        private Provider2<CessionLogic> cessionLogicProvider;
        private Provider2<CessionInfoViewModel> viewModelProvider;
        private final DaggerCessionComponent.CessionComponentImpl self = this;

        private CessionComponentImpl(CessionModule module, CessionDependencies parent) {
            this.initialize(module, parent);
        }

        private void initialize(CessionModule module, CessionDependencies parent) {
            // Assigned before the logic factory is created, because create captures the current
            // field values; a field that is still null here would leave the factory holding a null
            // provider. Despite its class name, this provider supplies the CessionInfoRepository
            // returned by getCessionRepository.
            this.cessionDataProvider = new DaggerCessionComponent.CessionComponentImpl.CessionLogicProvider(parent);
            this.loggerProvider = new DaggerCessionComponent.CessionComponentImpl.LoggerProvider(parent);
            // DoubleCheck calls the factory until it first returns a value, then returns that
            // cached CessionLogic on every later get().
            this.cessionLogicProvider = provider2(DoubleCheck.provider(CessionLogicFactory.create(module, this.cessionDataProvider, this.loggerProvider)));
            // Comes after cessionLogicProvider for the same capture reason; the view model factory
            // is handed the memoized logic provider.
            this.viewModelProvider = provider2(DoubleCheck.provider(CessionInfoViewModelFactory.create(module, this.cessionLogicProvider)));
        }

        @Override
        public CessionInfoViewModelProvider getInfoViewModelProvider() {
            return new DaggerCessionComponent.CessionViewModelSubcomponent(this.self);
        }

        @Override
        public CessionActivityInjector getActivityInjector() {
            return new DaggerCessionComponent.CessionActivitySubcomponent(this.self);
        }

        private static final class LoggerProvider implements Provider2<QLogger> {
            private final CessionDependencies dependencies;

            LoggerProvider(CessionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public QLogger get() {
                // Asks the parent on every call; a null from getLogger fails here with a
                // NullPointerException instead of reaching CessionLogic as a null logger.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getLogger());
            }
        }

        private static final class CessionLogicProvider implements Provider2<CessionInfoRepository> {
            private final CessionDependencies dependencies;

            CessionLogicProvider(CessionDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CessionInfoRepository get() {
                // Same per-call lookup and null check, applied to the repository.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getCessionRepository());
            }
        }
    }

    public static final class CessionComponentBuilder {
        private CessionModule cessionModule;
        private CessionDependencies parentModule;

        /**
         * Can be called more than once. A default module created here is stored in the field, so
         * later builds reuse it, while each build returns a new component with its own cached
         * instances.
         */
        public CessionComponent build() {
            if(this.cessionModule == null) {
                this.cessionModule = new CessionModule();
            }

            // Throws IllegalStateException if setParentModule was never called, since only the
            // parent can supply the repository and logger.
            Preconditions.checkBuilderRequirement(this.parentModule, CessionDependencies.class);
            return new DaggerCessionComponent.CessionComponentImpl(this.cessionModule, this.parentModule);
        }

        private CessionComponentBuilder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so the failure points at this call
         * rather than at build().
         */
        public DaggerCessionComponent.CessionComponentBuilder setParentModule(CessionDependencies cessionDependencies) {
            this.parentModule = Preconditions.checkNotNull(cessionDependencies);
            return this;
        }

        public DaggerCessionComponent.CessionComponentBuilder setCessionModule(CessionModule cessionModule) {
            this.cessionModule = Preconditions.checkNotNull(cessionModule);
            return this;
        }
    }
}
