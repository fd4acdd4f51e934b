package app.di.account;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import feed.FeedApi;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountDataProviderFactory implements h_2<FeedApi> {
    private final FeedModule delegate;

    public AccountDataProviderFactory(FeedModule delegate) {
        this.delegate = delegate;
    }

    /**
     * This factory keeps no cached instance; each get() asks the module anew.
     */
    @Override
    public FeedApi get() {
        return provideAccountData(delegate);
    }

    public static AccountDataProviderFactory create(FeedModule delegate) {
        return new AccountDataProviderFactory(delegate);
    }

    /**
     * Static, so it can be called without a factory; the module's result goes through p_2.f.
     */
    public static FeedApi provideAccountData(FeedModule instance) {
        return p_2.f(instance.provideFeedApi());
    }
}
