/*
 * Dagger factory for PriorityPresenter that holds five providers. On each get() it builds a new
 * presenter with its empty constructor. It then injects, in order, a logger, a Scheduler as the
 * model source, an account provider, a context provider and a PriorityRepository as the model. The
 * first four go through the shared base and MVI injectors. The repository goes through
 * PriorityPresenterMembersInjector.injectModel, which writes the field directly.
 */
package ru.mw.priority;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import app.priority.PriorityRepository;
import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class PriorityPresenterFactory
implements Factory<PriorityPresenter> {
  private final Provider2<Logger2> firstProvider;

  private final Provider2<Scheduler> secondProvider;

  private final Provider2<AccountProvider> thirdProvider;

  private final Provider2<ContextProvider> fourthProvider;

  private final Provider2<PriorityRepository> fifthProvider;

  public PriorityPresenterFactory(Provider2<Logger2> firstProvider,
      Provider2<Scheduler> secondProvider, Provider2<AccountProvider> thirdProvider,
      Provider2<ContextProvider> fourthProvider, Provider2<PriorityRepository> fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public PriorityPresenter get() {
    // Fields are set after construction, one provider get() per field per call, so nothing
    // injected is available inside the constructor.
    PriorityPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, firstProvider.get());
    MviInjector.injectModelSource(instance, secondProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, thirdProvider.get());
    MviPresenterInjector.injectContextProvider(instance, fourthProvider.get());
    PriorityPresenterMembersInjector.injectModel(instance, fifthProvider.get());
    return instance;
  }

  public static PriorityPresenterFactory create(Provider2<Logger2> firstProvider,
      Provider2<Scheduler> secondProvider, Provider2<AccountProvider> thirdProvider,
      Provider2<ContextProvider> fourthProvider, Provider2<PriorityRepository> fifthProvider) {
    return new PriorityPresenterFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  /**
   * Returns a presenter with nothing injected.
   */
  public static PriorityPresenter newInstance() {
    return new PriorityPresenter();
  }
}
