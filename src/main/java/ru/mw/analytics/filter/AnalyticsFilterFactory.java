/*
 * Supplies the filter repository from the filter module's provideFilterRepository method. The
 * factory holds only the module and calls it again on each get(); singleton reuse is left to the
 * component.
 */
package ru.mw.analytics.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class AnalyticsFilterFactory implements Factory<VerticaFilterRepository> {
  private final FilterModule module;

  public AnalyticsFilterFactory(FilterModule module) {
    this.module = module;
  }

  @Override
  public VerticaFilterRepository get() {
    return provideFilter(module);
  }

  public static AnalyticsFilterFactory create(FilterModule module) {
    return new AnalyticsFilterFactory(module);
  }

  public static VerticaFilterRepository provideFilter(FilterModule instance) {
    // Throws a NullPointerException if the module returns null, so no null repository is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterRepository());
  }
}
