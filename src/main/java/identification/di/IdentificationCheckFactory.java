/*
 * Produces the IdentificationPresenter for account-scoped consumers by gathering four dependencies
 * from providers and passing them to IdentificationModule.provideIdentificationCheck. The
 * constructor only stores the module and the providers, and nothing is resolved until get() is
 * called. Each get() pulls a current value from every provider and then builds the presenter
 * through the module. Only the presenter is null-checked.
 */
package identification.di;

import app.di2.Provider2;
import app.identification2.IdentificationPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import identification.api.IdentificationApi2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.idrequest.model.IdRequestApi;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class IdentificationCheckFactory implements Factory<IdentificationPresenter> {
  private final IdentificationModule module;

  private final Provider2<IdRequestApi> idRequestModelProvider;

  private final Provider2<AuthSession> authObjectsProvider;

  private final Provider2<IdentificationApi2> accountApiProvider;

  private final Provider2<Scheduler> schedulerProvider;

  public IdentificationCheckFactory(
      IdentificationModule module,
      Provider2<IdRequestApi> idRequestModelProvider,
      Provider2<AuthSession> authObjectsProvider,
      Provider2<IdentificationApi2> accountApiProvider,
      Provider2<Scheduler> schedulerProvider) {
    this.module = module;
    this.idRequestModelProvider = idRequestModelProvider;
    this.authObjectsProvider = authObjectsProvider;
    this.accountApiProvider = accountApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public IdentificationPresenter get() {
    // Providers are queried in argument order on every call. No dependency is cached here, so
    // whether instances are reused depends on the providers passed in.
    return provideIdentificationCheck(
        module,
        idRequestModelProvider.get(),
        authObjectsProvider.get(),
        accountApiProvider.get(),
        schedulerProvider.get());
  }

  public static IdentificationCheckFactory create(
      IdentificationModule module,
      Provider2<IdRequestApi> idRequestModelProvider,
      Provider2<AuthSession> authObjectsProvider,
      Provider2<IdentificationApi2> accountApiProvider,
      Provider2<Scheduler> schedulerProvider) {
    return new IdentificationCheckFactory(
        module,
        idRequestModelProvider,
        authObjectsProvider,
        accountApiProvider,
        schedulerProvider);
  }

  public static IdentificationPresenter provideIdentificationCheck(
      IdentificationModule module,
      IdRequestApi idRequestModel,
      AuthSession authSession,
      IdentificationApi2 accountApi,
      Scheduler scheduler) {
    // The arguments, including a null scheduler, are passed through unchecked. A null presenter
    // from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provideIdentificationCheck(
            idRequestModel, authSession, accountApi, scheduler));
  }
}
