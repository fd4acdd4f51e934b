/*
 * Supplies a RootCheckFactory as an unscoped Dagger Factory. Each get() builds a new instance
 * around whatever RootCheckRepository the provider returns at that moment.
 */
package app.di.factories;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import rootcheck.RootCheckRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ServiceFactory implements Factory<RootCheckFactory> {
    private final Provider2<RootCheckRepository> provider;

    public ServiceFactory(Provider2<RootCheckRepository> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider2<RootCheckRepository> provider) {
        return new ServiceFactory(provider);
    }

    /**
     * Usable without a provider when a repository is already at hand.
     */
    public static RootCheckFactory newInstance(RootCheckRepository repository) {
        return new RootCheckFactory(repository);
    }

    @Override
    public RootCheckFactory get() {
        return newInstance(this.provider.get());
    }
}
