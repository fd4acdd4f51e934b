package ru.mw.authentication.di.modules;

import java.util.Arrays;
import java.util.List;

import dagger.Module;
import dagger.Provides;

import deeplink3.SystemDeepLinks;
import deeplink3.UrlDeepLinks;
import deeplink4.DeepLinkRegistry;

import javax.inject.Singleton;

import marker.annotations.ExperimentalApi;
import marker.annotations.InternalApi;

import ru.mw.deeplinkhandler.DeepLinkHandler;
import ru.mw.deeplinkhandler.DeepLinkMatcher;
import ru.mw.deeplinkhandler.DeepLinkProcessor;
import ru.mw.deeplinkhandler.DeepLinkRouterBuilder;
import ru.mw.deeplinkhandler.RegistryDeepLinkMatcher;
import ru.mw.deeplinkhandler.analytics.AnalyticsDeepLinkListener;
import ru.mw.update.InAppUpdateManager;

/**
 * The two deep link routers of ApplicationComponent, over the app's registries (URL links and
 * system actions). The inner one (InnerDeepLinkDelegateFactory; InnerDeepLinkHandlerActivity)
 * resolves the registries only; the outer one (OuterDeepLinkDelegateFactory; the splash, through
 * ApplicationComponent.deepLinkHandler) hands a link that no registry knows to the update
 * manager's handler, which offers the update when the configuration allows it.
 */
@Module
public class DeepLinkModule {

    private static List<DeepLinkRegistry> registries() {
        return Arrays.asList(new UrlDeepLinks(), new SystemDeepLinks());
    }

    @Provides
    @Singleton
    @ExperimentalApi
    public DeepLinkProcessor provideDeepLinkHandler() {
        return new DeepLinkRouterBuilder()
                .setMatcher(new RegistryDeepLinkMatcher(registries()))
                .setAnalytics(new AnalyticsDeepLinkListener())
                .build();
    }

    @Provides
    @Singleton
    @InternalApi
    public DeepLinkProcessor provideUpdateDeepLinkHandler(InAppUpdateManager updateManager) {
        final DeepLinkMatcher registryMatcher = new RegistryDeepLinkMatcher(registries());
        DeepLinkMatcher matcher = intent -> {
            DeepLinkHandler handler = registryMatcher.match(intent);
            return handler != null ? handler : updateManager.getDeepLinkHandler();
        };
        return new DeepLinkRouterBuilder()
                .setMatcher(matcher)
                .setAnalytics(new AnalyticsDeepLinkListener())
                .build();
    }
}
