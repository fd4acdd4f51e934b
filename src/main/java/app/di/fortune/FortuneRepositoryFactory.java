/*
 * Builds a ValvaTroContentApi from ValvaTroModule.provideFortuneStaticApi, using an
 * ExpiredTokenNotifier pulled from its provider when get() runs. The static
 * provideFortuneRepository holds both the module call and the null check; get() only resolves the
 * notifier and passes it along.
 */
package app.di.fortune;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;
import ru.mw.common.fortune.api.ValvaTroContentApi;

/**
 * Marked with the AccountScope name. Despite the class name, it provides ValvaTroContentApi,
 * and get() calls the module on every call.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FortuneRepositoryFactory implements Factory<ValvaTroContentApi> {

    /**
     * The module instance is handed in at construction and reused for every call, while the
     * notifier is taken from its provider again on each get().
     */
    private final ValvaTroModule module;
    private final Provider2<ExpiredTokenNotifier> dependencyProvider;

    public FortuneRepositoryFactory(ValvaTroModule module, Provider2<ExpiredTokenNotifier> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static FortuneRepositoryFactory create(ValvaTroModule module, Provider2<ExpiredTokenNotifier> dependencyProvider) {
        return new FortuneRepositoryFactory(module, dependencyProvider);
    }

    public static ValvaTroContentApi provideFortuneRepository(ValvaTroModule module, ExpiredTokenNotifier dependency) {
        // If provideFortuneStaticApi returns null, this throws rather than letting the null enter
        // the graph.
        return Preconditions.checkNotNullFromProvides(module.provideFortuneStaticApi(dependency));
    }

    @Override
    public ValvaTroContentApi get() {
        return provideFortuneRepository(module, dependencyProvider.get());
    }
}
