/*
 * Supplies an AccountHistoryStore for the account scope by calling
 * StoriesModule.provideStoriesApi(), which takes no inputs, so the module is this factory's only
 * dependency.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import history.AccountHistoryStore;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountHistoryStoreFactory implements Factory<AccountHistoryStore> {
    private final StoriesModule module;

    public AccountHistoryStoreFactory(
            StoriesModule module) {
        this.module = module;
    }

    @Override
    public AccountHistoryStore get() {
        return provideAccountHistoryStore(module);
    }

    public static AccountHistoryStoreFactory create(StoriesModule module) {
        return new AccountHistoryStoreFactory(module);
    }

    public static AccountHistoryStore provideAccountHistoryStore(StoriesModule module) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException at
        // this binding instead of passing null on to consumers.
        return Preconditions.checkNotNullFromProvides(module.provideStoriesApi());
    }
}
