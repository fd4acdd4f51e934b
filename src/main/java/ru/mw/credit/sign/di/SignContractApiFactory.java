/*
 * Supplies the SignContractApi by passing an ExpiredTokenNotifier to
 * SignNetworkModule.provideSignContractApi. The API it returns is the type SignRepositoryFactory
 * and SignFlowComponentFactory take as input, so the factories that talk to the network depend on
 * this binding.
 */
package ru.mw.credit.sign.di;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.credit.sign.api.SignContractApi;

@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class SignContractApiFactory implements Factory<SignContractApi> {
    private final SignNetworkModule module;

    /**
     * Yields an ExpiredTokenNotifier, and that value is the module method's only argument.
     */
    private final Provider2<ExpiredTokenNotifier> apiClientProvider;

    public SignContractApiFactory(SignNetworkModule module,
            Provider2<ExpiredTokenNotifier> apiClientProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
    }

    @Override 
    public SignContractApi get() {
        // The notifier is looked up on every get(), not cached by this class.
        return proxyProvideSignContractApi(module, apiClientProvider.get());
    }

    public static SignContractApiFactory create(SignNetworkModule module,
            Provider2<ExpiredTokenNotifier> apiClientProvider) {
        return new SignContractApiFactory(module, apiClientProvider);
    }

    public static SignContractApi proxyProvideSignContractApi(SignNetworkModule instance,
            ExpiredTokenNotifier apiClient) {
        // A null from the module turns into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideSignContractApi(apiClient));
    }
}
