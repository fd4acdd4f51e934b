/*
 * Dagger members injector for GoogleLandingHandler that sets its googleBindingResolver field to a
 * DeepLinkHandler from the app.deeplink3 package. This is a different type from the
 * deeplink.handling handler that the OAuth2 injector supplies. Each injectMembers call fetches
 * from the provider and delegates to the static setter.
 */
package ru.mw.deeplinkhandler.handlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import app.deeplink3.DeepLinkHandler;
import dagger.MembersInjector;
import app.di2.Provider2;

/**
 * Injects the app.deeplink3 DeepLinkHandler into GoogleLandingHandler. The target field
 * must stay non-private for the direct assignment.
 */
@DaggerGenerated
@QualifierMetadata
public final class GoogleLandingActivityHandlerInjector implements MembersInjector<GoogleLandingHandler> {
    /**
     * Kept for the life of the injector; get() runs per injection.
     */
    private final Provider2<DeepLinkHandler> googleBindingResolverProvider;

    public GoogleLandingActivityHandlerInjector(
            Provider2<DeepLinkHandler> googleBindingResolverProvider) {
        this.googleBindingResolverProvider = googleBindingResolverProvider;
    }

    /**
     * Static factory, equivalent to the constructor.
     */
    public static MembersInjector<GoogleLandingHandler> create(
            Provider2<DeepLinkHandler> googleBindingResolverProvider) {
        return new GoogleLandingActivityHandlerInjector(googleBindingResolverProvider);
    }

    @Override
    public void injectMembers(GoogleLandingHandler instance) {
        injectGoogleBindingResolver(instance, googleBindingResolverProvider.get());
    }

    /**
     * Usable directly when a DeepLinkHandler is already at hand.
     */
    @InjectedFieldSignature("ru.mw.deeplinkhandler.handlers.GoogleLandingHandler.googleBindingResolver")
    public static void injectGoogleBindingResolver(GoogleLandingHandler instance, DeepLinkHandler googleBindingResolver) {
        instance.googleBindingResolver = googleBindingResolver;
    }
}
