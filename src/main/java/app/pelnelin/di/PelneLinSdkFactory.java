/*
 * Makes a PaymentController available to the PelneLinScope graph; the static providePelneLinSdk
 * lets callers bypass the factory object while keeping the same null check.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ibox.pro.sdk.external.PaymentController;

/**
 * Supplies the PaymentController value returned by the module's provideIboxSdk; only the module is needed.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinSdkFactory implements Factory<PaymentController> {
    private final PelneLinModule module;

    public PelneLinSdkFactory(PelneLinModule pelneLinModule) {
        this.module = pelneLinModule;
    }

    public static PelneLinSdkFactory create(PelneLinModule pelneLinModule) {
        return new PelneLinSdkFactory(pelneLinModule);
    }

    public static PaymentController providePelneLinSdk(PelneLinModule pelneLinModule) {
        // A null from the module becomes a NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(pelneLinModule.provideIboxSdk());
    }

    @Override
    public PaymentController get() {
        // Each call asks the module again; this class stores nothing between calls.
        return providePelneLinSdk(this.module);
    }
}
