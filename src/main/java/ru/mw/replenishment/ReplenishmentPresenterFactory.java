/*
 * Builds a ready-to-use ReplenishmentPresenter for an activity-scoped graph. get() first creates a
 * bare presenter with the no-argument constructor. It then fills five dependencies, taking a fresh
 * value from each provider on every call. The order is the base presenter's logger, then the
 * MVI-layer values, and last the presenter's own ReplenishmentService field. The static create and
 * newInstance let a generated component build the factory or a bare presenter without going
 * through get().
 */
package ru.mw.replenishment;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import replenishment.ReplenishmentService;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ReplenishmentPresenterFactory implements Factory<ReplenishmentPresenter> {
  private final Provider2<Logger2> sourceProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> routerProvider;

  private final Provider2<ReplenishmentService> replenishmentModelProvider;

  public ReplenishmentPresenterFactory(Provider2<Logger2> sourceProvider,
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
  public ReplenishmentPresenter get() {
    // The presenter returned here has none of its dependencies yet. It must not be handed out
    // until every inject call below has run.
    ReplenishmentPresenter instance = newInstance();
    // Goes base class first, then the MVI layers, then the subclass field, so each layer's setter
    // finds its superclass already filled.
    BasePresenterMembersInjector.injectMLogger(instance, sourceProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
    // Reuses the members injector's static setter, so the field assignment for replenishmentModel
    // is written in one place only.
    ReplenishmentPresenterMembersInjector.injectReplenishmentModel(instance, replenishmentModelProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers and resolves none of them. Nothing is fetched until get() runs.
   */
  public static ReplenishmentPresenterFactory create(Provider2<Logger2> sourceProvider,
      Provider2<Scheduler> schedulerProvider,
      Provider2<AccountProvider> interactorProvider,
      Provider2<ContextProvider> routerProvider,
      Provider2<ReplenishmentService> replenishmentModelProvider) {
    return new ReplenishmentPresenterFactory(sourceProvider, schedulerProvider, interactorProvider, routerProvider, replenishmentModelProvider);
  }

  public static ReplenishmentPresenter newInstance() {
    return new ReplenishmentPresenter();
  }
}
