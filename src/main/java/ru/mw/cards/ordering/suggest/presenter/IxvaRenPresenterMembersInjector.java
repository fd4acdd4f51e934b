/*
 * Fills the four non-constructor dependencies of an IxvaRenPresenter that has already been built:
 * logger, scheduler, account provider and context provider. Each one is handed to a static
 * injector on the presenter's base types. The class holds only providers and no presenter state,
 * so one instance can inject any number of presenters. The repository is not set here, so a
 * presenter handled this way must already have received its repository through its constructor.
 */
package ru.mw.cards.ordering.suggest.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@QualifierMetadata
@DaggerGenerated
public final class IxvaRenPresenterMembersInjector implements MembersInjector<IxvaRenPresenter> {
  private final Provider<Logger2> lifecycle;

  private final Provider<Scheduler> scheduler;

  /**
   * Despite its name, this provider supplies the AccountProvider passed to injectAccountProvider.
   */
  private final Provider<AccountProvider> model;

  private final Provider<ContextProvider> intentSource;

  public IxvaRenPresenterMembersInjector(Provider<Logger2> lifecycle,
      Provider<Scheduler> scheduler, Provider<AccountProvider> model,
      Provider<ContextProvider> intentSource) {
    this.lifecycle = lifecycle;
    this.scheduler = scheduler;
    this.model = model;
    this.intentSource = intentSource;
  }

  /**
   * Each call takes values from the providers again. The order matches
   * IxvaRenPresenterFactory.get(), so both paths leave a presenter in the same state.
   */
  @Override
  public void injectMembers(IxvaRenPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, lifecycle.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, model.get());
    MviPresenterInjector.injectContextProvider(instance, intentSource.get());
  }

  /**
   * Returns the injector through its MembersInjector interface. The argument order must match the
   * constructor, because the two Provider<...> parameters in the middle differ only in their type
   * argument.
   */
  public static MembersInjector<IxvaRenPresenter> create(Provider<Logger2> lifecycle,
      Provider<Scheduler> scheduler, Provider<AccountProvider> model,
      Provider<ContextProvider> intentSource) {
    return new IxvaRenPresenterMembersInjector(lifecycle, scheduler, model, intentSource);
  }
}
