/*
 * Builds a StoriesRepository for the account scope from six inputs via
 * StoriesModule.provideStories: a StoriesFeature, a BannersApi, an AccountHistoryStore, the
 * AuthSession, a ScreenEventTracker and the AuthenticatedApplication. Four of these match types
 * bound by other factories on the same module (AccountFeatureSourceFactory,
 * AccountWalletStoreFactory, AccountHistoryStoreFactory and AccountStoriesRepositoryFactory), so a
 * component can wire those factories in as the providers here. get() resolves every provider on
 * each call and passes the results through the static provide method.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import stories.analytics.ScreenEventTracker;
import banners.BannersApi;
import stories.feature.StoriesFeature;
import history.AccountHistoryStore;
import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.stories.model.StoriesRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class StoriesModelFactory implements Factory<StoriesRepository> {
   private final StoriesModule module;
   private final Provider2<StoriesFeature> featureSourceProvider;
   /**
    * Supplies the BannersApi that provideStories receives as its second argument.
    */
   private final Provider2<BannersApi> loyaltyServiceProvider;
   private final Provider2<AccountHistoryStore> historyStoreProvider;
   private final Provider2<AuthSession> authSessionProvider;
   /**
    * Supplies the ScreenEventTracker that provideStoriesModel receives as tracker, the fifth
    * module argument.
    */
   private final Provider2<ScreenEventTracker> storiesRepositoryProvider;
   private final Provider2<AuthenticatedApplication> applicationProvider;

   public StoriesModelFactory(
           StoriesModule module,
           Provider2<StoriesFeature> featureSourceProvider,
           Provider2<BannersApi> loyaltyServiceProvider,
           Provider2<AccountHistoryStore> historyStoreProvider,
           Provider2<AuthSession> authSessionProvider,
           Provider2<ScreenEventTracker> storiesRepositoryProvider,
           Provider2<AuthenticatedApplication> applicationProvider) {
      this.module = module;
      this.featureSourceProvider = featureSourceProvider;
      this.loyaltyServiceProvider = loyaltyServiceProvider;
      this.historyStoreProvider = historyStoreProvider;
      this.authSessionProvider = authSessionProvider;
      this.storiesRepositoryProvider = storiesRepositoryProvider;
      this.applicationProvider = applicationProvider;
   }

   @Override
   public StoriesRepository get() {
      // The six providers are queried left to right in the listed order, and an exception from any
      // one stops the rest and the module call. Nothing from the call is kept, so the next get()
      // asks every provider again.
      return provideStoriesModel(module,
              featureSourceProvider.get(),
              loyaltyServiceProvider.get(),
              historyStoreProvider.get(),
              authSessionProvider.get(),
              storiesRepositoryProvider.get(),
              applicationProvider.get());
   }

   public static StoriesModelFactory create(
           StoriesModule module,
           Provider2<StoriesFeature> featureSourceProvider,
           Provider2<BannersApi> loyaltyServiceProvider,
           Provider2<AccountHistoryStore> historyStoreProvider,
           Provider2<AuthSession> authSessionProvider,
           Provider2<ScreenEventTracker> storiesRepositoryProvider,
           Provider2<AuthenticatedApplication> applicationProvider) {
      return new StoriesModelFactory(module, featureSourceProvider, loyaltyServiceProvider, historyStoreProvider, authSessionProvider, storiesRepositoryProvider, applicationProvider);
   }

   public static StoriesRepository provideStoriesModel(
           StoriesModule module,
           StoriesFeature featureSource,
           BannersApi loyaltyService,
           AccountHistoryStore historyStore,
           AuthSession authSession,
           ScreenEventTracker tracker,
           AuthenticatedApplication application) {
      // The module receives the arguments in the same order as this method's parameters, and a
      // null result becomes a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(module.provideStories(featureSource,
              loyaltyService,
              historyStore,
              authSession,
              tracker,
              application));
   }
}
