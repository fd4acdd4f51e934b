/*
 * Builds a ValvaTroApi through ValvaTroModule.provideFortuneApi, taking the ExpiredTokenNotifier
 * from its provider on each get(). It follows the same pattern as FortuneRepositoryFactory, which
 * uses the same module and notifier types but calls provideFortuneStaticApi instead. get()
 * resolves the notifier and hands off to the static provideFortuneService.
 */
package app.di.fortune;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;
import ru.mw.common.fortune.api.ValvaTroApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FortuneServiceFactory implements Factory<ValvaTroApi> {

    private final ValvaTroModule module;
    private final Provider2<ExpiredTokenNotifier> dependencyProvider;

    public FortuneServiceFactory(ValvaTroModule module, Provider2<ExpiredTokenNotifier> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static FortuneServiceFactory create(ValvaTroModule module, Provider2<ExpiredTokenNotifier> dependencyProvider) {
        return new FortuneServiceFactory(module, dependencyProvider);
    }

    public static ValvaTroApi provideFortuneService(ValvaTroModule module, ExpiredTokenNotifier dependency) {
        // checkNotNullFromProvides throws when the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideFortuneApi(dependency));
    }

    @Override
    public ValvaTroApi get() {
        return provideFortuneService(module, dependencyProvider.get());
    }
}
