/*
 * Declares application-wide bindings: two schedulers, two loggers, resources, an app context,
 * notifiers and a context wrapper built from the AuthenticatedApplication. Most are Singleton, so
 * the component builds each once. provideUtils is unscoped and returns a new AnalyticsAuthAdapter
 * per request. The only state is the optional Scheduler given at construction, which
 * provideMainScheduler passes to Utils.firstNonNull together with the main-thread scheduler.
 */
package ru.mw.authentication.di.modules;

import android.content.res.Resources;

import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;


import ru.mw.AppContext;
import ru.mw.analytics.AnalyticsAuthAdapter;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.scheduler.AndroidSchedulerQiwi;
import ru.mw.authentication.di.components.scheduler.SchedulerIoQiwi;
import ru.mw.authentication.utils.AuthNotifier;
import ru.mw.common.analytics.util.PlatformLogger;
import ru.mw.utils.Utils;
import ru.mw.utils.ThrowableLogger;

import app.auth.retry.ExpiredTokenNotifier;
import app.auth.retry.ExpiredTokenNotifierImpl;

/**
 * Two Scheduler bindings live here, told apart only by AndroidSchedulerQiwi and SchedulerIoQiwi.
 * Removing either qualifier would bind Scheduler twice.
 */
@Module
public class AuthAppModule {
    /**
     * Optional scheduler set only by the constructor. The no-argument constructor leaves it null.
     */
    private Scheduler scheduler;

    public AuthAppModule(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public AuthAppModule() {
        this(null);
    }

    @Provides
    @AndroidSchedulerQiwi
    @Singleton
    public Scheduler provideMainScheduler() {
        return Utils.firstNonNull(scheduler, AndroidSchedulers.mainThread());
    }

    @Provides
    @Singleton
    public ContextProvider provideProfileAdapter(AuthenticatedApplication app) {
        // Fully qualified because auth.provider.ContextProvider shares its simple name with the
        // imported app.auth2.ContextProvider return type.
        return new auth.provider.ContextProvider(app);
    }
    @Provides
    public AuthNotifier provideUtils() {
        return new AnalyticsAuthAdapter();
    }

    @Provides
    @Singleton
    public ExpiredTokenNotifier provideTracker() {
        return new ExpiredTokenNotifierImpl();
    }

    @Provides
    @Singleton
    public Logger2 provideDataStore() {
        // Logger2 and PlatformLogger each get their own ThrowableLogger. Because each Singleton
        // binding is cached separately, the component holds two distinct instances, one per type.
        return new ThrowableLogger();
    }

    @Provides
    @Singleton
    public PlatformLogger provideLogger() {
        return new ThrowableLogger();
    }

    @Provides
    @Singleton
    public Resources provideResources(final AuthenticatedApplication app) {
        // Reads Resources from the application once. The Singleton scope makes later requests
        // reuse that first result.
        return app.getResources();
    }
    @Provides
    @Singleton
    public AppContext provideSessionManager (){
        return new AppContext();
    }
    @Singleton
    @SchedulerIoQiwi
    @Provides
    public Scheduler provideIoScheduler() {
        return Schedulers.io();
    }
}
