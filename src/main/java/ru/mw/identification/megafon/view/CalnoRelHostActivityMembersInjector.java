/*
 * Injects the business-logic dependency into the host activity's businessLogic field by writing
 * the field directly. injectMembers takes one value from the provider per call, and the static
 * injectBusinessLogic lets other generated code set the field without a provider.
 */
package ru.mw.identification.megafon.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic;

@QualifierMetadata
@DaggerGenerated
public final class CalnoRelHostActivityMembersInjector implements MembersInjector<CalnoRelHostActivity> {
  private final Provider<CalnoRelBusinessLogic> businessLogicProvider;

  public CalnoRelHostActivityMembersInjector(Provider<CalnoRelBusinessLogic> businessLogicProvider) {
    this.businessLogicProvider = businessLogicProvider;
  }

  public static MembersInjector<CalnoRelHostActivity> create(Provider<CalnoRelBusinessLogic> businessLogicProvider) {
    return new CalnoRelHostActivityMembersInjector(businessLogicProvider);
  }

  @InjectedFieldSignature("ru.mw.identification.megafon.view.CalnoRelHostActivity.businessLogic")
  public static void injectBusinessLogic(CalnoRelHostActivity instance, CalnoRelBusinessLogic businessLogic) {
    // Direct assignment needs the field to be visible from this package, so the field cannot be
    // private.
    instance.businessLogic = businessLogic;
  }

  @Override
  public void injectMembers(CalnoRelHostActivity instance) {
    injectBusinessLogic(instance, businessLogicProvider.get());
  }
}
