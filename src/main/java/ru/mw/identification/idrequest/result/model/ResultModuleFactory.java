/*
 * Dependency-free factory for IdRequestResultModule: create always returns one shared factory,
 * while get and provideResultModule build a new module on each call.
 */
package ru.mw.identification.idrequest.result.model;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ResultModuleFactory implements Factory<IdRequestResultModule> {
  @Override
  public IdRequestResultModule get() {
    return provideResultModule();
  }

  public static ResultModuleFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdRequestResultModule provideResultModule() {
    return new IdRequestResultModule();
  }

  /**
   * The holder class defers creating the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final ResultModuleFactory INSTANCE = new ResultModuleFactory();
  }
}
