package ru.mw.identification.idrequest.result.model;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.e_2;
import dagger.internal.r_2;

@e_2
@r_2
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

  private static final class InstanceHolder {
    private static final ResultModuleFactory INSTANCE = new ResultModuleFactory();
  }
}
