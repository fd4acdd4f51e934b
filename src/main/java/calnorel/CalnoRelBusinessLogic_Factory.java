/*
 * Supplies CalnoRelBusinessLogic by calling CalnoRelModule.provideCalnoRelBusinessLogic with a
 * CalnoRelAnalytics and a Logger2 fetched from their Provider2s. The scope metadata names
 * ActivityScope, but this class stores no built instance. Each get() therefore fetches both
 * dependencies and calls the module method again.
 */
package calnorel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.mw.common.identification.megafon.common.CalnoRelAnalytics;
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic;
import ru.mw.qlogger.Logger2;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CalnoRelBusinessLogic_Factory implements Factory<CalnoRelBusinessLogic> {
  /**
   * Held directly rather than through a Provider2 because the provide method is an instance method
   * of this module.
   */
  private final CalnoRelModule module;

  private final Provider2<CalnoRelAnalytics> analyticsProvider;

  private final Provider2<Logger2> loggerProvider;

  public CalnoRelBusinessLogic_Factory(CalnoRelModule module,
      Provider2<CalnoRelAnalytics> analyticsProvider, Provider2<Logger2> loggerProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static CalnoRelBusinessLogic_Factory create(CalnoRelModule module,
      Provider2<CalnoRelAnalytics> analyticsProvider, Provider2<Logger2> loggerProvider) {
    return new CalnoRelBusinessLogic_Factory(module, analyticsProvider, loggerProvider);
  }

  public static CalnoRelBusinessLogic provideCalnoRelBusinessLogic(CalnoRelModule module,
      CalnoRelAnalytics analytics, Logger2 logger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // injection sites never receive a null logic object.
    return Preconditions.checkNotNullFromProvides(module.provideCalnoRelBusinessLogic(analytics, logger));
  }

  @Override
  public CalnoRelBusinessLogic get() {
    // Java evaluates arguments left to right, so the analytics provider is queried before the
    // logger provider on every call.
    return provideCalnoRelBusinessLogic(module, analyticsProvider.get(), loggerProvider.get());
  }
}
