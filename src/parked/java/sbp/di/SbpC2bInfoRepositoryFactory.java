package sbp.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository;

/**
 * Factory that hands out the repository from SbpC2bModule; every get asks the module again.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.ActivityScope")
public final class SbpC2bInfoRepositoryFactory implements h_2<SbpC2bInfoRepository> {
  private final SbpC2bModule provider;

  public SbpC2bInfoRepositoryFactory(SbpC2bModule provider) {
    this.provider = provider;
  }

  @Override
  public SbpC2bInfoRepository get() {
    return provideSbpC2bInfoRepository(provider);
  }

  public static SbpC2bInfoRepository provideSbpC2bInfoRepository(SbpC2bModule instance) {
    return p_2.f(instance.provideSbpC2bInfoRepository());
  }

  /**
   * Each call wraps the module in a new factory.
   */
  public static SbpC2bInfoRepositoryFactory create(SbpC2bModule provider) {
    return new SbpC2bInfoRepositoryFactory(provider);
  }
}
