/*
 * Dagger members injector that fills the featureManager field of a SbpC2BRedirectDeepLinkHandler.
 * Each injectMembers call takes a fresh value from the provider and passes it to the static
 * injectFeatureManager. That method assigns the field directly, so the field must stay non-private
 * and reachable from this package.
 */
package app.sbp.deeplink;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.valrilix.featuretoggle.FeatureManager;

@DaggerGenerated
@QualifierMetadata
public final class SbpC2BHandlerMembersInjector implements MembersInjector<SbpC2BRedirectDeepLinkHandler> {
  private final Provider<FeatureManager> featureManagerProvider;

  public SbpC2BHandlerMembersInjector(Provider<FeatureManager> featureManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public void injectMembers(SbpC2BRedirectDeepLinkHandler instance) {
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  public static MembersInjector<SbpC2BRedirectDeepLinkHandler> create(
    Provider<FeatureManager> featureManagerProvider) {
    return new SbpC2BHandlerMembersInjector(featureManagerProvider);
  }

  /**
   * Records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("app.sbp.deeplink.SbpC2BRedirectDeepLinkHandler.featureManager")
  public static void injectFeatureManager(SbpC2BRedirectDeepLinkHandler instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }
}
