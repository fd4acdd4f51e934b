/*
 * Creates the SbpBanksRepository by resolving a SignContractApi and passing it to
 * SignModule.provideIssuingTypeRepository. get() repeats both steps on every call. In
 * DaggerSignContractComponent this factory sits inside DoubleCheck, so there the repository is
 * built once per component and then fed to the interactor.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.credit.sign.api.SignContractApi;
import ru.mw.common.credit.sign.issuingType.SbpBanksRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class SignIssuingTypeFactory implements Factory<SbpBanksRepository> {
    private final SignModule module;
    private final Provider2<SignContractApi> contractApiProvider;


    public SignIssuingTypeFactory(SignModule module, Provider2<SignContractApi> contractApiProvider) {
        this.module = module;
        this.contractApiProvider = contractApiProvider;
    }

    public static SignIssuingTypeFactory create(SignModule module, Provider2<SignContractApi> contractApiProvider) {
        return new SignIssuingTypeFactory(module, contractApiProvider);
    }

    /**
     * A null repository from the module raises NullPointerException; the contract API argument is
     * not checked here.
     */
    public static SbpBanksRepository provideIssuingType(SignModule instance, SignContractApi signContractApi) {
        return Preconditions.checkNotNullFromProvides(instance.provideIssuingTypeRepository(signContractApi));
    }

    @Override
    public SbpBanksRepository get() {
        return provideIssuingType(module, contractApiProvider.get());
    }
}
