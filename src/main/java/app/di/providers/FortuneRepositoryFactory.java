/*
 * Produces a ValvaTroRepository by passing four dependencies to
 * ValvaTroModule.provideValvaTroRepository. Each get call resolves the four providers in argument
 * order: source, content api, claim, then fortune api. It then routes through the static
 * provideRepository, whose not-null check turns a null module result into an exception. The
 * factory stores no repository of its own, so each get builds through the module again.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import fortune.ValvaTroProvider;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.fortune.api.ValvaTroApi;
import ru.mw.common.fortune.api.ValvaTroContentApi;
import ru.mw.common.fortune.repository.ValvaTroRepository;

/**
 * Account-scoped factory for ValvaTroRepository. It keeps the module plus one provider for
 * each argument of the module's provide method.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FortuneRepositoryFactory implements Factory<ValvaTroRepository> {
    private final ValvaTroModule module;
    private final Provider2<ValvaTroProvider> sourceProvider;
    private final Provider2<ValvaTroContentApi> apiProvider;
    private final Provider2<ClaimTitled> claimProvider;
    private final Provider2<ValvaTroApi> fortuneApiProvider;

    /**
     * Only stores the module and the providers; none of the providers is called until get.
     */
    public FortuneRepositoryFactory(ValvaTroModule module, Provider2<ValvaTroProvider> sourceProvider, Provider2<ValvaTroContentApi> apiProvider, Provider2<ClaimTitled> claimProvider, Provider2<ValvaTroApi> fortuneApiProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
        this.apiProvider = apiProvider;
        this.claimProvider = claimProvider;
        this.fortuneApiProvider = fortuneApiProvider;
    }

    public static FortuneRepositoryFactory create(ValvaTroModule module, Provider2<ValvaTroProvider> sourceProvider, Provider2<ValvaTroContentApi> apiProvider, Provider2<ClaimTitled> claimProvider, Provider2<ValvaTroApi> fortuneApiProvider) {
        return new FortuneRepositoryFactory(module, sourceProvider, apiProvider, claimProvider, fortuneApiProvider);
    }

    /**
     * Static path for callers that already hold the four dependencies. They are passed to
     * provideValvaTroRepository in this same order.
     */
    public static ValvaTroRepository provideRepository(ValvaTroModule instance, ValvaTroProvider source, ValvaTroContentApi api, ClaimTitled claim, ValvaTroApi fortuneApi) {
        // If the module returns null, checkNotNullFromProvides throws instead of handing null to
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideValvaTroRepository(source, api, claim, fortuneApi));
    }

    @Override
    public ValvaTroRepository get() {
        // Java evaluates these arguments left to right, so the providers are resolved in this
        // order once per call. A provider that is not scoped therefore yields a fresh dependency
        // on every get.
        return provideRepository(module, sourceProvider.get(), apiProvider.get(), claimProvider.get(), fortuneApiProvider.get());
    }
}
