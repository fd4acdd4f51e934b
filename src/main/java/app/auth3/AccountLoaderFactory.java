/*
 * Supplies an AccountLoader by asking AuthModule.accountLoader for one, passing an AccountStore
 * and a FeatureManager drawn from two providers at call time. The static provideAccountLoader does
 * the work, and get() only gathers its arguments, so both paths go through the same null check.
 * Nothing is cached here: each get() pulls both dependencies again and calls the module again.
 */
package app.auth3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.account2.AccountStore;
import app.di2.Provider2;
import com.valrilix.featuretoggle.FeatureManager;
import ru.mw.authentication.AccountLoader;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AccountLoaderFactory implements Factory<AccountLoader> {
    private final Provider2<AccountStore> appProvider;
    private final Provider2<FeatureManager> featureToggleProvider;
    private final AuthModule module;

    public AccountLoaderFactory(AuthModule authModule, Provider2<AccountStore> appProvider, Provider2<FeatureManager> featureToggleProvider) {
        this.module = authModule;
        this.appProvider = appProvider;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static AccountLoaderFactory create(AuthModule authModule, Provider2<AccountStore> appProvider, Provider2<FeatureManager> featureToggleProvider) {
        return new AccountLoaderFactory(authModule, appProvider, featureToggleProvider);
    }

    public static AccountLoader provideAccountLoader(AuthModule authModule, AccountStore accountStore, FeatureManager featureManager) {
        // checkNotNullFromProvides throws if the module method returns null, so a null
        // AccountLoader never reaches the graph.
        return Preconditions.checkNotNullFromProvides(authModule.accountLoader(accountStore, featureManager));
    }

    @Override
    public AccountLoader get() {
        return provideAccountLoader(this.module, this.appProvider.get(), this.featureToggleProvider.get());
    }
}
