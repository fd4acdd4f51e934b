/*
 * Builds the dependency graph for the LandaZa binding and unbinding screens from a
 * LandaZaDependencies instance, which must be passed to LandaZaComponentBuilder.setModule before
 * build. LandaZaComponentImpl turns each dependency getter into a provider that calls the getter
 * again on every get, and its two accessors create fresh child components on each call. A
 * BindingComponentImpl holds one LandaZaResultHolder that is shared by the binding and result
 * screen components built from it. Each screen component carries its own arguments and caches its
 * view model with DoubleCheck. The unbinding components take only root providers and likewise
 * cache one view model per component instance.
 */
package ru.mw.landaza.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.di2.Provider2;

import app.landaza.factory.LandaZaBindingComponent;
import app.landaza.factory.LandaZaBindingFeatureComponent;
import app.landaza.factory.LandaZaBindingModule;
import app.landaza.factory.LandaZaBindingResultComponent;
import app.landaza.factory.LandaZaBindingResultModule;
import app.landaza.factory.LandaZaBindingResultViewModelFactory;
import app.landaza.factory.LandaZaBindingViewModelFactory;
import app.landaza.factory.LandaZaModelFactory;
import app.landaza.factory.LandaZaModule;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.cards.api.CardTokenizationApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.landaza.binding.view.LandaZaBindingFragment;
import ru.mw.landaza.binding.view.LandaZaBindingResultFragment;
import ru.mw.landaza.binding.viewModel.LandaZaBindingResultViewModel;
import ru.mw.landaza.binding.viewModel.LandaZaBindingViewModel;
import ru.mw.landaza.model.LandaZaModel;
import ru.mw.landaza.model.LandaZaResultHolder;
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel;
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel;
import ru.mw.qlogger.Logger2;

import market.MarketConstProvider;

import landaza.unbinding.di.LandaZaUnbindingComponent;
import landaza.unbinding.di.LandaZaUnbindingComponentProvider;
import landaza.unbinding.di.LandaZaUnbindingModule;
import landaza.unbinding.di.LandaZaUnbindingResultComponent;
import landaza.unbinding.di.LandaZaUnbindingResultModule;
import landaza.unbinding.di.LandaZaUnbindingResultViewModelFactory;
import landaza.unbinding.di.LandaZaUnbindingViewModelFactory;

/**
 * Dagger wiring for Mir Pay. One LandaZaComponentImpl is built from LandaZaDependencies, and the
 * binding and unbinding components are created from it on demand.
 */
@DaggerGenerated
public final class DaggerLandaZaComponent {
  /**
   * Private, so the graph is reached only through builder.
   */
  private DaggerLandaZaComponent() {
  }

  /** The tree's factories take Provider2; dagger's InstanceFactory and DoubleCheck give javax Providers. */
  private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
    // The method reference calls provider.get on every Provider2.get. A DoubleCheck therefore
    // keeps its caching through the adapter, and an InstanceFactory keeps returning its single
    // instance.
    return provider::get;
  }

  /**
   * Each call returns a new, empty builder; setModule must be called before build.
   */
  public static LandaZaComponentBuilder builder() {
    return new LandaZaComponentBuilder();
  }

  /**
   * Builds one binding screen component. Both setCardId and setCardAlias must be called before
   * build, or checkBuilderRequirement throws IllegalStateException.
   */
  private static final class BindingFragmentBuilder implements LandaZaBindingComponent.Builder {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final BindingComponentImpl bindingComponentImpl;

    /**
     * Boxed so that null can mark a value that has not been set for the check in build.
     */
    private Long longArg;

    private String stringArg;

    private BindingFragmentBuilder(LandaZaComponentImpl landaZaComponentImpl,
        BindingComponentImpl bindingComponentImpl) {
      this.landaZaComponentImpl = landaZaComponentImpl;
      this.bindingComponentImpl = bindingComponentImpl;
    }

    @Override
    public BindingFragmentBuilder setCardId(long arg) {
      // The long argument is autoboxed and so never null; this check never fails, and an unset id
      // is caught only in build.
      this.longArg = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public BindingFragmentBuilder setCardAlias(String arg) {
      // A null alias throws NullPointerException here rather than at build.
      this.stringArg = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public LandaZaBindingComponent build() {
      Preconditions.checkBuilderRequirement(longArg, Long.class);
      Preconditions.checkBuilderRequirement(stringArg, String.class);
      // Every build call makes a new component with a fresh module and its own view model cache.
      // All of those components share this builder's BindingComponentImpl and therefore its result
      // holder.
      return new BindingFragmentComponentImpl(landaZaComponentImpl, bindingComponentImpl, new LandaZaBindingModule(), longArg, stringArg);
    }
  }

  /**
   * Same pattern as BindingFragmentBuilder, but the required arguments are the bind result and the
   * card alias.
   */
  private static final class BindingResultFragmentBuilder implements LandaZaBindingResultComponent.Builder {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final BindingComponentImpl bindingComponentImpl;

    private LandaZaBindingResultFragment.BindResult bindResult;

    private String stringArg;

    private BindingResultFragmentBuilder(LandaZaComponentImpl landaZaComponentImpl,
        BindingComponentImpl bindingComponentImpl) {
      this.landaZaComponentImpl = landaZaComponentImpl;
      this.bindingComponentImpl = bindingComponentImpl;
    }

    @Override
    public BindingResultFragmentBuilder setBindResult(LandaZaBindingResultFragment.BindResult arg) {
      this.bindResult = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public BindingResultFragmentBuilder setCardAlias(String arg) {
      this.stringArg = Preconditions.checkNotNull(arg);
      return this;
    }

    @Override
    public LandaZaBindingResultComponent build() {
      Preconditions.checkBuilderRequirement(bindResult, LandaZaBindingResultFragment.BindResult.class);
      Preconditions.checkBuilderRequirement(stringArg, String.class);
      // The result component receives the same BindingComponentImpl as the binding screen, which
      // is how both view models get the same LandaZaResultHolder.
      return new BindingResultFragmentComponentImpl(landaZaComponentImpl, bindingComponentImpl, new LandaZaBindingResultModule(), bindResult, stringArg);
    }
  }

  private static final class BindingResultFragmentComponentImpl implements LandaZaBindingResultComponent {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final BindingComponentImpl bindingComponentImpl;

    private final BindingResultFragmentComponentImpl bindingResultFragmentComponentImpl = this;

    private Provider2<LandaZaBindingResultFragment.BindResult> bindResultProvider;

    private Provider2<String> stringProvider;

    private Provider2<LandaZaBindingResultViewModel> bindingResultViewModelProvider;

    private BindingResultFragmentComponentImpl(LandaZaComponentImpl landaZaComponentImpl,
        BindingComponentImpl bindingComponentImpl,
        LandaZaBindingResultModule landaZaBindingResultModuleParam,
        LandaZaBindingResultFragment.BindResult bindResultParam,
        String cardAliasParam) {
      this.landaZaComponentImpl = landaZaComponentImpl;
      this.bindingComponentImpl = bindingComponentImpl;
      initialize(landaZaBindingResultModuleParam, bindResultParam, cardAliasParam);
    }

    private void initialize(final LandaZaBindingResultModule landaZaBindingResultModuleParam,
        final LandaZaBindingResultFragment.BindResult bindResultParam, final String cardAliasParam) {
      // The factory call below reads these fields when it runs, so they must be assigned first;
      // otherwise it would receive null providers.
      this.stringProvider = provider2(InstanceFactory.create(cardAliasParam));
      this.bindResultProvider = provider2(InstanceFactory.create(bindResultParam));
      // DoubleCheck creates the view model lazily on the first getViewModel and then returns that
      // same instance for this component. bindingModelProvider comes from the parent
      // BindingComponentImpl, so the binding and result screens built from one feature component
      // share a LandaZaResultHolder.
      this.bindingResultViewModelProvider = provider2(DoubleCheck.provider(LandaZaBindingResultViewModelFactory.create(landaZaBindingResultModuleParam, stringProvider, bindResultProvider, bindingComponentImpl.bindingModelProvider, landaZaComponentImpl.qloggerProvider, landaZaComponentImpl.knWalletAnalyticsProvider)));
    }

    /**
     * The body is empty, so this component injects nothing into the fragment; the view model is
     * reached only through provideViewModel.
     */
    @Override
    public void inject(LandaZaBindingResultFragment arg0) {
    }

    @Override
    public LandaZaBindingResultViewModel provideViewModel() {
      // The first call builds the view model, and later calls on this component return that same
      // instance.
      return bindingResultViewModelProvider.get();
    }
  }

  /**
   * Component for one binding screen, holding the card id and alias as fixed instances.
   */
  private static final class BindingFragmentComponentImpl implements LandaZaBindingComponent {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final BindingComponentImpl bindingComponentImpl;

    private final BindingFragmentComponentImpl bindingFragmentComponentImpl = this;

    private Provider2<Long> longProvider;

    private Provider2<String> stringProvider;

    private Provider2<LandaZaBindingViewModel> bindingViewModelProvider;

    private BindingFragmentComponentImpl(LandaZaComponentImpl landaZaComponentImpl,
        BindingComponentImpl bindingComponentImpl, LandaZaBindingModule landaZaBindingModuleParam,
        Long cardIdParam, String cardAliasParam) {
      this.landaZaComponentImpl = landaZaComponentImpl;
      this.bindingComponentImpl = bindingComponentImpl;
      initialize(landaZaBindingModuleParam, cardIdParam, cardAliasParam);
    }

    private void initialize(final LandaZaBindingModule landaZaBindingModuleParam,
        final Long cardIdParam, final String cardAliasParam) {
      // As in the result component, both argument providers must exist before the factory call
      // below reads them.
      this.longProvider = provider2(InstanceFactory.create(cardIdParam));
      this.stringProvider = provider2(InstanceFactory.create(cardAliasParam));
      // The view model gets the per-screen id and alias, the feature-level result holder, and six
      // root providers that query LandaZaDependencies on each get.
      this.bindingViewModelProvider = provider2(DoubleCheck.provider(LandaZaBindingViewModelFactory.create(landaZaBindingModuleParam, longProvider, stringProvider, landaZaComponentImpl.claimScreenProvider, landaZaComponentImpl.cardsApiProvider, landaZaComponentImpl.landaZaModelProvider, bindingComponentImpl.bindingModelProvider, landaZaComponentImpl.ytServiceProvider, landaZaComponentImpl.qloggerProvider, landaZaComponentImpl.knWalletAnalyticsProvider)));
    }

    @Override
    public void inject(LandaZaBindingFragment arg0) {
    }

    @Override
    public LandaZaBindingViewModel provideViewModel() {
      return bindingViewModelProvider.get();
    }
  }

  /**
   * Feature-level scope between LandaZaComponentImpl and the screen components; its only state of
   * its own is the result holder provider.
   */
  private static final class BindingComponentImpl implements LandaZaBindingFeatureComponent {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final BindingComponentImpl bindingComponentImpl = this;

    private Provider2<LandaZaResultHolder> bindingModelProvider;

    private BindingComponentImpl(LandaZaComponentImpl landaZaComponentImpl) {
      this.landaZaComponentImpl = landaZaComponentImpl;

      initialize();
    }

    private LandaZaModule module;

    private void initialize() {
      this.module = new LandaZaModule();
      // The result holder is created once per BindingComponentImpl. Because getLandaZaFeatureApi
      // builds a new BindingComponentImpl on each call, separate calls get separate holders.
      this.bindingModelProvider = provider2(DoubleCheck.provider(LandaZaModelFactory.create(module)));
    }

    @Override
    public LandaZaBindingComponent.Builder bindingBuilder() {
      // Each call returns a new builder tied to this feature component, so every screen built from
      // it shares its holder.
      return new BindingFragmentBuilder(landaZaComponentImpl, bindingComponentImpl);
    }

    @Override
    public LandaZaBindingResultComponent.Builder resultBuilder() {
      return new BindingResultFragmentBuilder(landaZaComponentImpl, bindingComponentImpl);
    }
  }

  /**
   * Root component. It keeps one non-caching provider per value read from LandaZaDependencies and
   * passes these to every child component it creates.
   */
  private static final class LandaZaComponentImpl implements LandaZaComponent {
    private final LandaZaComponentImpl landaZaComponentImpl = this;

    private Provider2<ClaimTitled> claimScreenProvider;

    private Provider2<CardTokenizationApi> cardsApiProvider;

    private Provider2<LandaZaModel> landaZaModelProvider;

    private Provider2<MarketConstProvider> ytServiceProvider;

    private Provider2<Logger2> qloggerProvider;

    private Provider2<KNWalletAnalytics> knWalletAnalyticsProvider;

    /**
     * The dependencies object is not kept in a field; it is reachable only through the six
     * providers.
     */
    private LandaZaComponentImpl(LandaZaDependencies landaZaDependenciesParam) {

      initialize(landaZaDependenciesParam);
    }

    /**
     * None of these providers cache anything. Each get asks LandaZaDependencies again and throws
     * NullPointerException if that call returns null.
     */
    private void initialize(final LandaZaDependencies landaZaDependenciesParam) {
      this.claimScreenProvider = new ClaimScreenProvider(landaZaDependenciesParam);
      this.cardsApiProvider = new CardsApiProvider(landaZaDependenciesParam);
      this.landaZaModelProvider = new LandaZaModelProvider(landaZaDependenciesParam);
      this.ytServiceProvider = new YtServiceProvider(landaZaDependenciesParam);
      this.qloggerProvider = new QLoggerProvider(landaZaDependenciesParam);
      this.knWalletAnalyticsProvider = new KNWalletAnalyticsProvider(landaZaDependenciesParam);
    }

    @Override
    public LandaZaUnbindingComponentProvider getLandaZaRouter() {
      // Each call returns a new router that has no state beyond this component.
      return new UnbindingComponentImpl(landaZaComponentImpl);
    }

    @Override
    public LandaZaBindingFeatureComponent getLandaZaFeatureApi() {
      return new BindingComponentImpl(landaZaComponentImpl);
    }

    private static final class ClaimScreenProvider implements Provider2<ClaimTitled> {
      private final LandaZaDependencies landaZaDependencies;

      ClaimScreenProvider(LandaZaDependencies landaZaDependencies) {
        this.landaZaDependencies = landaZaDependencies;
      }

      @Override
      public ClaimTitled get() {
        return Preconditions.checkNotNullFromComponent(landaZaDependencies.getClaimScreenProvider());
      }
    }

    private static final class CardsApiProvider implements Provider2<CardTokenizationApi> {
      private final LandaZaDependencies landaZaDependencies;

      CardsApiProvider(LandaZaDependencies landaZaDependencies) {
        this.landaZaDependencies = landaZaDependencies;
      }

      @Override
      public CardTokenizationApi get() {
        return Preconditions.checkNotNullFromComponent(landaZaDependencies.getCardsApi());
      }
    }

    private static final class LandaZaModelProvider implements Provider2<LandaZaModel> {
      private final LandaZaDependencies landaZaDependencies;

      LandaZaModelProvider(LandaZaDependencies landaZaDependencies) {
        this.landaZaDependencies = landaZaDependencies;
      }

      @Override
      public LandaZaModel get() {
        return Preconditions.checkNotNullFromComponent(landaZaDependencies.getLandaZaModel());
      }
    }

    /**
     * Despite the field name ytServiceProvider, this supplies the MarketConstProvider returned by
     * getPreferences.
     */
    private static final class YtServiceProvider implements Provider2<MarketConstProvider> {
      private final LandaZaDependencies landaZaDependencies;

      YtServiceProvider(LandaZaDependencies landaZaDependencies) {
        this.landaZaDependencies = landaZaDependencies;
      }

      @Override
      public MarketConstProvider get() {
        return Preconditions.checkNotNullFromComponent(landaZaDependencies.getPreferences());
      }
    }

    private static final class QLoggerProvider implements Provider2<Logger2> {
      private final LandaZaDependencies landaZaDependencies;

      QLoggerProvider(LandaZaDependencies landaZaDependencies) {
        this.landaZaDependencies = landaZaDependencies;
      }

      @Override
      public Logger2 get() {
        return Preconditions.checkNotNullFromComponent(landaZaDependencies.getLogger());
      }
    }

    private static final class KNWalletAnalyticsProvider implements Provider2<KNWalletAnalytics> {
      private final LandaZaDependencies landaZaDependencies;

      KNWalletAnalyticsProvider(LandaZaDependencies landaZaDependencies) {
        this.landaZaDependencies = landaZaDependencies;
      }

      @Override
      public KNWalletAnalytics get() {
        return Preconditions.checkNotNullFromComponent(landaZaDependencies.getWalletAnalytics());
      }
    }
  }

  /**
   * Router for the unbinding screens. It holds only the parent reference, so every getter call
   * produces an independent component.
   */
  private static final class UnbindingComponentImpl implements LandaZaUnbindingComponentProvider {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final UnbindingComponentImpl unbindingComponentImpl = this;

    private UnbindingComponentImpl(LandaZaComponentImpl landaZaComponentImpl) {
      this.landaZaComponentImpl = landaZaComponentImpl;


    }

    @Override
    public LandaZaUnbindingComponent getUnbindingComponent() {
      // A new component on each call, so two calls give two view model caches and therefore two
      // view model instances.
      return new UnbindingViewModelFactory(landaZaComponentImpl, unbindingComponentImpl);
    }

    @Override
    public LandaZaUnbindingResultComponent getUnbindingResultComponent() {
      return new UnbindingResultViewModelFactory(landaZaComponentImpl, unbindingComponentImpl);
    }
  }

  /**
   * Component for one unbinding screen. Its view model needs only the model, logger and analytics
   * providers from the root, and shares no holder with the result screen.
   */
  private static final class UnbindingViewModelFactory implements LandaZaUnbindingComponent {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final UnbindingComponentImpl unbindingComponentImpl;

    private final UnbindingViewModelFactory unbindingViewModelFactory = this;

    private Provider2<LandaZaUnbindingViewModel> unbindingViewModelProvider;

    private UnbindingViewModelFactory(LandaZaComponentImpl landaZaComponentImpl,
        UnbindingComponentImpl unbindingComponentImpl) {
      this.landaZaComponentImpl = landaZaComponentImpl;
      this.unbindingComponentImpl = unbindingComponentImpl;

      initialize();
    }

    private LandaZaUnbindingModule module;

    private void initialize() {
      this.module = new LandaZaUnbindingModule();
      // The module is created per component, and the view model factory is built from it together
      // with the root providers.
      this.unbindingViewModelProvider = provider2(DoubleCheck.provider(LandaZaUnbindingViewModelFactory.create(module, landaZaComponentImpl.landaZaModelProvider, landaZaComponentImpl.qloggerProvider, landaZaComponentImpl.knWalletAnalyticsProvider)));
    }

    @Override
    public LandaZaUnbindingViewModel provideViewModel() {
      // Cached per component by DoubleCheck: the first call creates the view model, and later
      // calls return it.
      return unbindingViewModelProvider.get();
    }
  }

  /**
   * Component for the unbinding result screen. Its view model is built only from the logger and
   * analytics providers, so no state reaches it from the unbinding screen through this graph.
   */
  private static final class UnbindingResultViewModelFactory implements LandaZaUnbindingResultComponent {
    private final LandaZaComponentImpl landaZaComponentImpl;

    private final UnbindingComponentImpl unbindingComponentImpl;

    private final UnbindingResultViewModelFactory unbindingResultViewModelFactory = this;

    private Provider2<LandaZaUnbindingResultViewModel> unbindingResultViewModelProvider;

    private UnbindingResultViewModelFactory(LandaZaComponentImpl landaZaComponentImpl,
        UnbindingComponentImpl unbindingComponentImpl) {
      this.landaZaComponentImpl = landaZaComponentImpl;
      this.unbindingComponentImpl = unbindingComponentImpl;

      initialize();
    }

    private LandaZaUnbindingResultModule module;

    private void initialize() {
      this.module = new LandaZaUnbindingResultModule();
      this.unbindingResultViewModelProvider = provider2(DoubleCheck.provider(LandaZaUnbindingResultViewModelFactory.create(module, landaZaComponentImpl.qloggerProvider, landaZaComponentImpl.knWalletAnalyticsProvider)));
    }

    @Override
    public LandaZaUnbindingResultViewModel provideViewModel() {
      // As for the unbinding screen, the view model is created on the first call and reused for
      // this component only.
      return unbindingResultViewModelProvider.get();
    }
  }

  /**
   * Entry builder. setModule is required, and each build call creates an independent root with its
   * own child graphs.
   */
  public static final class LandaZaComponentBuilder {
    private LandaZaDependencies module;

    private LandaZaComponentBuilder() {
    }

    public LandaZaComponentBuilder setModule(LandaZaDependencies module) {
      // A null argument throws NullPointerException immediately.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public LandaZaComponent build() {
      // Throws IllegalStateException if setModule was never called.
      Preconditions.checkBuilderRequirement(module, LandaZaDependencies.class);
      return new LandaZaComponentImpl(module);
    }
  }
}
