/*
 * Fills the dependencies of a ReplenishmentPresenter that was created somewhere else, as opposed
 * to the factory, which creates and fills in one step. injectMembers takes one value from each of
 * the five providers, in the same order the factory uses. It hands them to the static setters of
 * the base presenter, the MVI layers and this class. injectReplenishmentModel writes the
 * presenter's replenishmentModel field directly, so that field must be reachable from this
 * package. The factory calls the same setter.
 */
package ru.mw.replenishment;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import dagger.MembersInjector;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import replenishment.ReplenishmentService;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class ReplenishmentPresenterMembersInjector implements MembersInjector<ReplenishmentPresenter> {
  private final Provider2<Logger2> sourceProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> routerProvider;

  private final Provider2<ReplenishmentService> replenishmentModelProvider;

  public ReplenishmentPresenterMembersInjector(Provider2<Logger2> sourceProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> routerProvider,
      Provider2<ReplenishmentService> replenishmentModelProvider) {
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.replenishmentModelProvider = replenishmentModelProvider;
  }

  @Override
  public void injectMembers(ReplenishmentPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, sourceProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
    injectReplenishmentModel(instance, replenishmentModelProvider.get());
  }

  /**
   * Returns the result typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ReplenishmentPresenter> create(Provider2<Logger2> sourceProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> routerProvider,
      Provider2<ReplenishmentService> replenishmentModelProvider) {
    return new ReplenishmentPresenterMembersInjector(sourceProvider, schedulerProvider, interactorProvider, routerProvider, replenishmentModelProvider);
  }

  /**
   * The annotation string names the field this setter writes. It has to keep matching the
   * presenter's full field name.
   */
  @InjectedFieldSignature("ru.mw.replenishment.ReplenishmentPresenter.replenishmentModel")
  public static void injectReplenishmentModel(ReplenishmentPresenter instance,
      ReplenishmentService replenishmentModel) {
    instance.replenishmentModel = replenishmentModel;
  }
}
