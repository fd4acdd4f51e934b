/*
 * Supplies the Scheduler qualified with AndroidSchedulerQiwi by calling
 * AuthAppModule.provideMainScheduler. That method passes the module's constructor scheduler and
 * AndroidSchedulers.mainThread() to Utils.firstNonNull. The Singleton scope is recorded as
 * metadata only, so keeping one instance is left to the component.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

@DaggerGenerated
@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata(value = "ru.mw.authentication.di.components.scheduler.AndroidSchedulerQiwi")
public final class AndroidSchedulerFactory
implements Factory<Scheduler> {
    private final AuthAppModule module;

    public AndroidSchedulerFactory(AuthAppModule module) {
        this.module =  module;
    }

    public static Scheduler provideAndroidScheduler(AuthAppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
    }

    public static AndroidSchedulerFactory create(AuthAppModule module) {

        return new AndroidSchedulerFactory(module);
    }

    @Override
    public Scheduler get() {
        return provideAndroidScheduler(module);
    }
}
