/*
 * Dagger members injector that sets the sbpModel field of an SbpFormFragment to a
 * SbpSettingsRepository taken from the provider. Generated components can use create to build it,
 * or call the static injectSbpModel to set the field directly.
 */
package ru.mw.sinaprender.hack.sbp;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.sbp2.SbpSettingsRepository;

import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
public final class SbpDelegate_MembersInjector implements MembersInjector<SbpFormFragment> {
  private final Provider2<SbpSettingsRepository> sbpModelProvider;

  public SbpDelegate_MembersInjector(Provider2<SbpSettingsRepository> sbpModelProvider) {
    this.sbpModelProvider = sbpModelProvider;
  }

  public static MembersInjector<SbpFormFragment> create(
      Provider2<SbpSettingsRepository> sbpModelProvider) {
    return new SbpDelegate_MembersInjector(sbpModelProvider);
  }

  @dagger.internal.InjectedFieldSignature("ru.mw.sinaprender.hack.sbp.SbpFormFragment.sbpModel")
  public static void injectSbpModel(SbpFormFragment instance, SbpSettingsRepository sbpModel) {
    instance.sbpModel = sbpModel;
  }

  @Override
  public void injectMembers(SbpFormFragment instance) {
    // The provider's get is called on every injection, so whether fragments share one repository
    // depends on how that provider is scoped.
    injectSbpModel(instance, sbpModelProvider.get());
  }
}
