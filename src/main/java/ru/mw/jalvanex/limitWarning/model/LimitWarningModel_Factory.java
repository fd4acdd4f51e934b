/*
 * Supplies LimitWarningModel instances for dependency injection: get builds a new model on each
 * call from the current values of the two providers, passing the session and the filter array to
 * the varargs constructor, so the model uses the default debounce window.
 */
package ru.mw.jalvanex.limitWarning.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;

import rx.functions.Func1;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LimitWarningModel_Factory implements Factory<LimitWarningModel> {
  private final Provider2<AuthSession> storageProvider;

  private final Provider2<Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>[]> additionalFilterListProvider;

  public LimitWarningModel_Factory(Provider2<AuthSession> storageProvider, Provider2<Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>[]> additionalFilterListProvider) {
    this.storageProvider = storageProvider;
    this.additionalFilterListProvider = additionalFilterListProvider;
  }

  @Override
  public LimitWarningModel get() {
    // Nothing is cached: every call asks both providers again and returns a fresh model.
    return newInstance(storageProvider.get(), additionalFilterListProvider.get());
  }

  public static LimitWarningModel_Factory create(Provider2<AuthSession> storageProvider, Provider2<Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>[]> additionalFilterListProvider) {
    return new LimitWarningModel_Factory(storageProvider, additionalFilterListProvider);
  }

  /**
   * The array goes straight through as the varargs parameter, so a null array leaves the model
   * with no extra filters.
   */
  public static LimitWarningModel newInstance(AuthSession storage, Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>... additionalFilterList) {
    return new LimitWarningModel(storage, additionalFilterList);
  }
}
