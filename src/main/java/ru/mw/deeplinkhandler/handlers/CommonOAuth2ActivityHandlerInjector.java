/*
 * Dagger members injector for CommonOAuth2Handler: injectMembers asks the stored provider for a
 * DeeplinkHandler and hands it to the static setter, which writes it into commonBindingResolver.
 */
package ru.mw.deeplinkhandler.handlers;

import deeplink.handling.DeeplinkHandler;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;
import app.di2.Provider2;

/**
 * Injects the DeeplinkHandler into CommonOAuth2Handler. The target field must stay
 * non-private for the direct assignment.
 */
@DaggerGenerated
@QualifierMetadata
public final class CommonOAuth2ActivityHandlerInjector implements MembersInjector<CommonOAuth2Handler> {
    /**
     * Queried once per injectMembers call; this class caches no value.
     */
    private final Provider2<DeeplinkHandler> commonBindingResolverProvider;

    public CommonOAuth2ActivityHandlerInjector(
            Provider2<DeeplinkHandler> commonBindingResolverProvider) {
        this.commonBindingResolverProvider = commonBindingResolverProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MembersInjector<CommonOAuth2Handler> create(
            Provider2<DeeplinkHandler> commonBindingResolverProvider) {
        return new CommonOAuth2ActivityHandlerInjector(commonBindingResolverProvider);
    }

    @Override
    public void injectMembers(CommonOAuth2Handler instance) {
        // The provider is consulted at injection time, not at construction time.
        injectCommonBindingResolver(instance, commonBindingResolverProvider.get());
    }

    /**
     * Callable on its own when a DeeplinkHandler is already available, bypassing the provider.
     */
    @InjectedFieldSignature("ru.mw.deeplinkhandler.handlers.CommonOAuth2Handler.commonBindingResolver")
    public static void injectCommonBindingResolver(CommonOAuth2Handler instance, DeeplinkHandler commonBindingResolver) {
        instance.commonBindingResolver = commonBindingResolver;
    }
}
