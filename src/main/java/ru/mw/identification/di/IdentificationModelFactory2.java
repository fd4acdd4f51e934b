/*
 * Dagger factory for IdentificationRepository, built from four inputs: IdentificationApi,
 * AuthSession, IdentificationApi2 and DowngradeStatusFeature. get() takes one value from each
 * provider and passes them to the static createModel, which calls
 * IdentificationModelModule2.provideIdentificationModel and rejects a null result. The
 * AccountScope in the annotation is only metadata: every get() here reaches the module, and the
 * module constructs a new repository each time.
 */
package ru.mw.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import identification.api.IdentificationApi2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeature;
import ru.mw.identification.model.IdentificationRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class IdentificationModelFactory2 implements Factory<IdentificationRepository> {
    private final IdentificationModelModule2 module;
    private final Provider2<IdentificationApi> apiProvider;
    private final Provider2<AuthSession> accountProvider;
    /**
     * The module uses this one IdentificationApi2 value twice: once to create the
     * IdentificationRequestSource and once passed directly to the repository.
     */
    private final Provider2<IdentificationApi2> optionsProvider;
    private final Provider2<DowngradeStatusFeature> featureProvider;

    public IdentificationModelFactory2(IdentificationModelModule2 module, Provider2<IdentificationApi> apiProvider, Provider2<AuthSession> accountProvider, Provider2<IdentificationApi2> optionsProvider, Provider2<DowngradeStatusFeature> featureProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.accountProvider = accountProvider;
        this.optionsProvider = optionsProvider;
        this.featureProvider = featureProvider;
    }

    public static IdentificationModelFactory2 create(IdentificationModelModule2 module, Provider2<IdentificationApi> apiProvider, Provider2<AuthSession> accountProvider, Provider2<IdentificationApi2> optionsProvider, Provider2<DowngradeStatusFeature> featureProvider) {
        return new IdentificationModelFactory2(module, apiProvider, accountProvider, optionsProvider, featureProvider);
    }

    public static IdentificationRepository createModel(IdentificationModelModule2 module, IdentificationApi api, AuthSession authSession, IdentificationApi2 options, DowngradeStatusFeature downgradeStatusFeature) {
        return Preconditions.checkNotNullFromProvides(module.provideIdentificationModel(api, authSession, options, downgradeStatusFeature));
    }

    @Override
    public IdentificationRepository get() {
        // Each provider is queried once per call, in argument order, so the options object the
        // module receives is a single resolved instance.
        return createModel(module, apiProvider.get(), accountProvider.get(), optionsProvider.get(), featureProvider.get());
    }
}
