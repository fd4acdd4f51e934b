/*
 * Supplies a RootCheckRepository for the account scope from ProvidersModule2, using the
 * AuthenticatedApplication and a PhoneVerificationApi. The PhoneVerificationApi input is the type
 * AccountLoyaltyServiceFactory binds, so a component can chain the two factories by passing that
 * factory in as loyaltyServiceProvider.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.phoneconfirm.PhoneVerificationApi;
import ru.mw.authentication.AuthenticatedApplication;
import rootcheck.RootCheckRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountOperationsFactory implements Factory<RootCheckRepository> {
   private final ProvidersModule2 module;
   private final Provider2<AuthenticatedApplication> applicationProvider;
   private final Provider2<PhoneVerificationApi> loyaltyServiceProvider;

   public AccountOperationsFactory(
           ProvidersModule2 module,
           Provider2<AuthenticatedApplication> applicationProvider,
           Provider2<PhoneVerificationApi> loyaltyServiceProvider) {
      this.module = module;
      this.applicationProvider = applicationProvider;
      this.loyaltyServiceProvider = loyaltyServiceProvider;
   }

   @Override
   public RootCheckRepository get() {
      // Java evaluates the arguments left to right, so the application is resolved before the
      // PhoneVerificationApi; if either provider throws, the module method is never reached.
      return provideAccountOperations(module, applicationProvider.get(), loyaltyServiceProvider.get());
   }

   public static AccountOperationsFactory create(
           ProvidersModule2 module,
           Provider2<AuthenticatedApplication> applicationProvider,
           Provider2<PhoneVerificationApi> loyaltyServiceProvider) {
      return new AccountOperationsFactory(module, applicationProvider, loyaltyServiceProvider);
   }

   public static RootCheckRepository provideAccountOperations(
           ProvidersModule2 module,
           AuthenticatedApplication application,
           PhoneVerificationApi loyaltyService) {
      // A null from provideRootCheckRepository raises a NullPointerException here rather than
      // being returned.
      return Preconditions.checkNotNullFromProvides(module.provideRootCheckRepository(application, loyaltyService));
   }
}
