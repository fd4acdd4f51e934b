package ru.mw.authentication.di.modules;

import app.auth2.AccountProvider;
import dagger.Module;
import dagger.Provides;
import profile.model.EmailStorage;
import auth.provider.AccountInfoProvider;

import ru.mw.authentication.AuthenticatedApplication;
import scopes.AccountScope;
import ru.mw.authentication.network.SettingsRepository;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.repositories.user.UserAccountPreferences;

/**
 * Every binding here shares AccountScope, so the AuthSession made below is the one
 * AccountInfoProvider receives within that scope.
 */
@Module
public class AuthModule {
    @Provides
    @AccountScope
    public AccountProvider provideAccountRepository(AuthSession accountProvider) {
        return new AccountInfoProvider(accountProvider);
    }
    @Provides
    @AccountScope
    public EmailStorage provideUserRepository(AuthenticatedApplication application) {
        return new UserAccountPreferences(application);
    }
    @Provides
    @AccountScope
    public SettingsRepository provideAuthNetworkApi(EmailStorage userProvider) {
        return new SettingsRepository(userProvider);
    }
    @Provides
    @AccountScope
    public AuthSession provideAccountObject() {
        return new AuthSession();
    }

}
