package ru.mw.deeplinkhandler.handlers.promowebdeeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import f7.e_2;
import f7.g_2;
import app.di2.c_2;

@DaggerGenerated
@QualifierMetadata
public final class PromoWebHandlerMembersInjector implements g_2<PromoWebHandler> {
  private final c_2<PromoUrlResolver> promoUrlResolverProvider;

  public PromoWebHandlerMembersInjector(c_2<PromoUrlResolver> promoUrlResolverProvider) {
    this.promoUrlResolverProvider = promoUrlResolverProvider;
  }

  @Override
  public void injectMembers(PromoWebHandler instance) {
    injectPromoUrlResolver(instance, DoubleCheck.a(promoUrlResolverProvider));
  }

  public static g_2<PromoWebHandler> create(c_2<PromoUrlResolver> promoUrlResolverProvider) {
    return new PromoWebHandlerMembersInjector(promoUrlResolverProvider);}

  @InjectedFieldSignature("ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoWebHandler.promoUrlResolver")
  public static void injectPromoUrlResolver(PromoWebHandler instance, e_2<PromoUrlResolver> promoUrlResolver) {
    instance.promoUrlResolver = promoUrlResolver;
  }
}
