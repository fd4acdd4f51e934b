/*
 * Supplies the IdRequestApi service to account-scoped consumers;
 * IdentificationModule.provideIdRequestModel builds it with bearer-auth networking, and this class
 * adds a non-null check.
 */
package identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.identification.idrequest.model.IdRequestApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class IdRequestModelFactory implements Factory<IdRequestApi> {
  private final IdentificationModule module;

  public IdRequestModelFactory(IdentificationModule module) {
    this.module = module;
  }

  /**
   * Each call goes through the module, which creates a new NetworkClientFactory and service; this
   * factory keeps no instance between calls.
   */
  @Override
  public IdRequestApi get() {
    return provideIdRequestModel(module);
  }

  public static IdRequestModelFactory create(IdentificationModule module) {
    return new IdRequestModelFactory(module);
  }

  public static IdRequestApi provideIdRequestModel(IdentificationModule module) {
    // Fails with a NullPointerException rather than returning null if the module yields none.
    return Preconditions.checkNotNullFromProvides(module.provideIdRequestModel());
  }
}
