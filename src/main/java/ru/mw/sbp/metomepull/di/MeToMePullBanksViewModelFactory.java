/*
 * Builds the SbpMe2MePullBanksViewModel by handing a BankRepository and a Me2MeBanksAnalytics to
 * the module's provideViewModel. Within MeToMePullComponent, the repository comes from the
 * external dependencies and the analytics from the memoized MeToMePullBanksFactory. The view model
 * therefore receives the component's single analytics instance.
 */
package ru.mw.sbp.metomepull.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.sbp.me2me.withdrawal.BankRepository;
import ru.mw.common.sbp.me2me.withdrawal.Me2MeBanksAnalytics;
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.metomepull.di.SbpMe2MePullBanksScope")
public final class MeToMePullBanksViewModelFactory implements Factory<SbpMe2MePullBanksViewModel> {
    private final SbpMe2MePullBanksModule module;

    private final Provider2<BankRepository> bankRepositoryProvider;

    private final Provider2<Me2MeBanksAnalytics> analyticsProvider;

    public MeToMePullBanksViewModelFactory(SbpMe2MePullBanksModule module, Provider2<BankRepository> bankRepositoryProvider, Provider2<Me2MeBanksAnalytics> analyticsProvider) {
        this.module = module;
        this.bankRepositoryProvider = bankRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MeToMePullBanksViewModelFactory create(SbpMe2MePullBanksModule module, Provider2<BankRepository> bankRepositoryProvider, Provider2<Me2MeBanksAnalytics> analyticsProvider) {
        return new MeToMePullBanksViewModelFactory(module, bankRepositoryProvider, analyticsProvider);
    }

    /**
     * This is the static path that get() uses; a null from provideViewModel fails with
     * NullPointerException.
     */
    public static SbpMe2MePullBanksViewModel newInstance(SbpMe2MePullBanksModule instance, BankRepository bankRepositoryProvider, Me2MeBanksAnalytics analyticsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(bankRepositoryProvider, analyticsProvider));
    }

    @Override
    public SbpMe2MePullBanksViewModel get() {
        // The repository is fetched before the analytics. On the first call, fetching the
        // analytics triggers creation of the memoized analytics object.
        return newInstance(module, bankRepositoryProvider.get(), analyticsProvider.get());
    }
}
