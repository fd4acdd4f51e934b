package identification.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import ru.mw.identification.idrequest.model.IdRequestApi;

@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class IdRequestModelFactory implements h_2<IdRequestApi> {
  private final IdentificationModule module;

  public IdRequestModelFactory(IdentificationModule module) {
    this.module = module;
  }

  @Override
  public IdRequestApi get() {
    return provideIdRequestModel(module);
  }

  public static IdRequestModelFactory create(IdentificationModule module) {
    return new IdRequestModelFactory(module);
  }

  /**
   * Each call goes to the module, which builds a new client factory and service every time.
   */
  public static IdRequestApi provideIdRequestModel(IdentificationModule module) {
    return p_2.f(module.provideIdRequestModel());
  }
}
