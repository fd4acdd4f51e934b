/*
 * Turns a PelneLinPaymentApi into a PaymentRepository through PelneLinPaymentModule, under
 * PelneLinScope. get() only gathers that input from its provider; the static
 * providePelneLinService holds the module call and the null check, so both routes behave the same.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import payments.PaymentRepository;
import app.pelnelin.api.PelneLinPaymentApi;

/**
 * Produces the PaymentRepository by handing a PelneLinPaymentApi to the payment module's
 * providePelneLinPaymentUseCase. PelneLinConfigFactory yields that API type.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinServiceFactory implements Factory<PaymentRepository> {
    /**
     * Typed as a PelneLinPaymentApi provider despite its name; it is read only inside get().
     */
    private final Provider2<PelneLinPaymentApi> configProvider;
    private final PelneLinPaymentModule module;

    public PelneLinServiceFactory(PelneLinPaymentModule pelneLinPaymentModule, Provider2<PelneLinPaymentApi> provider2) {
        this.module = pelneLinPaymentModule;
        this.configProvider = provider2;
    }

    public static PelneLinServiceFactory create(PelneLinPaymentModule pelneLinPaymentModule, Provider2<PelneLinPaymentApi> provider2) {
        return new PelneLinServiceFactory(pelneLinPaymentModule, provider2);
    }

    public static PaymentRepository providePelneLinService(PelneLinPaymentModule pelneLinPaymentModule, PelneLinPaymentApi pelneLinPaymentApi) {
        return Preconditions.checkNotNullFromProvides(pelneLinPaymentModule.providePelneLinPaymentUseCase(pelneLinPaymentApi));
    }

    @Override
    public PaymentRepository get() {
        // The API is fetched afresh on every call, and the module builds a result from it each
        // time.
        return providePelneLinService(this.module, this.configProvider.get());
    }
}
