/*
 * Builds an SbpMe2MePullBanksCountLoader for the ActivityScope by passing a BankRepository to
 * ReplenishModule.provideMe2MeWithdrawal. Its single input is the type
 * WithdrawalDependenciesFactory produces. Every get() resolves the repository provider again and
 * builds a result through the module.
 */
package app.sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.sbp.me2me.withdrawal.BankRepository;
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksCountLoader;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class WithdrawalFactory implements Factory<SbpMe2MePullBanksCountLoader> {

    private final ReplenishModule module;

    private final Provider2<BankRepository> withdrawalProvider;



    public WithdrawalFactory(ReplenishModule module,
                                         Provider2<BankRepository> withdrawalProvider) {
        this.module = module;
        this.withdrawalProvider = withdrawalProvider;
    }

    public static WithdrawalFactory create(ReplenishModule module,
                                             Provider2<BankRepository> withdrawalProvider) {
        return new WithdrawalFactory(module, withdrawalProvider);
    }

    public static SbpMe2MePullBanksCountLoader provideWithdrawalApi(ReplenishModule instance, BankRepository withdrawalProvider) {
        // A null from provideMe2MeWithdrawal makes checkNotNullFromProvides throw
        // NullPointerException instead of returning it.
        return Preconditions.checkNotNullFromProvides(instance.provideMe2MeWithdrawal(withdrawalProvider));
    }

    @Override
    public SbpMe2MePullBanksCountLoader get() {
        // The result rests on whatever withdrawalProvider returns on this call. This class does
        // not hold on to the repository between calls.
        return provideWithdrawalApi(module, withdrawalProvider.get());
    }
}
