/*
 * Dagger factory that builds CessionLogic from a CessionInfoRepository and a QLogger through
 * CessionModule.provideCessionInfoLogic. Both inputs come from providers resolved on each get(),
 * and no result is kept between calls.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.credit.cession.logic.CessionInfoRepository;
import ru.mw.common.credit.cession.logic.CessionLogic;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class CessionLogicFactory implements Factory<CessionLogic> {
    private final CessionModule module;

    /**
     * requestLogicProvider supplies the CessionInfoRepository, which is passed first to the
     * module.
     */
    private final Provider2<CessionInfoRepository> requestLogicProvider;

    private final Provider2<QLogger> loggerProvider;

    public CessionLogicFactory(CessionModule module,
                               Provider2<CessionInfoRepository> requestLogicProvider,
                               Provider2<QLogger> loggerProvider) {
        this.module = module;
        this.requestLogicProvider = requestLogicProvider;
        this.loggerProvider = loggerProvider;
    }

    public static CessionLogicFactory create(CessionModule module,
                                             Provider2<CessionInfoRepository> requestLogicProvider,
                                             Provider2<QLogger> loggerProvider) {
        return new CessionLogicFactory(module, requestLogicProvider, loggerProvider);
    }

    public static CessionLogic provideCessionLogic(CessionModule module,
                                                   CessionInfoRepository repository, QLogger logger2) {
        // The repository goes first and the logger second, and a null return from the module
        // throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideCessionInfoLogic(repository, logger2));
    }

    @Override
    public CessionLogic get() {
        // Resolves the repository before the logger, following Java's left-to-right argument
        // evaluation.
        return provideCessionLogic(module, requestLogicProvider.get(), loggerProvider.get());
    }
}
