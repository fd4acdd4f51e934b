/*
 * Builds the SignContractLogic that the SignModule view model factories take as input. It calls
 * SignModule.provideSignLogic with a SignContractLogic2, a CreditStatusRepository, a Logger2 and
 * an SbpBanksRepository. SignContractLogic2 is the type SignRepositoryFactory produces from the
 * API and claim data. Values therefore flow from SignContractApi and ClaimTitled into
 * SignContractLogic2, then into this logic, then into each screen's view model.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.credit.sign.issuingType.SbpBanksRepository;
import ru.mw.common.credit.sign.logic.SignContractLogic;
import ru.mw.common.credit.sign.logic.SignContractLogic2;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignInteractorFactory implements Factory<SignContractLogic> {
    private final SignModule module;

    /**
     * The field is named as a repository provider but typed SignContractLogic2. It supplies the
     * module method's first argument.
     */
    private final Provider2<SignContractLogic2> signRepositoryProvider;

    private final Provider2<CreditStatusRepository> creditStatusRepositoryProvider;

    private final Provider2<Logger2> qloggerProvider;

    /**
     * Supplies the SbpBanksRepository, which goes last to the module method.
     */
    private final Provider2<SbpBanksRepository> issuingTypeRepositoryProvider;

    public SignInteractorFactory(SignModule module,
            Provider2<SignContractLogic2> signRepositoryProvider,
            Provider2<CreditStatusRepository> creditStatusRepositoryProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<SbpBanksRepository> issuingTypeRepositoryProvider) {
        this.module = module;
        this.signRepositoryProvider = signRepositoryProvider;
        this.creditStatusRepositoryProvider = creditStatusRepositoryProvider;
        this.qloggerProvider = qloggerProvider;
        this.issuingTypeRepositoryProvider = issuingTypeRepositoryProvider;
    }

    @Override 
    public SignContractLogic get() {
        // The four providers are resolved in order on every call. The class keeps no built logic,
        // so each get() calls the module again.
        return proxyProvideSignInteractor(module, signRepositoryProvider.get(), creditStatusRepositoryProvider.get(), qloggerProvider.get(), issuingTypeRepositoryProvider.get());
    }

    public static SignInteractorFactory create(SignModule module,
            Provider2<SignContractLogic2> signRepositoryProvider,
            Provider2<CreditStatusRepository> creditStatusRepositoryProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<SbpBanksRepository> issuingTypeRepositoryProvider) {
        return new SignInteractorFactory(module, signRepositoryProvider, creditStatusRepositoryProvider, qloggerProvider, issuingTypeRepositoryProvider);
    }

    public static SignContractLogic proxyProvideSignInteractor(SignModule instance,
            SignContractLogic2 signRepository,
            CreditStatusRepository creditStatusRepository, Logger2 qlogger,
            SbpBanksRepository issuingTypeRepository) {
        // Argument order follows provideSignLogic: logic2, status repository, logger, banks
        // repository. A null return raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSignLogic(signRepository, creditStatusRepository, qlogger, issuingTypeRepository));
    }
}
