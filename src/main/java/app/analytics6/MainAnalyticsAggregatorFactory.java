/*
 * Creates MainScreenAnalytics through its no-argument constructor and then fills its injected
 * fields, because the class takes its dependencies as fields rather than constructor arguments.
 * The fields are written through the static helpers of MainAnalyticsAggregatorMembersInjector, so
 * both classes must agree on the field names.
 */
package app.analytics6;

import stories.feature.StoriesFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class MainAnalyticsAggregatorFactory implements Factory<MainScreenAnalytics> {
  private final Provider<EvamEventSender> evamAnalyticProvider;

  private final Provider<StoriesFeature> storiesFeatureProvider;

  public MainAnalyticsAggregatorFactory(Provider<EvamEventSender> evamAnalyticProvider,
      Provider<StoriesFeature> storiesFeatureProvider) {
    this.evamAnalyticProvider = evamAnalyticProvider;
    this.storiesFeatureProvider = storiesFeatureProvider;
  }

  @Override
  public MainScreenAnalytics get() {
    MainScreenAnalytics instance = newInstance();
    MainAnalyticsAggregatorMembersInjector.injectEvamAnalytic(instance, evamAnalyticProvider.get());
    // The event sender is resolved at once. The stories feature is wrapped in a memoizing Lazy:
    // its provider runs only on the first Lazy.get(), and later calls return that same object.
    MainAnalyticsAggregatorMembersInjector.injectStoriesFeature(instance, DoubleCheck.lazy(storiesFeatureProvider));
    return instance;
  }

  public static MainAnalyticsAggregatorFactory create(
      Provider<EvamEventSender> evamAnalyticProvider,
      Provider<StoriesFeature> storiesFeatureProvider) {
    return new MainAnalyticsAggregatorFactory(evamAnalyticProvider, storiesFeatureProvider);
  }

  public static MainScreenAnalytics newInstance() {
    return new MainScreenAnalytics();
  }
}
