/*
 * Fills the three injected fields of PaymentFragmentBase. injectMembers takes one value from each
 * provider per call, in the order feature manager, identification router, identification strategy.
 * It assigns each through a static setter that writes the field directly, which is why those
 * fields are not private. create builds the injector from the same three providers.
 */
package ru.mw.sinaprender.ui;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.identification.deeplink.IdentificationRouter;
import app.identification5.IdentificationStrategy;

@DaggerGenerated
@QualifierMetadata

	public final class PaymentFragmentBase_MembersInjector implements MembersInjector<PaymentFragmentBase> {
	  /**
	   * Providers are kept, not values, so each injection asks them again.
	   */
	  private final Provider<FeatureManager> featureManagerProvider;

	  private final Provider<IdentificationRouter> identificationWaysProvider;

	  private final Provider<IdentificationStrategy> identificationKzProvider;

	  public PaymentFragmentBase_MembersInjector(Provider<FeatureManager> featureManagerProvider,
	      Provider<IdentificationRouter> identificationWaysProvider,
	      Provider<IdentificationStrategy> identificationKzProvider) {
	    this.featureManagerProvider = featureManagerProvider;
	    this.identificationWaysProvider = identificationWaysProvider;
	    this.identificationKzProvider = identificationKzProvider;
	  }

	  @Override
	  public void injectMembers(PaymentFragmentBase instance) {
	    // Whether get returns a shared or new instance depends on how each binding is scoped.
	    injectFeatureManager(instance, featureManagerProvider.get());
	    injectIdentificationWays(instance, identificationWaysProvider.get());
	    injectIdentificationKz(instance, identificationKzProvider.get());
	  }

	  public static MembersInjector<PaymentFragmentBase> create(
	      Provider<FeatureManager> featureManagerProvider,
	      Provider<IdentificationRouter> identificationWaysProvider,
	      Provider<IdentificationStrategy> identificationKzProvider) {
	    return new PaymentFragmentBase_MembersInjector(
	        featureManagerProvider, identificationWaysProvider, identificationKzProvider);
	  }

	  /**
	   * The annotation records the field this setter fills.
	   */
	  @InjectedFieldSignature("ru.mw.sinaprender.ui.PaymentFragmentBase.featureManager")
	  public static void injectFeatureManager(PaymentFragmentBase instance,
	      FeatureManager featureManager) {
	    instance.featureManager = featureManager;
	  }

	  @InjectedFieldSignature("ru.mw.sinaprender.ui.PaymentFragmentBase.identificationWaysFeature")
	  public static void injectIdentificationWays(PaymentFragmentBase instance,
	      IdentificationRouter identificationWaysFeature) {
	    instance.identificationWaysFeature = identificationWaysFeature;
	  }

	  @InjectedFieldSignature("ru.mw.sinaprender.ui.PaymentFragmentBase.identificationKzReplicatedFeature")
	  public static void injectIdentificationKz(PaymentFragmentBase instance,
	      IdentificationStrategy identificationKzReplicatedFeature) {
	    instance.identificationKzReplicatedFeature = identificationKzReplicatedFeature;
	  }
	}
