package app.di.account;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.di2.Provider2;

import feed.FeedApi;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.feed.model.FeedContract;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountFeedModelFactory implements h_2<FeedContract> {
    private final FeedModule module;

    private final Provider2<FeedApi> accountDataProvider;

    private final Provider2<AuthSession> accountProvider;

    /**
     * Providers are only stored here; nothing resolves until get() runs.
     */
    public AccountFeedModelFactory(FeedModule module, Provider2<FeedApi> accountDataProvider, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.accountDataProvider = accountDataProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public FeedContract get() {
        // Every get() queries both providers, feed API first, then session, with no caching.
        return provideFeedModel(module, accountDataProvider.get(), accountProvider.get());
    }

    public static AccountFeedModelFactory create(FeedModule module, Provider2<FeedApi> accountDataProvider, Provider2<AuthSession> accountProvider) {
        return new AccountFeedModelFactory(module, accountDataProvider, accountProvider);
    }

    /**
     * Arguments reach the module unchanged; its result goes through p_2.f before returning.
     */
    public static FeedContract provideFeedModel(FeedModule instance, FeedApi accountData, AuthSession account) {
        return p_2.f(instance.provideFeedModel(accountData, account));
    }
}
