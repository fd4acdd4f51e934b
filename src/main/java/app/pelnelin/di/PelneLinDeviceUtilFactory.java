/*
 * Maps an AuthenticatedApplication to a PelneLinAuthenticator through PelneLinModule, as one of
 * the PelneLinScope factories. The application is held behind a provider and resolved only when
 * get() runs; get() then defers to the static providePelneLinDeviceUtil, which holds the null
 * check.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.pelnelin.util.PelneLinAuthenticator;

/**
 * Produces the PelneLinAuthenticator from the module's providePelneLinEnvironment, given the
 * authenticated application.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinDeviceUtilFactory implements Factory<PelneLinAuthenticator> {
    private final Provider2<AuthenticatedApplication> application;
    private final PelneLinModule module;

    /**
     * The module comes first and the application provider second; create mirrors that order.
     */
    public PelneLinDeviceUtilFactory(PelneLinModule pelneLinModule, Provider2<AuthenticatedApplication> provider2) {
        this.module = pelneLinModule;
        this.application = provider2;
    }

    public static PelneLinDeviceUtilFactory create(PelneLinModule pelneLinModule, Provider2<AuthenticatedApplication> provider2) {
        return new PelneLinDeviceUtilFactory(pelneLinModule, provider2);
    }

    public static PelneLinAuthenticator providePelneLinDeviceUtil(PelneLinModule pelneLinModule, AuthenticatedApplication authenticatedApplication) {
        return Preconditions.checkNotNullFromProvides(pelneLinModule.providePelneLinEnvironment(authenticatedApplication));
    }

    @Override
    public PelneLinAuthenticator get() {
        // Each call resolves the application again and asks the module for a new result; nothing
        // is stored in this class.
        return providePelneLinDeviceUtil(this.module, this.application.get());
    }
}
