/*
 * Implements AppComponent by wiring one bus provider into per-class injectors. Builder.build
 * checks that an AppModule was set, the constructor runs initialize once, and the inject methods
 * only delegate to the injectors built there. Because the bus provider is scoped, every injection
 * through one component instance receives the same RxBus.
 */
package ru.mw.di.components;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import ru.mw.HCEInfoActivity;
import ru.mw.HCEInfoActivity_MembersInjector;
import ru.mw.bus.RxBus;
import ru.mw.di.modules.AppModule;
import ru.mw.di.modules.AppModule_ProvideBusFactory;
import ru.mw.fragments.hce.HCEInfoFragment;
import ru.mw.fragments.hce.HCEInfoFragment_MembersInjector;
import ru.mw.generic.QiwiApplication;

public final class DaggerAppComponent implements AppComponent {
    private Provider<RxBus> busProvider;
    private MembersInjector<HCEInfoActivity> activityInjector;
    private MembersInjector<HCEInfoFragment> fragmentInjector;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // ScopedProvider caches the first RxBus the factory creates. As a result,
        // AppModule.provideBus runs at most once per component, even though it returns a new bus
        // on each call.
        this.busProvider = ScopedProvider.create(AppModule_ProvideBusFactory.create(builder.appModule));


        // The supertype injector is a no-op, so only mBus is set on the activity.
        this.activityInjector = HCEInfoActivity_MembersInjector.create(MembersInjectors.noOp(), busProvider);

        this.fragmentInjector = HCEInfoFragment_MembersInjector.create(MembersInjectors.noOp(), busProvider);


    }


    @Override
    public void inject(QiwiApplication context) {

        // QiwiApplication has nothing to inject here, so a no-op injector is used and the call has
        // no effect.
        MembersInjector<QiwiApplication> membersInjector = MembersInjectors.noOp();
        membersInjector.injectMembers(context);
    }

    @Override
    public void inject(HCEInfoActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Throws if setAppModule was never called, because the bus factory needs the module.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder setAppModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }
    }
}
