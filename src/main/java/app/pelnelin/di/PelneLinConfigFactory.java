/*
 * Part of the PelneLinScope wiring: its PelneLinPaymentApi output is the type that
 * PelneLinServiceFactory turns into a PaymentRepository.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.pelnelin.api.PelneLinPaymentApi;

/**
 * Produces the PelneLinPaymentApi from the payment module's providePelneLinPaymentApi and needs no
 * other dependency.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinConfigFactory implements Factory<PelneLinPaymentApi> {
    private final PelneLinPaymentModule module;

    public PelneLinConfigFactory(PelneLinPaymentModule pelneLinPaymentModule) {
        this.module = pelneLinPaymentModule;
    }

    public static PelneLinConfigFactory create(PelneLinPaymentModule pelneLinPaymentModule) {
        return new PelneLinConfigFactory(pelneLinPaymentModule);
    }

    public static PelneLinPaymentApi providePelneLinConfig(PelneLinPaymentModule pelneLinPaymentModule) {
        // Throws a NullPointerException if providePelneLinPaymentApi returns null, so a null never
        // reaches the injection site.
        return Preconditions.checkNotNullFromProvides(pelneLinPaymentModule.providePelneLinPaymentApi());
    }

    @Override
    public PelneLinPaymentApi get() {
        // Every call goes back to the module, and this factory keeps no copy of the result.
        return providePelneLinConfig(this.module);
    }
}
