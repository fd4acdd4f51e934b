/*
 * Dagger Factory that supplies HistoryApi by calling HistoryApiModule.provideHistoryApi on each
 * get(); its scope metadata marks the binding as HistoryScope.
 */
package ru.mw.history.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.history.di.HistoryScope")
public final class HistoryApiFactory implements Factory<HistoryApi> {
  private final HistoryApiModule module;

  public HistoryApiFactory(HistoryApiModule module) {
    this.module = module;
  }

  @Override
  public HistoryApi get() {  
    return provideInstance(module);
  }

  public static HistoryApi provideInstance(HistoryApiModule module) {  
    // Throws if the module returns null, so a null binding fails at injection time rather than at
    // first use.
    return Preconditions.checkNotNullFromProvides(module.provideHistoryApi());
  }

  public static HistoryApiFactory create(HistoryApiModule module) {  
    return new HistoryApiFactory(module);
  }
}
