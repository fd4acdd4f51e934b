/*
 * Produces the BankRepository for the ActivityScope through
 * ReplenishModule.provideMe2MeBanksRepository, from a ClaimTitled and an SbpPullApi, the type
 * SbpApiFactory builds. BankRepository is in turn the input of WithdrawalFactory and
 * MetomepullFactory, so this class sits between them and the pull API. Each get() resolves both
 * providers and asks the module again, and no repository is kept here.
 */
package app.sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.api.SbpPullApi;
import ru.mw.common.sbp.me2me.withdrawal.BankRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class WithdrawalDependenciesFactory implements Factory<BankRepository> {

    private final ReplenishModule module;

    private final Provider2<ClaimTitled> claimProvider;

    private final Provider2<SbpPullApi> sbpApiProvider;



    public WithdrawalDependenciesFactory(ReplenishModule module,
                                         Provider2<ClaimTitled> claimProvider,
                                         Provider2<SbpPullApi> sbpApiProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.sbpApiProvider = sbpApiProvider;
    }

    public static WithdrawalDependenciesFactory create(ReplenishModule module,
                                                Provider2<ClaimTitled> claimProvider,
                                                Provider2<SbpPullApi> sbpApiProvider) {
        return new WithdrawalDependenciesFactory(module, claimProvider, sbpApiProvider);
    }

    /**
     * The parameter named claimProvider is a resolved ClaimTitled. It goes first and the pull API
     * second, matching the module method's parameter order.
     */
    public static BankRepository provideWithdrawalDependencies(ReplenishModule instance,
                                                               ClaimTitled claimProvider,
                                                               SbpPullApi sbpPullApi) {
        return Preconditions.checkNotNullFromProvides(instance.provideMe2MeBanksRepository(claimProvider, sbpPullApi));
    }

    @Override
    public BankRepository get() {
        // The claim is resolved before the pull API, so if the claim provider throws, the pull API
        // provider is never called.
        return provideWithdrawalDependencies(module, claimProvider.get(), sbpApiProvider.get());
    }
}
