/*
 * Supplies the PdfSaver binding by passing the AuthenticatedApplication from applicationProvider
 * to CreditModule.provideFileSaver. The class and proxy are named CreditUtils, but the bound type
 * is PdfSaver, which CreditClaimDelegate_Factory takes as utilsProvider.
 */
package app.credit.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.common.utils.PdfSaver;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditUtils_Factory implements Factory<PdfSaver> {
    private final CreditModule module;
    private final Provider2<AuthenticatedApplication> applicationProvider;

    public CreditUtils_Factory(CreditModule module, Provider2<AuthenticatedApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static CreditUtils_Factory create(CreditModule module, Provider2<AuthenticatedApplication> applicationProvider) {
        return new CreditUtils_Factory(module, applicationProvider);
    }

    public static PdfSaver proxyProvideCreditUtils(CreditModule instance, AuthenticatedApplication context) {
        // A null PdfSaver from provideFileSaver fails here with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideFileSaver(context));
    }

    @Override
    public PdfSaver get() {
        return proxyProvideCreditUtils(this.module, this.applicationProvider.get());
    }
}
