/*
 * Supplies a PaymentCache for the account scope through StoriesModule.provideEvamRepository. That
 * method takes five inputs: a BannersApi, the AuthSession, a FeatureManager, the
 * AuthenticatedApplication and an IdentificationRepository. Each input sits behind its own
 * provider, and get() resolves all five on every call before handing them, in parameter order, to
 * the static provide method. The BannersApi input matches the type AccountWalletStoreFactory
 * binds.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import banners.BannersApi;
import billapi.PaymentCache;
import com.valrilix.featuretoggle.FeatureManager;
import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.model.IdentificationRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountSessionServiceFactory implements Factory<PaymentCache> {
   private final StoriesModule module;
   private final Provider2<BannersApi> walletStoreProvider;
   private final Provider2<AuthSession> authSessionProvider;
   private final Provider2<FeatureManager> featureToggleProvider;
   private final Provider2<AuthenticatedApplication> applicationProvider;
   private final Provider2<IdentificationRepository> identificationProvider;

   /**
    * For three of the providers the parameter names differ from the field names, but each
    * parameter is stored in the field of the same type.
    */
   public AccountSessionServiceFactory(
           StoriesModule module,
           Provider2<BannersApi> walletStoreProvider,
           Provider2<AuthSession> authSession,
           Provider2<FeatureManager> featureToggleProvider,
           Provider2<AuthenticatedApplication> application,
           Provider2<IdentificationRepository> identification) {
      this.module = module;
      this.walletStoreProvider = walletStoreProvider;
      this.authSessionProvider = authSession;
      this.featureToggleProvider = featureToggleProvider;
      this.applicationProvider = application;
      this.identificationProvider = identification;
   }

   @Override
   public PaymentCache get() {
      // All five providers are asked in argument order, left to right. An exception from any of
      // them stops the chain before the module is called, and the providers after it are not
      // asked.
      return provideAccountSessionService(
              module,
              walletStoreProvider.get(),
              authSessionProvider.get(),
              featureToggleProvider.get(),
              applicationProvider.get(),
              identificationProvider.get());
   }

   public static AccountSessionServiceFactory create(
           StoriesModule module,
           Provider2<BannersApi> walletStoreProvider,
           Provider2<AuthSession> authSessionProvider,
           Provider2<FeatureManager> featureToggleProvider,
           Provider2<AuthenticatedApplication> applicationProvider,
           Provider2<IdentificationRepository> identificationProvider) {
      return new AccountSessionServiceFactory(module, walletStoreProvider, authSessionProvider, featureToggleProvider, applicationProvider, identificationProvider);
   }

   public static PaymentCache provideAccountSessionService(
           StoriesModule module,
           BannersApi walletStore,
           AuthSession authSession,
           FeatureManager featureToggle,
           AuthenticatedApplication application,
           IdentificationRepository identification) {
      // Returns exactly what the module built; a null result raises a NullPointerException rather
      // than reaching the PaymentCache's consumers.
      return Preconditions.checkNotNullFromProvides(module.provideEvamRepository(walletStore, authSession, featureToggle, application, identification));
   }
}
