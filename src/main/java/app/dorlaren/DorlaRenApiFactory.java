/*
 * Dagger factory for DorlaRenApi. Both get() and the static provideDorlaRenApi call the module's
 * provider method, and checkNotNullFromProvides rejects a null result. Each get() goes back to the
 * module, so sharing one instance relies on the module's own cache.
 */
package app.dorlaren;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.history.di.HistoryScope")
public final class DorlaRenApiFactory implements Factory<DorlaRenApi> {
  private final DorlaRenModule module;

  public DorlaRenApiFactory(DorlaRenModule module) {
    this.module = module;
  }

  @Override
  public DorlaRenApi get() {
    return provideDorlaRenApi(module);
  }

  public static DorlaRenApiFactory create(DorlaRenModule module) {
    return new DorlaRenApiFactory(module);
  }

  public static DorlaRenApi provideDorlaRenApi(DorlaRenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDorlaRenApi());
  }
}
