/*
 * Creates the replenish-result view model from a module and five providers. get() reads the sender
 * bank, recipient bank id, init response, amount and analytics, then hands them to the module's
 * provide method. Nothing is cached, so every get() builds anew. The result child component wraps
 * this factory in DoubleCheck, which gives one view model per child. The four screen values come
 * from fixed-instance providers, so only analytics reaches back to the root's dependencies.
 */
package ru.mw.sbp.metomepull.replenish.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.base.apiModels.Money;
import ru.mw.common.sbp.api.model.SbpMemberDto;
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse;
import ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel.SBPReplenishResultViewModel;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.sbp.metomepull.replenish.di.SbpReplenishResultScope")
public final class SbpReplenishResultViewModelFactory implements Factory<SBPReplenishResultViewModel> {
    private final SbpReplenishResultModule module;
    private final Provider<KNWalletAnalytics> walletAnalyticsProvider;
    private final Provider<Money> moneyProvider;
    private final Provider<SbpMemberDto> memberProvider;
    private final Provider<String> memberNameProvider;
    private final Provider<InitMe2MeResponse> responseProvider;

    public SbpReplenishResultViewModelFactory(SbpReplenishResultModule sbpReplenishResultModule, Provider<SbpMemberDto> memberProvider, Provider<String> memberNameProvider, Provider<InitMe2MeResponse> responseProvider, Provider<Money> moneyProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider) {
        this.module = sbpReplenishResultModule;
        this.memberProvider = memberProvider;
        this.memberNameProvider = memberNameProvider;
        this.responseProvider = responseProvider;
        this.moneyProvider = moneyProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
    }

    public static SbpReplenishResultViewModelFactory create(SbpReplenishResultModule sbpReplenishResultModule, Provider<SbpMemberDto> memberProvider, Provider<String> memberNameProvider, Provider<InitMe2MeResponse> responseProvider, Provider<Money> moneyProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider) {
        return new SbpReplenishResultViewModelFactory(sbpReplenishResultModule, memberProvider, memberNameProvider, responseProvider, moneyProvider, walletAnalyticsProvider);
    }

    /**
     * Static path that works without providers. If the module returns null, this throws
     * NullPointerException instead of returning it.
     */
    public static SBPReplenishResultViewModel provideViewModel(SbpReplenishResultModule sbpReplenishResultModule, SbpMemberDto sbpMemberDto, String str, InitMe2MeResponse initMe2MeResponse, Money money, KNWalletAnalytics kNWalletAnalytics) {
        return Preconditions.checkNotNullFromProvides(sbpReplenishResultModule.provideSbpReplenishResultViewModel(sbpMemberDto, str, initMe2MeResponse, money, kNWalletAnalytics));
    }

    @Override
    public SBPReplenishResultViewModel get() {
        // Arguments are fetched in the module's parameter order, not the field order. Each
        // parameter has a distinct type, so swapping two of them would not compile.
        return provideViewModel(this.module, this.memberProvider.get(), this.memberNameProvider.get(), this.responseProvider.get(), this.moneyProvider.get(), this.walletAnalyticsProvider.get());
    }
}
