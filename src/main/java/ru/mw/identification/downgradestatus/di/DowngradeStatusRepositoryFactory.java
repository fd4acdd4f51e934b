/*
 * Dagger factory for DowngradeStatusRepository that passes a DowngradeStatusApi to
 * DowngradeStatusModule.provideDowngradeStatusRepository. get() delegates to the static
 * provideRepository, which throws NullPointerException if the module returns null.
 */
package ru.mw.identification.downgradestatus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi;
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class DowngradeStatusRepositoryFactory implements Factory<DowngradeStatusRepository> {
    private final DowngradeStatusModule module;
    /**
     * The API is the only input; the repository this factory yields is one of the two inputs
     * DowngradeStatusInteractorFactory takes.
     */
    private final Provider2<DowngradeStatusApi> apiProvider;

    public DowngradeStatusRepositoryFactory(DowngradeStatusModule module, Provider2<DowngradeStatusApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static DowngradeStatusRepositoryFactory create(DowngradeStatusModule module, Provider2<DowngradeStatusApi> apiProvider) {
        return new DowngradeStatusRepositoryFactory(module, apiProvider);
    }

    public static DowngradeStatusRepository provideRepository(DowngradeStatusModule module, DowngradeStatusApi api) {
        return Preconditions.checkNotNullFromProvides(module.provideDowngradeStatusRepository(api));
    }

    @Override
    public DowngradeStatusRepository get() {
        // Resolves the API and calls the module on every get(); no instance is kept here.
        return provideRepository(module, apiProvider.get());
    }
}
