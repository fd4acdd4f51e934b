package app.sbp.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.elmevik.ElmevikApi;

/**
 * Carries the javax.inject.Named qualifier, which keeps this ElmevikApi apart from ElmevikFactory's
 * unqualified one in the same scope. Without it, Dagger would report a duplicate binding.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.sbp.di.SbpScope")
public final class NamedElmevikFactory implements Factory<ElmevikApi> {
    private final SbpNetworkModule module;
    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public NamedElmevikFactory(SbpNetworkModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NamedElmevikFactory create(SbpNetworkModule module,
            Provider2<ExpiredTokenNotifier> contextProvider) {
        return new NamedElmevikFactory(module, contextProvider);
    }

    public static ElmevikApi provideNamedElmevik(SbpNetworkModule instance, ExpiredTokenNotifier context) {
        // Uses provideElmevikV1Api, which takes no AuthSession.
        return Preconditions.checkNotNullFromProvides(instance.provideElmevikV1Api(context));
    }

    @Override
    public ElmevikApi get() {
        return provideNamedElmevik(module, contextProvider.get());
    }
}
