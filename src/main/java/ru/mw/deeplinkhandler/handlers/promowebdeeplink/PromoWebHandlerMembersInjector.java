/*
 * Puts a Lazy resolver into the promoUrlResolver field of a PromoUrlDeeplinkHandler, so the
 * handler gets the resolver from the provider only when it first asks for it.
 */
package ru.mw.deeplinkhandler.handlers.promowebdeeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.Lazy;
import dagger.MembersInjector;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
public final class PromoWebHandlerMembersInjector implements MembersInjector<PromoUrlDeeplinkHandler> {
  private final Provider2<PromoUrlResolver> promoUrlResolverProvider;

  public PromoWebHandlerMembersInjector(Provider2<PromoUrlResolver> promoUrlResolverProvider) {
    this.promoUrlResolverProvider = promoUrlResolverProvider;
  }

  @Override
  public void injectMembers(PromoUrlDeeplinkHandler instance) {
    // Each call makes its own DoubleCheck.lazy wrapper, which calls the provider at most once and
    // then returns that cached resolver on later get() calls.
    injectPromoUrlResolver(instance, DoubleCheck.lazy(promoUrlResolverProvider::get));
  }

  public static MembersInjector<PromoUrlDeeplinkHandler> create(Provider2<PromoUrlResolver> promoUrlResolverProvider) {
    return new PromoWebHandlerMembersInjector(promoUrlResolverProvider);}

  @InjectedFieldSignature("ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlDeeplinkHandler.promoUrlResolver")
  public static void injectPromoUrlResolver(PromoUrlDeeplinkHandler instance, Lazy<PromoUrlResolver> promoUrlResolver) {
    instance.promoUrlResolver = promoUrlResolver;
  }
}
