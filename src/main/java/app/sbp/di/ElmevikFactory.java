package app.sbp.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.common.elmevik.ElmevikApi;

/**
 * Unqualified ElmevikApi binding in SbpScope. Unlike NamedElmevikFactory, it also needs an
 * AuthSession, which is passed together with the ExpiredTokenNotifier to provideElmevikApi.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.di.SbpScope")
public final class ElmevikFactory implements Factory<ElmevikApi> {
    private final SbpNetworkModule module;

    private final Provider2<ExpiredTokenNotifier> contextProvider;

    private final Provider2<AuthSession> authenticationObjectsProvider;

    public ElmevikFactory(SbpNetworkModule module, Provider2<ExpiredTokenNotifier> contextProvider,
                               Provider2<AuthSession>  authenticationObjectsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.authenticationObjectsProvider = authenticationObjectsProvider;
    }

    public static ElmevikFactory create(SbpNetworkModule module,
                                      Provider2<ExpiredTokenNotifier> contextProvider,
                                      Provider2<AuthSession>  authenticationObjectsProvider) {
        return new ElmevikFactory(module, contextProvider, authenticationObjectsProvider);
    }

    public static ElmevikApi provideElmevik(SbpNetworkModule instance,
                              ExpiredTokenNotifier context, AuthSession authenticationObjects) {
        return Preconditions.checkNotNullFromProvides(instance.provideElmevikApi(context, authenticationObjects));
    }

    @Override
    public ElmevikApi get() {
        // Both providers are queried on every get(), the notifier first and then the session. This
        // class keeps no built ElmevikApi.
        return provideElmevik(module, contextProvider.get(), authenticationObjectsProvider.get());
    }
}
