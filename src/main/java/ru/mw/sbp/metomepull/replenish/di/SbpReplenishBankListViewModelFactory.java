/*
 * Creates the bank-selection view model. get() pulls the bank list, the selected bank id,
 * analytics and logger from their providers in that order and passes them to the module's provide
 * method. No instance is kept here, so each get() asks the module again. The component in this
 * package wraps this factory in DoubleCheck to keep one view model per bank-list child.
 */
package ru.mw.sbp.metomepull.replenish.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.api.model.SbpMemberDto;
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.sbp.metomepull.replenish.di.SbpReplenishBankListScope")
public final class SbpReplenishBankListViewModelFactory implements Factory<SbpReplenishSelectBankViewModel> {
    private final SbpReplenishBankListModule module;
    private final Provider<KNWalletAnalytics> walletAnalyticsProvider;
    private final Provider<Logger2> qLoggerProvider;
    private final Provider<List<SbpMemberDto>> membersProvider;
    private final Provider<String> memberNameProvider;

    public SbpReplenishBankListViewModelFactory(SbpReplenishBankListModule sbpReplenishBankListModule, Provider<List<SbpMemberDto>> membersProvider, Provider<String> memberNameProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider, Provider<Logger2> qLoggerProvider) {
        this.module = sbpReplenishBankListModule;
        this.membersProvider = membersProvider;
        this.memberNameProvider = memberNameProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
        this.qLoggerProvider = qLoggerProvider;
    }

    public static SbpReplenishBankListViewModelFactory create(SbpReplenishBankListModule sbpReplenishBankListModule, Provider<List<SbpMemberDto>> membersProvider, Provider<String> memberNameProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider, Provider<Logger2> qLoggerProvider) {
        return new SbpReplenishBankListViewModelFactory(sbpReplenishBankListModule, membersProvider, memberNameProvider, walletAnalyticsProvider, qLoggerProvider);
    }

    /**
     * Static path that works without providers. If the module returns null, this throws
     * NullPointerException instead of returning it.
     */
    public static SbpReplenishSelectBankViewModel provideViewModel(SbpReplenishBankListModule sbpReplenishBankListModule, List<SbpMemberDto> list, String str, KNWalletAnalytics kNWalletAnalytics, Logger2 logger2) {
        return Preconditions.checkNotNullFromProvides(sbpReplenishBankListModule.provideSbpReplenishSelectBankViewModel(list, str, kNWalletAnalytics, logger2));
    }

    @Override
    public SbpReplenishSelectBankViewModel get() {
        // When built by the bank-list child, the selected-bank-id provider can return null, and
        // that null is passed to the module unchanged.
        return provideViewModel(this.module, this.membersProvider.get(), this.memberNameProvider.get(), this.walletAnalyticsProvider.get(), this.qLoggerProvider.get());
    }
}
