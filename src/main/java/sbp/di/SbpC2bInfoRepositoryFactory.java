/*
 * A Dagger factory that returns whatever SbpC2bModule.provideSbpC2bInfoRepository produces. The
 * field named provider holds the module itself. get forwards to the static helper, which adds the
 * not-null check.
 */
package sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SbpC2bInfoRepositoryFactory implements Factory<SbpC2bInfoRepository> {
  private final SbpC2bModule provider;

  public SbpC2bInfoRepositoryFactory(SbpC2bModule provider) {
    this.provider = provider;
  }

  @Override
  public SbpC2bInfoRepository get() {
    return provideSbpC2bInfoRepository(provider);
  }

  public static SbpC2bInfoRepository provideSbpC2bInfoRepository(SbpC2bModule instance) {
    // A null return from the module makes checkNotNullFromProvides throw rather than hand out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideSbpC2bInfoRepository());
  }

  public static SbpC2bInfoRepositoryFactory create(SbpC2bModule provider) {
    return new SbpC2bInfoRepositoryFactory(provider);
  }
}
