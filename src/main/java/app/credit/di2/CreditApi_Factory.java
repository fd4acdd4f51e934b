/*
 * Supplies a DownloadFileApi, built by CreditModule.provideDownloadFileApi from the
 * ExpiredTokenNotifier that contextProvider yields. The class and proxy names say CreditApi, but
 * the bound type is DownloadFileApi, so trace this binding by that type.
 */
package app.credit.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.api.DownloadFileApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditApi_Factory implements Factory<DownloadFileApi> {
    private final CreditModule module;
    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public CreditApi_Factory(CreditModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CreditApi_Factory create(CreditModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        return new CreditApi_Factory(module, contextProvider);
    }

    public static DownloadFileApi proxyProvideCreditApi(CreditModule instance, ExpiredTokenNotifier context) {
        // Rejects a null return from provideDownloadFileApi with NullPointerException instead of
        // handing null to the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideDownloadFileApi(context));
    }

    @Override
    public DownloadFileApi get() {
        return proxyProvideCreditApi(this.module, this.contextProvider.get());
    }
}
