/*
 * Supplies an IxvaRenViewModel built by the IxvaRenModule from four inputs: an IxvaRenApi2, a
 * Logger2, a KNWalletAnalytics and a List of String. Each input comes from its own provider, which
 * get() queries in turn before handing the values to the static provideIxvaRenViewModel. That
 * static method holds the module call and the null check, so generated code and direct callers
 * behave the same.
 */
package app.address.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import java.util.List;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.search.address.api.IxvaRenApi2;
import ru.mw.common.search.address.viewModel.IxvaRenViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IxvaRenViewModelFactory implements Factory<IxvaRenViewModel> {
    private final Provider2<List<String>> addressTagsProvider;
    private final Provider2<IxvaRenApi2> addressApiProvider;
    private final IxvaRenModule module;
    private final Provider2<Logger2> loggerProvider;
    private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;

    /**
     * The parameter order here is module, API, logger, analytics, then the list, which differs
     * from the field declaration order; create and provideIxvaRenViewModel use this same order, so
     * arguments must be matched by type and position, not by field order.
     */
    public IxvaRenViewModelFactory(IxvaRenModule ixvaRenModule, Provider2<IxvaRenApi2> provider2, Provider2<Logger2> provider22, Provider2<KNWalletAnalytics> provider23, Provider2<List<String>> provider24) {
        this.module = ixvaRenModule;
        this.addressApiProvider = provider2;
        this.loggerProvider = provider22;
        this.walletAnalyticsProvider = provider23;
        this.addressTagsProvider = provider24;
    }

    public static IxvaRenViewModel provideIxvaRenViewModel(IxvaRenModule ixvaRenModule, IxvaRenApi2 ixvaRenApi2, Logger2 logger2, KNWalletAnalytics kNWalletAnalytics, List<String> list) {
        return Preconditions.checkNotNullFromProvides(ixvaRenModule.provideIxvaRenViewModel(ixvaRenApi2, logger2, kNWalletAnalytics, list));
    }

    public static IxvaRenViewModelFactory create(IxvaRenModule ixvaRenModule, Provider2<IxvaRenApi2> provider2, Provider2<Logger2> provider22, Provider2<KNWalletAnalytics> provider23, Provider2<List<String>> provider24) {
        return new IxvaRenViewModelFactory(ixvaRenModule, provider2, provider22, provider23, provider24);
    }

    @Override
    public IxvaRenViewModel get() {
        // Providers are queried left to right: API, logger, analytics, then the list. A fresh set
        // is fetched on every call and the module is asked for a view model each time.
        return provideIxvaRenViewModel(this.module, this.addressApiProvider.get(), this.loggerProvider.get(), this.walletAnalyticsProvider.get(), this.addressTagsProvider.get());
    }
}
