/*
 * Builds a ClaimRepository on demand. It takes a ClaimTitled, a ClaimApi and a DownloadFileApi
 * from three providers and hands them to ClaimModule.provideClaimRepository. get() and the static
 * provideClaimRepository follow the same path. get() first resolves the providers and then
 * delegates to the static method, which rejects a null result from the module.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.api.DownloadFileApi;
import ru.mw.common.credit.claim.api.ClaimApi;
import ru.mw.common.credit.claim.api.ClaimRepository;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ClaimRepositoryFactory implements Factory<ClaimRepository> {
    /**
     * Supplies the ClaimApi argument, which get() resolves second, after claimDataProvider and
     * before commonApiProvider.
     */
    private final Provider2<ClaimApi> apiProvider;
    private final Provider2<ClaimTitled> claimDataProvider;
    private final Provider2<DownloadFileApi> commonApiProvider;
    private final ClaimModule module;

    /**
     * Only stores the references, so no provider is queried until get() runs.
     */
    public ClaimRepositoryFactory(ClaimModule module, Provider2<ClaimTitled> claimDataProvider, Provider2<ClaimApi> apiProvider, Provider2<DownloadFileApi> commonApiProvider) {
        this.module = module;
        this.claimDataProvider = claimDataProvider;
        this.apiProvider = apiProvider;
        this.commonApiProvider = commonApiProvider;
    }

    public static ClaimRepositoryFactory create(ClaimModule module, Provider2<ClaimTitled> claimDataProvider, Provider2<ClaimApi> apiProvider, Provider2<DownloadFileApi> commonApiProvider) {
        return new ClaimRepositoryFactory(module, claimDataProvider, apiProvider, commonApiProvider);
    }

    /**
     * Lets callers that already hold the three dependencies skip the providers. If the module
     * returns null, checkNotNullFromProvides throws a NullPointerException instead of passing null
     * on.
     */
    public static ClaimRepository provideClaimRepository(ClaimModule module, ClaimTitled claimTitled, ClaimApi claimApi, DownloadFileApi downloadFileApi) {
        return Preconditions.checkNotNullFromProvides(module.provideClaimRepository(claimTitled, claimApi, downloadFileApi));
    }

    @Override // app.di2.Provider2
    public ClaimRepository get() {
        // Java evaluates arguments left to right, so the providers are called in the order
        // ClaimTitled, ClaimApi, DownloadFileApi. Nothing is cached here, so every call reaches
        // the module again.
        return provideClaimRepository(this.module, this.claimDataProvider.get(), this.apiProvider.get(), this.commonApiProvider.get());
    }
}
