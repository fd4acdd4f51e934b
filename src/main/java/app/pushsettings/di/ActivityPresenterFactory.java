/*
 * Dagger factory that builds a PushSettingsRepository by calling the module's providePushService.
 * Each get() pulls one value from each of its four providers and passes them in together with the
 * module. The providers supply the session, the notification gate, the settings API and the push
 * factory, which itself comes from ActivityFeatureTogglesFactory. Construction stores the
 * providers without resolving them, so nothing is built until get() runs.
 */
package app.pushsettings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import notifications2.NotificationGate;
import pushsettings.PushSettingsRepository;
import app.pushsettings.PushSettingsApi;
import ru.mw.authentication.objects.AuthSession;
import app.push.di.PushFactory;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
@QualifierMetadata
public final class ActivityPresenterFactory implements Factory<PushSettingsRepository> {
    private final Provider2<NotificationGate> serviceProvider;
    private final Provider2<PushFactory> featureTogglesProvider;
    private final PushSettingsModule module;
    private final Provider2<PushSettingsApi> repositoryProvider;
    private final Provider2<AuthSession> userProvider;

    /**
     * The parameter order here, and in create, is module, session, gate, API, push factory;
     * callers must keep to it because several parameters share the Provider2 type.
     */
    public ActivityPresenterFactory(PushSettingsModule module, Provider2<AuthSession> userProvider, Provider2<NotificationGate> serviceProvider, Provider2<PushSettingsApi> repositoryProvider, Provider2<PushFactory> featureTogglesProvider) {
        this.module = module;
        this.userProvider = userProvider;
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.featureTogglesProvider = featureTogglesProvider;
    }

    public static PushSettingsRepository providePresenter(PushSettingsModule instance, AuthSession authSession, NotificationGate service, PushSettingsApi repository, PushFactory featureToggles) {
        // A null from providePushService makes checkNotNullFromProvides throw rather than hand
        // back null.
        return Preconditions.checkNotNullFromProvides(instance.providePushService(authSession, service, repository, featureToggles));
    }

    @Override
    public PushSettingsRepository get() {
        // Every call resolves all four providers again, in the same order as the module method's
        // parameters, and makes a new module call.
        return providePresenter(module, this.userProvider.get(), this.serviceProvider.get(), this.repositoryProvider.get(), this.featureTogglesProvider.get());
    }

    public static ActivityPresenterFactory create(PushSettingsModule module, Provider2<AuthSession> userProvider, Provider2<NotificationGate> serviceProvider, Provider2<PushSettingsApi> repositoryProvider, Provider2<PushFactory> featureTogglesProvider) {
        return new ActivityPresenterFactory(module, userProvider, serviceProvider, repositoryProvider, featureTogglesProvider);
    }
}
