/*
 * Dagger factory that supplies a FeedApi: get() forwards to the static provideAccountData, which
 * asks the FeedModule's provideFeedApi and passes the result through checkNotNullFromProvides, so
 * a null from the module raises an exception instead of being injected.
 */
package app.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import feed.FeedApi;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountDataProviderFactory implements Factory<FeedApi> {
    /**
     * Held for the factory's lifetime and asked again on every get(), so this factory caches no
     * FeedApi.
     */
    private final FeedModule delegate;

    public AccountDataProviderFactory(FeedModule delegate) {
        this.delegate = delegate;
    }

    @Override
    public FeedApi get() {
        return provideAccountData(delegate);
    }

    public static AccountDataProviderFactory create(FeedModule delegate) {
        return new AccountDataProviderFactory(delegate);
    }

    /**
     * Static, so it can be called without a factory; the module's result goes through Preconditions.f.
     */
    public static FeedApi provideAccountData(FeedModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFeedApi());
    }
}
