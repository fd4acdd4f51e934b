/*
 * Supplies the custom analytics tracker from the filter module's provideCustomInterceptor method.
 * Each get() calls the module anew, and singleton reuse is left to the component.
 */
package ru.mw.analytics.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.analytics.custom.CustomAnalyticsTracker;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CustomAnalyticsFilterFactory implements Factory<CustomAnalyticsTracker> {
  private final FilterModule module;

  public CustomAnalyticsFilterFactory(FilterModule module) {
    this.module = module;
  }

  @Override
  public CustomAnalyticsTracker get() {
    return provideCustomAnalytics(module);
  }

  public static CustomAnalyticsFilterFactory create(FilterModule module) {
    return new CustomAnalyticsFilterFactory(module);
  }

  public static CustomAnalyticsTracker provideCustomAnalytics(FilterModule instance) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomInterceptor());
  }
}
