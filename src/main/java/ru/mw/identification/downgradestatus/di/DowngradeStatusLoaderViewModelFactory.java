/*
 * Dagger factory for DowngradeStatusLoaderViewModel, built by DowngradeStatusViewModelModule from
 * a ClaimTitled, a DowngradeStatusApi and a Logger2. Unlike every other factory here, its scope
 * metadata names the downgradestatus DowngradeStatus annotation rather than an authentication
 * scope. DowngradeStatusComponent wraps it in DoubleCheck, so one loader view model serves the
 * whole component.
 */
package ru.mw.identification.downgradestatus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.identification.downgradestatus.di.DowngradeStatus")
public final class DowngradeStatusLoaderViewModelFactory implements Factory<DowngradeStatusLoaderViewModel> {
    private final DowngradeStatusViewModelModule module;
    /**
     * In DowngradeStatusComponent this is fed by ClaimProvider, which reads getLoginRepository
     * from the dependencies.
     */
    private final Provider2<ClaimTitled> claimProvider;
    private final Provider2<DowngradeStatusApi> apiProvider;
    private final Provider2<Logger2> loggerProvider;

    public DowngradeStatusLoaderViewModelFactory(DowngradeStatusViewModelModule module, Provider2<ClaimTitled> claimProvider, Provider2<DowngradeStatusApi> apiProvider, Provider2<Logger2> loggerProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.apiProvider = apiProvider;
        this.loggerProvider = loggerProvider;
    }

    public static DowngradeStatusLoaderViewModelFactory create(DowngradeStatusViewModelModule module, Provider2<ClaimTitled> claimProvider, Provider2<DowngradeStatusApi> apiProvider, Provider2<Logger2> loggerProvider) {
        return new DowngradeStatusLoaderViewModelFactory(module, claimProvider, apiProvider, loggerProvider);
    }

    public static DowngradeStatusLoaderViewModel provideLoaderViewModel(DowngradeStatusViewModelModule module, ClaimTitled claimTitled, DowngradeStatusApi downgradeStatusApi, Logger2 logger2) {
        // Throws NullPointerException when the module returns null, so the cached loader view
        // model is never null.
        return Preconditions.checkNotNullFromProvides(module.provideLoaderViewModel(claimTitled, downgradeStatusApi, logger2));
    }

    @Override
    public DowngradeStatusLoaderViewModel get() {
        // Arguments resolve as claim, API, then logger; called through DoubleCheck, this runs once
        // per component.
        return provideLoaderViewModel(module, claimProvider.get(), apiProvider.get(), loggerProvider.get());
    }
}
