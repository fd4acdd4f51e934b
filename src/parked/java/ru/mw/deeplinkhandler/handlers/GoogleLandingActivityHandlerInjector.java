package ru.mw.deeplinkhandler.handlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import googlebinding.GoogleDeeplinkHandler;
import dagger.MembersInjector;
import app.di2.Provider2;

/**
 * Injects the googlebinding GoogleDeeplinkHandler into GoogleLandingHandler. The target field
 * must stay non-private for the direct assignment.
 */
@DaggerGenerated
@QualifierMetadata
public final class GoogleLandingActivityHandlerInjector implements MembersInjector<GoogleLandingHandler> {
    private final Provider2<GoogleDeeplinkHandler> googleBindingResolverProvider;

    public GoogleLandingActivityHandlerInjector(
            Provider2<GoogleDeeplinkHandler> googleBindingResolverProvider) {
        this.googleBindingResolverProvider = googleBindingResolverProvider;
    }

    public static MembersInjector<GoogleLandingHandler> create(
            Provider2<GoogleDeeplinkHandler> googleBindingResolverProvider) {
        return new GoogleLandingActivityHandlerInjector(googleBindingResolverProvider);
    }

    @Override
    public void injectMembers(GoogleLandingHandler instance) {
        // get() runs on every injection, and whether the instance is shared depends on the
        // provider's binding.
        injectGoogleBindingResolver(instance, googleBindingResolverProvider.get());
    }

    /**
     * Being static, this lets the field be set without an injector instance.
     */
    @InjectedFieldSignature("ru.mw.deeplinkhandler.handlers.GoogleLandingHandler.googleBindingResolver")
    public static void injectGoogleBindingResolver(GoogleLandingHandler instance, GoogleDeeplinkHandler googleBindingResolver) {
        instance.googleBindingResolver = googleBindingResolver;
    }
}
