/*
 * Dagger factory that yields a CardDataSource: each get call pulls an AuthenticatedApplication
 * from its provider and passes it to the module's provideComponent. The result is null-checked,
 * and the factory keeps no copy, so each call reaches the module again.
 */
package app.datastore.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.cards.datastore.CardDataSource;
import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthenticatedApplicationFactory implements Factory<CardDataSource> {
    private final DataStoreModule module;

    private final Provider2<AuthenticatedApplication> application;

    public AuthenticatedApplicationFactory(DataStoreModule module, Provider2<AuthenticatedApplication> application) {

        this.module = module;
        this.application = application;
    }

    @Override
    public CardDataSource get() {
        return provideComponent(module, application.get());
    }

    public static AuthenticatedApplicationFactory create(DataStoreModule module, Provider2<AuthenticatedApplication> application) {
        return new AuthenticatedApplicationFactory(module, application);
    }

    public static CardDataSource provideComponent(DataStoreModule instance, AuthenticatedApplication application) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so callers never receive null from here.
        return Preconditions.checkNotNullFromProvides(instance.provideComponent(application));
    }
}
