/*
 * Dagger members injector that fills the five dependencies of an existing PriorityPresenter.
 * injectMembers uses the same order and injectors as PriorityPresenterFactory.get. The static
 * injectModel here is the same method the factory calls for the repository.
 */
package ru.mw.priority;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import dagger.MembersInjector;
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
public final class PriorityPresenterMembersInjector implements MembersInjector<PriorityPresenter> {
  private final Provider2<Logger2> firstProvider;

  private final Provider2<Scheduler> secondProvider;

  private final Provider2<AccountProvider> thirdProvider;

  private final Provider2<ContextProvider> fourthProvider;

  private final Provider2<PriorityRepository> fifthProvider;

  public PriorityPresenterMembersInjector(Provider2<Logger2> firstProvider,
      Provider2<Scheduler> secondProvider, Provider2<AccountProvider> thirdProvider,
      Provider2<ContextProvider> fourthProvider, Provider2<PriorityRepository> fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public void injectMembers(PriorityPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, firstProvider.get());
    MviInjector.injectModelSource(instance, secondProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, thirdProvider.get());
    MviPresenterInjector.injectContextProvider(instance, fourthProvider.get());
    // The repository goes through this class's own injectModel, since the field it sets, model, is
    // declared on PriorityPresenter.
    injectModel(instance, fifthProvider.get());
  }

  public static MembersInjector<PriorityPresenter> create(Provider2<Logger2> firstProvider,
      Provider2<Scheduler> secondProvider, Provider2<AccountProvider> thirdProvider,
      Provider2<ContextProvider> fourthProvider, Provider2<PriorityRepository> fifthProvider) {
    return new PriorityPresenterMembersInjector(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  /**
   * The signature names the field this method writes. Since it assigns the field directly, the
   * field must stay visible to this package and keep that name.
   */
  @InjectedFieldSignature("ru.mw.priority.PriorityPresenter.model")
  public static void injectModel(PriorityPresenter instance, PriorityRepository model) {
    // No check is made, so a null repository is stored as given.
    instance.model = model;
  }
}
