/*
 * Builds IxvaRenPresenter instances for Dagger in two stages. The repository goes into the
 * constructor. The logger, scheduler, account provider and context provider are then set on the
 * new object through the static injectors of the presenter's base types. Every get() call asks all
 * five providers again, so whether two presenters share a dependency depends only on how each
 * provider is scoped. The field names do not follow the types they hold, so go by each field's
 * declared Provider type.
 */
package ru.mw.cards.ordering.suggest.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.ordering.suggest.model.IxvaRenRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@ScopeMetadata("ru.mw.cards.ordering.suggest.api.IxvaRenScope")
@QualifierMetadata
@DaggerGenerated
public final class IxvaRenPresenterFactory implements Factory<IxvaRenPresenter> {
  private final Provider<IxvaRenRepository> model;

  /**
   * Supplies the Logger2 that get() passes to BasePresenterMembersInjector.injectMLogger.
   */
  private final Provider<Logger2> lifecycle;

  private final Provider<Scheduler> scheduler;

  /**
   * Supplies the AccountProvider that get() passes to MviPresenterInjector.injectAccountProvider.
   */
  private final Provider<AccountProvider> viewStateSource;

  /**
   * Supplies the ContextProvider that get() passes to MviPresenterInjector.injectContextProvider.
   */
  private final Provider<ContextProvider> intentSource;

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public IxvaRenPresenterFactory(Provider<IxvaRenRepository> model,
      Provider<Logger2> lifecycle, Provider<Scheduler> scheduler,
      Provider<AccountProvider> viewStateSource, Provider<ContextProvider> intentSource) {
    this.model = model;
    this.lifecycle = lifecycle;
    this.scheduler = scheduler;
    this.viewStateSource = viewStateSource;
    this.intentSource = intentSource;
  }

  @Override
  public IxvaRenPresenter get() {
    // The constructor has to run first because the member injectors need an existing instance. The
    // four injections that follow use the same order as IxvaRenPresenterMembersInjector.
    IxvaRenPresenter instance = newInstance(model.get());
    BasePresenterMembersInjector.injectMLogger(instance, lifecycle.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, viewStateSource.get());
    MviPresenterInjector.injectContextProvider(instance, intentSource.get());
    return instance;
  }

  /**
   * Static entry point that wraps the same five providers as the constructor, in the same
   * parameter order.
   */
  public static IxvaRenPresenterFactory create(Provider<IxvaRenRepository> model,
      Provider<Logger2> lifecycle, Provider<Scheduler> scheduler,
      Provider<AccountProvider> viewStateSource, Provider<ContextProvider> intentSource) {
    return new IxvaRenPresenterFactory(model, lifecycle, scheduler, viewStateSource, intentSource);
  }

  /**
   * Runs the constructor alone. A presenter made here has none of the four member dependencies set
   * until a members injector is applied to it.
   */
  public static IxvaRenPresenter newInstance(IxvaRenRepository model) {
    return new IxvaRenPresenter(model);
  }
}
