/*
 * Supplies InAppUpdatePresenter objects. It passes the update manager and the authenticated
 * application to the constructor, then injects the logger and the model-source scheduler
 * afterwards. Each get() builds a new presenter and reads every provider once. Unlike the
 * token-settings factory, it injects no account or context provider.
 */
package ru.mw.update.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.mvi.MviInjector;
import ru.mw.update.InAppUpdateManager;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class UpdatePresenterFactory implements Factory<InAppUpdatePresenter> {
  private final Provider<InAppUpdateManager> updateController;

  private final Provider<AuthenticatedApplication> application;

  private final Provider<Logger2> interactor;

  private final Provider<Scheduler> scheduler;

  public UpdatePresenterFactory(Provider<InAppUpdateManager> updateController,
      Provider<AuthenticatedApplication> application, Provider<Logger2> interactor,
      Provider<Scheduler> scheduler) {
    this.updateController = updateController;
    this.application = application;
    this.interactor = interactor;
    this.scheduler = scheduler;
  }

  @Override
  public InAppUpdatePresenter get() {
    // Constructor arguments are resolved before the member injections, so the presenter already
    // holds its update manager and application when the logger and scheduler are set.
    InAppUpdatePresenter instance = newInstance(updateController.get(), application.get());
    BasePresenterMembersInjector.injectMLogger(instance, interactor.get());
    MviInjector.injectModelSource(instance, scheduler.get());
    return instance;
  }

  public static UpdatePresenterFactory create(Provider<InAppUpdateManager> updateController,
      Provider<AuthenticatedApplication> application, Provider<Logger2> interactor,
      Provider<Scheduler> scheduler) {
    return new UpdatePresenterFactory(updateController, application, interactor, scheduler);
  }

  /**
   * Constructs the presenter from explicit arguments only; the logger and scheduler members are
   * left unset until something like UpdatePresenterMembersInjector fills them.
   */
  public static InAppUpdatePresenter newInstance(InAppUpdateManager updateController,
      AuthenticatedApplication application) {
    return new InAppUpdatePresenter(updateController, application);
  }
}
