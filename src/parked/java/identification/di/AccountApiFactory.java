package identification.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import identification.api.IdentificationApi2;

@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountApiFactory implements h_2<IdentificationApi2> {
  private final IdentificationModule module;

  public AccountApiFactory(IdentificationModule module) {
    this.module = module;
  }

  @Override
  public IdentificationApi2 get() {
    return provideAccountApi(module);
  }

  public static AccountApiFactory create(IdentificationModule module) {
    return new AccountApiFactory(module);
  }

  /**
   * Each call goes to the module, which builds a new client with default settings every time.
   */
  public static IdentificationApi2 provideAccountApi(IdentificationModule module) {
    return p_2.f(module.provideAccountApi());
  }
}
