/*
 * Dagger factory that builds a FeedContract from a FeedModule, a FeedApi and an AuthSession. Each
 * get() resolves the FeedApi provider and then the session provider, left to right, and hands both
 * to the static provideFeedModel, where a null from the module fails checkNotNullFromProvides. The
 * static create and provideFeedModel let callers build the factory or invoke the module without
 * one.
 */
package app.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import feed.FeedApi;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.feed.model.FeedContract;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountFeedModelFactory implements Factory<FeedContract> {
    private final FeedModule module;

    private final Provider2<FeedApi> accountDataProvider;

    private final Provider2<AuthSession> accountProvider;

    public AccountFeedModelFactory(FeedModule module, Provider2<FeedApi> accountDataProvider, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.accountDataProvider = accountDataProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public FeedContract get() {
        // Providers are resolved per call, not at construction, so each FeedContract is built from
        // whatever FeedApi and session the providers return at that moment.
        return provideFeedModel(module, accountDataProvider.get(), accountProvider.get());
    }

    public static AccountFeedModelFactory create(FeedModule module, Provider2<FeedApi> accountDataProvider, Provider2<AuthSession> accountProvider) {
        return new AccountFeedModelFactory(module, accountDataProvider, accountProvider);
    }

    /**
     * Arguments reach the module unchanged; its result goes through Preconditions.f before returning.
     */
    public static FeedContract provideFeedModel(FeedModule instance, FeedApi accountData, AuthSession account) {
        return Preconditions.checkNotNullFromProvides(instance.provideFeedModel(accountData, account));
    }
}
