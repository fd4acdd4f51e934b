/*
 * Produces a QLogger for dependency injection by passing the application object from its provider
 * to LoggerModule.createQLogger. get() asks the provider for the application on every call and
 * delegates to the static provideQLogger, which code already holding an application can also call
 * directly.
 */
package ru.mw.logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class QLoggerFactory implements Factory<QLogger> {
    private final LoggerModule module;
    private final Provider2<AuthenticatedApplication> applicationProvider;

    public QLoggerFactory(LoggerModule module, Provider2<AuthenticatedApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public QLogger get() {
        // The factory keeps no instance of its own, so each get() calls createQLogger again and
        // returns whatever it builds.
        return provideQLogger(module, applicationProvider.get());
    }

    public static QLoggerFactory create(LoggerModule module, Provider2<AuthenticatedApplication> applicationProvider) {
        return new QLoggerFactory(module, applicationProvider);
    }

    public static QLogger provideQLogger(LoggerModule module, AuthenticatedApplication application) {
        // rejects a null result from the module
        return Preconditions.checkNotNullFromProvides(module.createQLogger(application));
    }
}
