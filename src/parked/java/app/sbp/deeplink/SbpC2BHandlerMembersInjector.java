package app.sbp.deeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.push2.Provider;

import com.valrilix.featuretoggle.FeatureManager;

@DaggerGenerated
@QualifierMetadata
public final class SbpC2BHandlerMembersInjector implements MembersInjector<SbpC2BHandler> {
  private final Provider<FeatureManager> featureManagerProvider;

  public SbpC2BHandlerMembersInjector(Provider<FeatureManager> featureManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public void injectMembers(SbpC2BHandler instance) {
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static MembersInjector<SbpC2BHandler> create(
    Provider<FeatureManager> featureManagerProvider) {
    return new SbpC2BHandlerMembersInjector(featureManagerProvider);
  }

  @InjectedFieldSignature("ru.mw.sbp.c2b.deeplink.SbpC2BHandler.featureManager")
  public static void injectFeatureManager(SbpC2BHandler instance,
      FeatureManager featureManager) {
    // The field is written directly, so featureManager must stay non-private and visible from this
    // package.
    instance.featureManager = featureManager;
  }
}
