/*
 * Writes the two injected fields of an existing MainScreenAnalytics. It does this either through
 * injectMembers with its stored providers, or through the static inject methods that
 * MainAnalyticsAggregatorFactory calls right after construction. The event sender is resolved
 * immediately. The stories feature is handed over as a memoizing Lazy, so it is not built until
 * the analytics object first needs it.
 */
package app.analytics6;

import stories.feature.StoriesFeature;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainAnalyticsAggregatorMembersInjector implements MembersInjector<MainScreenAnalytics> {
  private final Provider<EvamEventSender> evamAnalyticProvider;

  private final Provider<StoriesFeature> storiesFeatureProvider;

  public MainAnalyticsAggregatorMembersInjector(Provider<EvamEventSender> evamAnalyticProvider,
      Provider<StoriesFeature> storiesFeatureProvider) {
    this.evamAnalyticProvider = evamAnalyticProvider;
    this.storiesFeatureProvider = storiesFeatureProvider;
  }

  public static MembersInjector<MainScreenAnalytics> create(
      Provider<EvamEventSender> evamAnalyticProvider,
      Provider<StoriesFeature> storiesFeatureProvider) {
    return new MainAnalyticsAggregatorMembersInjector(evamAnalyticProvider, storiesFeatureProvider);
  }

  @Override
  public void injectMembers(MainScreenAnalytics instance) {
    injectEvamAnalytic(instance, evamAnalyticProvider.get());
    injectStoriesFeature(instance, DoubleCheck.lazy(storiesFeatureProvider));
  }

  /**
   * Assigns the field directly, so the field must stay visible from this package; the annotation
   * records which field is written.
   */
  @InjectedFieldSignature("ru.mw.main.analytic.MainAnalyticsAggregator.evamAnalytic")
  public static void injectEvamAnalytic(MainScreenAnalytics instance,
      EvamEventSender evamAnalytic) {
    instance.evamAnalytic = evamAnalytic;
  }

  /**
   * Stores the Lazy wrapper itself; the feature is obtained only when the holder calls get() on
   * it.
   */
  @InjectedFieldSignature("ru.mw.main.analytic.MainAnalyticsAggregator.storiesFeature")
  public static void injectStoriesFeature(MainScreenAnalytics instance,
      Lazy<StoriesFeature> storiesFeature) {
    instance.storiesFeature = storiesFeature;
  }
}
