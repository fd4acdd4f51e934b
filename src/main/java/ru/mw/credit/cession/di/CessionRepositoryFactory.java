/*
 * Dagger factory that obtains a CessionStaticApi from CessionNetworkModule, which needs no other
 * inputs, so the factory holds only the module.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.credit.cession.api.CessionStaticApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CessionRepositoryFactory implements Factory<CessionStaticApi> {
    private final CessionNetworkModule module;

    public CessionRepositoryFactory(CessionNetworkModule module) {
        this.module = module;
    }

    public static CessionRepositoryFactory create(CessionNetworkModule module) {
        return new CessionRepositoryFactory(module);
    }

    public static CessionStaticApi provideCessionRepository(CessionNetworkModule module) {
        // A null from the module throws a NullPointerException; each get() calls the module again,
        // because this class keeps no instance.
        return Preconditions.checkNotNullFromProvides(module.provideCessionStaticApi());
    }

    @Override
    public CessionStaticApi get() {
        return provideCessionRepository(module);
    }
}
