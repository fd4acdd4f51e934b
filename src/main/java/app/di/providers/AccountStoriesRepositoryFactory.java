/*
 * Supplies a ScreenEventTracker for the account scope from
 * StoriesModule.provideStoriesAnalytics(), which needs no inputs. StoriesModelFactory takes this
 * type as its tracker input.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import stories.analytics.ScreenEventTracker;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountStoriesRepositoryFactory implements Factory<ScreenEventTracker> {
    private final StoriesModule module;

    public AccountStoriesRepositoryFactory(
            StoriesModule module) {
        this.module = module;
    }

    @Override
    public ScreenEventTracker get() {
        // Delegates to the static method, so the direct call path and the provider path run the
        // same null check.
        return provideStoriesRepository(module);
    }

    public static AccountStoriesRepositoryFactory create(StoriesModule module) {
        return new AccountStoriesRepositoryFactory(module);
    }

    public static ScreenEventTracker provideStoriesRepository(StoriesModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideStoriesAnalytics());
    }
}
