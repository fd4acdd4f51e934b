/*
 * Builds the subscriptions list dependency graph from one SbpC2BSubscriptionsListDependencies
 * given to the builder, and the root component wraps four of its accessors as Providers. Two child
 * components read those Providers straight from the root. One builds the list view model. The
 * other builds the delete-result view model from a SbpC2BSubscriptionDeleteResolution supplied
 * through its own builder. Each child keeps its view model in a DoubleCheck, so it is built once
 * per child instance. Every call to subscriptionsListComponent() or deleteResultBuilder() makes a
 * new child, and so a new view model.
 */
package ru.mw.sbp.c2b.subscriptionsList.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi;
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution;
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResultViewModel;
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewModel;

@DaggerGenerated
public final class DaggerSubscriptionsListComponent {
  private DaggerSubscriptionsListComponent() {
  }

  public static SubscriptionsListComponentBuilder builder() {
    return new SubscriptionsListComponentBuilder();
  }

  public static final class SubscriptionsListComponentBuilder {
    private SbpC2BSubscriptionsListDependencies module;

    private SubscriptionsListComponentBuilder() {
    }

    /**
     * Rejects null at once with NullPointerException; a second call replaces the earlier value.
     */
    public SubscriptionsListComponentBuilder setModule(SbpC2BSubscriptionsListDependencies module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SbpSubscriptionsListComponent build() {
      // Throws IllegalStateException when setModule was never called, so a component is never
      // built without its dependencies.
      Preconditions.checkBuilderRequirement(module, SbpC2BSubscriptionsListDependencies.class);
      return new SubscriptionsListComponentImpl(module);
    }
  }

  private static final class SubscriptionsListComponentImpl implements SbpSubscriptionsListComponent {
    /**
     * Self reference handed to child components so they can read this component's Provider fields.
     */
    private final SubscriptionsListComponentImpl component = this;

    private Provider<KNWalletAnalytics> knWalletAnalyticsProvider;

    private Provider<AutomaticAnalytics> automaticAnalyticsProvider;

    private Provider<SbpC2bSubscriptionsListApi> subscriptionsApiProvider;

    private Provider<ClaimTitled> claimProvider;

    private SubscriptionsListComponentImpl(SbpC2BSubscriptionsListDependencies module) {

      initialize(module);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SbpC2BSubscriptionsListDependencies module) {
      // The four Providers hold only the dependencies object and call it on every get(), with no
      // caching; any sharing comes from what the dependencies return.
      this.knWalletAnalyticsProvider = new KNWalletAnalyticsProvider(module);
      this.automaticAnalyticsProvider = new AutomaticAnalyticsProvider(module);
      this.subscriptionsApiProvider = new SubscriptionsApiProvider(module);
      this.claimProvider = new ClaimProvider(module);
    }

    @Override
    public SbpC2BSubscriptionDeleteResultComponent.Builder deleteResultBuilder() {
      // Each call returns a fresh builder bound to this component, so separate delete-result
      // components share the root Providers but nothing else.
      return new DeleteResultComponentBuilderImpl(component);
    }

    @Override
    public SbpC2BSubscriptionsListComponent subscriptionsListComponent() {
      // Each call makes a new child with its own DoubleCheck, so two calls give two separate list
      // view models.
      return new SubscriptionsListViewModelComponentImpl(component);
    }

    private static final class KNWalletAnalyticsProvider implements Provider<KNWalletAnalytics> {
      private final SbpC2BSubscriptionsListDependencies module;

      KNWalletAnalyticsProvider(SbpC2BSubscriptionsListDependencies module) {
        this.module = module;
      }

      @Override
      public KNWalletAnalytics get( ) {
        // checkNotNullFromComponent throws NullPointerException if the dependencies return null,
        // instead of passing null on into a view model.
        return Preconditions.checkNotNullFromComponent(module.knWalletAnalytics());
      }
    }

    private static final class AutomaticAnalyticsProvider implements Provider<AutomaticAnalytics> {
      private final SbpC2BSubscriptionsListDependencies module;

      AutomaticAnalyticsProvider(SbpC2BSubscriptionsListDependencies module) {
        this.module = module;
      }

      @Override
      public AutomaticAnalytics get( ) {
        return Preconditions.checkNotNullFromComponent(module.automaticAnalytics());
      }
    }

    private static final class SubscriptionsApiProvider implements Provider<SbpC2bSubscriptionsListApi> {
      private final SbpC2BSubscriptionsListDependencies module;

      SubscriptionsApiProvider(SbpC2BSubscriptionsListDependencies module) {
        this.module = module;
      }

      @Override
      public SbpC2bSubscriptionsListApi get( ) {
        return Preconditions.checkNotNullFromComponent(module.api());
      }
    }

    private static final class ClaimProvider implements Provider<ClaimTitled> {
      private final SbpC2BSubscriptionsListDependencies module;

      ClaimProvider(SbpC2BSubscriptionsListDependencies module) {
        this.module = module;
      }

      @Override
      public ClaimTitled get( ) {
        // The ClaimTitled value comes from the dependencies' loginRepository() accessor.
        return Preconditions.checkNotNullFromComponent(module.loginRepository());
      }
    }
  }

  private static final class SubscriptionsListViewModelComponentImpl implements SbpC2BSubscriptionsListComponent {
    private final SbpSubscriptionsListModule module;

    private final SubscriptionsListViewModelComponentImpl component = this;

    private Provider<SbpC2BSubscriptionsListViewModel> viewModelProvider;

    private final SubscriptionsListComponentImpl subscriptionsComponent;

    private SubscriptionsListViewModelComponentImpl(SubscriptionsListComponentImpl subscriptionsComponent) {
      this.subscriptionsComponent = subscriptionsComponent;
      // A new SbpSubscriptionsListModule is made per child; that module's provide methods build
      // the view model.
      this.module = new SbpSubscriptionsListModule();
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps the first view model built and returns it on later provideViewModel
      // calls on this child, so the root Providers are read only at that first call.
      this.viewModelProvider = DoubleCheck.provider(SubscriptionsListViewModelFactory.create(module, subscriptionsComponent.subscriptionsApiProvider, subscriptionsComponent.claimProvider, subscriptionsComponent.knWalletAnalyticsProvider, subscriptionsComponent.automaticAnalyticsProvider));
    }

    @Override
    public SbpC2BSubscriptionsListViewModel provideViewModel() {
      return viewModelProvider.get();
    }
  }

  private static final class DeleteResultComponentBuilderImpl implements SbpC2BSubscriptionDeleteResultComponent.Builder {
    private SbpC2BSubscriptionDeleteResolution resolution;

    private final SubscriptionsListComponentImpl component;

    private DeleteResultComponentBuilderImpl(SubscriptionsListComponentImpl component) {
      this.component = component;
    }

    @Override
    public DeleteResultComponentBuilderImpl setResolution(SbpC2BSubscriptionDeleteResolution resolution) {
      // A null resolution fails here, before build is reached.
      this.resolution = Preconditions.checkNotNull(resolution);
      return this;
    }

    @Override
    public SbpC2BSubscriptionDeleteResultComponent build() {
      Preconditions.checkBuilderRequirement(resolution, SbpC2BSubscriptionDeleteResolution.class);
      // Each built component gets its own module instance and the resolution captured by this
      // builder.
      return new DeleteResultComponentImpl(component, new SbpSubscriptionsListModule(), resolution);
    }
  }

  private static final class DeleteResultComponentImpl implements SbpC2BSubscriptionDeleteResultComponent {
    private final DeleteResultComponentImpl component = this;

    private Provider<SbpC2BSubscriptionDeleteResolution> resolutionProvider;

    private Provider<SbpC2BSubscriptionDeleteResultViewModel> deleteResultViewModelProvider;

    private final SubscriptionsListComponentImpl parentComponent;

    private DeleteResultComponentImpl(SubscriptionsListComponentImpl parentComponent, SbpSubscriptionsListModule module, SbpC2BSubscriptionDeleteResolution resolutionParam) {
      this.parentComponent = parentComponent;
      initialize(module, resolutionParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SbpSubscriptionsListModule module, final SbpC2BSubscriptionDeleteResolution resolutionParam) {
      // Wraps the fixed resolution so the factory can take it like any other Provider; every get()
      // returns that same object.
      this.resolutionProvider = InstanceFactory.create(resolutionParam);
      // Only the two analytics Providers come from the parent; the delete-result view model takes
      // neither the API nor the claim Provider.
      this.deleteResultViewModelProvider = DoubleCheck.provider(DeleteResultViewModelFactory.create(module, resolutionProvider, parentComponent.knWalletAnalyticsProvider, parentComponent.automaticAnalyticsProvider));
    }

    @Override
    public SbpC2BSubscriptionDeleteResultViewModel provideViewModel() {
      return deleteResultViewModelProvider.get();
    }
  }
}
