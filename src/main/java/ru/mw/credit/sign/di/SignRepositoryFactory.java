/*
 * Produces the SignContractLogic2 by calling SignModule.provideSignRepository with a
 * SignContractApi and a ClaimTitled. It bridges the network-module bindings, marked AccountScope,
 * into the SignModule bindings, marked FeatureModuleScope. Its output is the first input of
 * SignInteractorFactory.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.sign.api.SignContractApi;
import ru.mw.common.credit.sign.logic.SignContractLogic2;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignRepositoryFactory implements Factory<SignContractLogic2> {
    private final SignModule module;

    /**
     * Yields the API type built by SignContractApiFactory.
     */
    private final Provider2<SignContractApi> signContractApiProvider;

    /**
     * Yields the ClaimTitled built by ClaimCommonFactory from the AuthSession.
     */
    private final Provider2<ClaimTitled> claimCommonProvider;

    public SignRepositoryFactory(SignModule module,
            Provider2<SignContractApi> signContractApiProvider,
            Provider2<ClaimTitled> claimCommonProvider) {
        this.module = module;
        this.signContractApiProvider = signContractApiProvider;
        this.claimCommonProvider = claimCommonProvider;
    }

    @Override 
    public SignContractLogic2 get() {
        // The API is resolved before the claim on each call. If the API lookup throws, the claim
        // provider is not touched.
        return proxyProvideSignRepository(module, signContractApiProvider.get(), claimCommonProvider.get());
    }

    public static SignRepositoryFactory create(SignModule module,
            Provider2<SignContractApi> signContractApiProvider,
            Provider2<ClaimTitled> claimCommonProvider) {
        return new SignRepositoryFactory(module, signContractApiProvider, claimCommonProvider);
    }

    public static SignContractLogic2 proxyProvideSignRepository(SignModule instance,
            SignContractApi signContractApi, ClaimTitled claimCommon) {
        // A null SignContractLogic2 from the module raises a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideSignRepository(signContractApi, claimCommon));
    }
}
