/*
 * Factory that yields the result model by delegating to provideResultModel on the
 * IdRequestFinalScreenModule it was built with. Both get and the static provideResultModel take
 * that same path, and create makes a new factory on each call.
 */
package ru.mw.identification.idrequest.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.IdRequestScope")
public final class ResultModelFactory implements Factory<IdRequestResultModule> {
  private final IdRequestFinalScreenModule module;

  public ResultModelFactory(IdRequestFinalScreenModule module) {
    this.module = module;
  }

  @Override
  public IdRequestResultModule get() {
    return provideResultModel(module);
  }

  public static ResultModelFactory create(IdRequestFinalScreenModule module) {
    return new ResultModelFactory(module);
  }

  public static IdRequestResultModule provideResultModel(IdRequestFinalScreenModule instance) {
    // Rejects a null return from the provides method at once instead of handing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideResultModel());
  }
}
