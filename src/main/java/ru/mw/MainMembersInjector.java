/*
 * Fills two fields of a Main instance from two providers. injectMembers calls get once on each
 * provider, analytics first and stories second, and passes each result to a static setter that
 * writes the matching field directly. The static setters and create can also be called without an
 * instance of this class. The injector keeps no state beyond the two providers it was built with.
 */
package ru.mw;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

import app.analytics6.MainScreenAnalytics;
import ru.mw.stories.model.StoriesRepository;

@DaggerGenerated
@QualifierMetadata
public final class MainMembersInjector implements MembersInjector<Main> {
  private final Provider<MainScreenAnalytics> analyticAggregatorProvider;

  private final Provider<StoriesRepository> storiesModelProvider;

  public MainMembersInjector(Provider<MainScreenAnalytics> analyticAggregatorProvider,
      Provider<StoriesRepository> storiesModelProvider) {
    this.analyticAggregatorProvider = analyticAggregatorProvider;
    this.storiesModelProvider = storiesModelProvider;
  }

  @Override
  public void injectMembers(Main instance) {
    // Each call pulls a value from the provider at that moment, so injecting two Main instances
    // asks each provider twice.
    injectAnalyticAggregator(instance, analyticAggregatorProvider.get());
    injectStoriesModel(instance, storiesModelProvider.get());
  }

  public static MembersInjector<Main> create(
      Provider<MainScreenAnalytics> analyticAggregatorProvider,
      Provider<StoriesRepository> storiesModelProvider) {
    return new MainMembersInjector(analyticAggregatorProvider, storiesModelProvider);
  }

  @InjectedFieldSignature("ru.mw.Main.analyticAggregator")
  public static void injectAnalyticAggregator(Main instance,
      MainScreenAnalytics analyticAggregator) {
    // The field is written directly, so Main.analyticAggregator must not be private; the same
    // holds for storiesModel below.
    instance.analyticAggregator = analyticAggregator;
  }

  @InjectedFieldSignature("ru.mw.Main.storiesModel")
  public static void injectStoriesModel(Main instance, StoriesRepository storiesModel) {
    instance.storiesModel = storiesModel;
  }
}
