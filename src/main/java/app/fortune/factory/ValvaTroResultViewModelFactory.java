/*
 * Supplies a ValvaTroResultViewModel by passing a PrizeResponseDto and a KNWalletAnalytics to the
 * ValvaTroResultModule. Both inputs come from providers read in get(), which then defers to the
 * static provideValvaTroResultViewModel so generated code and direct callers share the same null
 * check. The scope metadata records the activity scope.
 */
package app.fortune.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.fortune.api.dto.PrizeResponseDto;
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ValvaTroResultViewModelFactory implements Factory<ValvaTroResultViewModel> {
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final ValvaTroResultModule module;
    private final Provider2<PrizeResponseDto> prizeProvider;

    /**
     * Arguments arrive as module, prize provider, then analytics provider, and create and the
     * static provide method keep that order.
     */
    public ValvaTroResultViewModelFactory(ValvaTroResultModule valvaTroResultModule, Provider2<PrizeResponseDto> provider2, Provider2<KNWalletAnalytics> provider22) {
        this.module = valvaTroResultModule;
        this.prizeProvider = provider2;
        this.analyticsProvider = provider22;
    }

    public static ValvaTroResultViewModelFactory create(ValvaTroResultModule valvaTroResultModule, Provider2<PrizeResponseDto> provider2, Provider2<KNWalletAnalytics> provider22) {
        return new ValvaTroResultViewModelFactory(valvaTroResultModule, provider2, provider22);
    }

    public static ValvaTroResultViewModel provideValvaTroResultViewModel(ValvaTroResultModule valvaTroResultModule, PrizeResponseDto prizeResponseDto, KNWalletAnalytics kNWalletAnalytics) {
        return Preconditions.checkNotNullFromProvides(valvaTroResultModule.provideValvaTroResultViewModel(prizeResponseDto, kNWalletAnalytics));
    }

    @Override
    public ValvaTroResultViewModel get() {
        // The prize is fetched before the analytics object, and both are fetched afresh each time
        // get() runs.
        return provideValvaTroResultViewModel(this.module, this.prizeProvider.get(), this.analyticsProvider.get());
    }
}
