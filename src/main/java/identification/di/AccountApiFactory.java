/*
 * Supplies the IdentificationApi2 network service built by IdentificationModule.provideAccountApi
 * to account-scoped injection points, with a non-null check on the result.
 */
package identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import identification.api.IdentificationApi2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountApiFactory implements Factory<IdentificationApi2> {
  private final IdentificationModule module;

  public AccountApiFactory(IdentificationModule module) {
    this.module = module;
  }

  /**
   * Builds through the module on every call and holds nothing itself; with the module shown, each
   * call yields a newly created service.
   */
  @Override
  public IdentificationApi2 get() {
    return provideAccountApi(module);
  }

  public static AccountApiFactory create(IdentificationModule module) {
    return new AccountApiFactory(module);
  }

  public static IdentificationApi2 provideAccountApi(IdentificationModule module) {
    // A null from the module becomes a NullPointerException here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(module.provideAccountApi());
  }
}
