/*
 * Builds the SBP C2B dependency graph from a single SbpC2bDependencies object: builder(), then
 * module(), then build() yields the root component. The root caches nothing; each of its providers
 * calls one getter on the dependencies every time get() runs and turns a null result into a
 * NullPointerException. Child components are made fresh on each request. All but the redirecting
 * one are bound to one input given to their builder, wrapped with InstanceFactory. Each child
 * memoizes its view model with DoubleCheck, so one child returns one view model, while two
 * children give two.
 */
package ru.mw.sbp.c2b.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.di2.Provider2;
import app.limits.repository.LimitsRepository;
import sbp.c2b.injection.SbpC2bFormComponent;
import sbp.c2b.injection.SbpC2bFormModule;
import sbp.c2b.injection.SbpC2bFormViewModelFactory;
import sbp.c2b.injection.SbpC2bResultComponent;
import sbp.c2b.injection.SbpC2bResultModule;
import sbp.c2b.injection.SbpC2bResultViewModelFactory;
import redirecting.SbpC2BRedirectingScreenComponent;
import sbp.di.SbpC2BRedirectingScreenViewModelFactory;
import sbp.di.SbpC2bInfoRepositoryFactory;
import sbp.di.SbpC2bModule;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.balance.api.BalanceApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi;
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution;
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo;
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository;
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel;
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid;
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewModel;
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewModel;
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionFinalViewModel;
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution;
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionViewModel;
import ru.mw.common.elmevik.ElmevikApi;
import ru.mw.common.transaction.api.TransactionApi;
import ru.mw.common.utils.PdfSaver;
import ru.mw.qlogger.Logger2;
import ru.mw.sbp.c2b.redirecting.view.SbpC2BRedirectingScreenFragment;
import ru.mw.sbp.c2b.redirecting.view.SbpC2BRedirectingScreenFragmentMembersInjector;
import sbp.c2b.di.SbpC2BFinalViewModelFactory;
import sbp.c2b.di.SbpC2BSubscriptionComponent;
import sbp.c2b.di.SbpC2BSubscriptionFinalComponent;
import sbp.c2b.di.SbpC2BSubscriptionModule;
import sbp.c2b.di.SbpC2BViewModelFactory;

/**
 * Dagger wiring for the SBP C2B screens: the parent component exposes builders for the
 * form, result, subscription and redirecting sub-components.
 */
@DaggerGenerated
public final class DaggerSbpC2bComponent {
  /**
   * Never instantiated; the graph is reached only through builder().
   */
  private DaggerSbpC2bComponent() {
  }

  /**
   * Adapts a javax.inject.Provider with a method reference, so each get() on the result calls the
   * wrapped get(); DoubleCheck caching therefore still holds after the wrap.
   */
  private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
    return provider::get;
  }

  /**
   * Each call returns a new builder with no dependencies set.
   */
  public static SbpC2bModuleBuilder builder() {
    return new SbpC2bModuleBuilder();
  }

  public static final class SbpC2bModuleBuilder {
    /**
     * Stays null until module() is called, and build() rejects the builder in that state.
     */
    private SbpC2bDependencies module;

    private SbpC2bModuleBuilder() {
    }

    /**
     * A null argument fails here at once with NullPointerException, not later at build(); a second
     * call replaces the earlier dependencies.
     */
    public SbpC2bModuleBuilder module(SbpC2bDependencies dependencies) {
      this.module = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if module() was never called. Each call
     * makes a new root, so two calls on one builder give two separate graphs over the same
     * dependencies object.
     */
    public SbpC2bComponent build() {
      Preconditions.checkBuilderRequirement(this.module, SbpC2bDependencies.class);
      return new SbpC2bComponentImpl(this.module);
    }
  }

  /**
   * Root of the graph. Its provider fields are thin forwarders with no cache, so whether two view
   * models get the same logger, API or repository depends entirely on what SbpC2bDependencies
   * returns from each getter.
   */
  private static final class SbpC2bComponentImpl implements SbpC2bComponent {
    /**
     * Handed to child builders; it is the same object as this.
     */
    private final SbpC2bComponentImpl self = this;
    private Provider2<Logger2> qloggerProvider;
    private Provider2<KNWalletAnalytics> analyticsProvider;
    private Provider2<LimitsRepository> sharedConfigProvider;
    private Provider2<BalanceApi> balanceApiProvider;
    private Provider2<ClaimTitled> claimProvider;
    private Provider2<ElmevikApi> elmevikApiProvider;
    private Provider2<CommonIdentificationApi> identificationApiProvider;
    /**
     * Supplies the Udid taken from getC2bPaymentViewModel(); only the form component uses it.
     */
    private Provider2<Udid> formViewModelFactoryProvider;
    private Provider2<C2bApi> c2bApiProvider;
    private Provider2<TransactionApi> transactionApiProvider;
    /**
     * Supplies the PdfSaver taken from getFormatter(); only the result component uses it.
     */
    private Provider2<PdfSaver> utilsProvider;
    /**
     * Kept after initialize because RedirectingComponentImpl reads getRedirectingViewProvider()
     * from it each time a fragment is injected.
     */
    private final SbpC2bDependencies module;

    private SbpC2bComponentImpl(SbpC2bDependencies dependencies) {
      this.module = dependencies;
      // Runs in the constructor, so all provider fields exist before any child builder can be
      // requested and read them.
      this.initialize(dependencies);
    }

    /**
     * The order of these assignments carries no weight: each provider only stores the dependencies
     * reference and calls nothing until its get(). A missing dependency therefore surfaces only
     * when something first asks for it, not here.
     */
    private void initialize(SbpC2bDependencies dependencies) {
      this.claimProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.ClaimCommonProvider(dependencies);
      this.analyticsProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.AnalyticsProvider(dependencies);
      this.qloggerProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.QLoggerProvider(dependencies);
      this.sharedConfigProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.SharedConfigProvider(dependencies);
      this.balanceApiProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.BalanceApiProvider(dependencies);
      this.elmevikApiProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.ElmevikApiProvider(dependencies);
      this.identificationApiProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.IdentificationApiProvider(dependencies);
      this.formViewModelFactoryProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.FormViewModelFactoryProvider(dependencies);
      this.c2bApiProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.C2bApiProvider(dependencies);
      this.transactionApiProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.TransactionApiProvider(dependencies);
      this.utilsProvider = new DaggerSbpC2bComponent.SbpC2bComponentImpl.UtilsProvider(dependencies);
    }

    @Override
    public SbpC2bFormComponent.Builder getFormComponentBuilder() {
      // A new builder on each call, so each form screen gets its own component and view model
      // cache.
      return new DaggerSbpC2bComponent.SbpC2bComponentImpl.FormBuilder(this.self);
    }

    @Override
    public SbpC2BSubscriptionComponent.Builder getSubscriptionComponentBuilder() {
      return new DaggerSbpC2bComponent.SbpC2bComponentImpl.SubscriptionBuilder(this.self);
    }

    @Override
    public SbpC2bResultComponent.Builder getResultComponentBuilder() {
      return new DaggerSbpC2bComponent.SbpC2bComponentImpl.ResultBuilder(this.self);
    }

    @Override
    public SbpC2BRedirectingScreenComponent getRedirectingScreenComponent() {
      // Unlike the other accessors, this returns a finished component with no builder, since the
      // redirecting screen takes no per-screen input. Each call builds a new one with its own
      // module and repository.
      return new DaggerSbpC2bComponent.SbpC2bComponentImpl.RedirectingComponentImpl(this.self);
    }

    @Override
    public SbpC2BSubscriptionFinalComponent.Builder getSubscriptionFinalComponentBuilder() {
      return new DaggerSbpC2bComponent.SbpC2bComponentImpl.FinalSubscriptionBuilder(this.self);
    }

    private static final class FormBuilder implements SbpC2bFormComponent.Builder {
      private final SbpC2bComponentImpl componentImpl;
      /**
       * Required input; build() throws IllegalStateException while it is still null.
       */
      private SbpC2bInfo info;

      private FormBuilder(SbpC2bComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public FormBuilder setInfo(SbpC2bInfo info) {
        // A null info fails immediately; calling again overwrites the earlier value.
        this.info = Preconditions.checkNotNull(info);
        return this;
      }

      @Override
      public SbpC2bFormComponent build() {
        Preconditions.checkBuilderRequirement(this.info, SbpC2bInfo.class);
        // Each form component gets its own SbpC2bFormModule instance.
        return new DaggerSbpC2bComponent.SbpC2bComponentImpl.FormComponentImpl(this.componentImpl, new SbpC2bFormModule(), this.info);
      }
    }

    /**
     * Same builder contract as FormBuilder, but the required input is the payment resolution,
     * which becomes the result view model's only screen-specific input.
     */
    private static final class ResultBuilder implements SbpC2bResultComponent.Builder {
      private final SbpC2bComponentImpl componentImpl;
      private C2bPaymentResolution resolution;

      private ResultBuilder(SbpC2bComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public ResultBuilder setResolution(C2bPaymentResolution resolution) {
        this.resolution = Preconditions.checkNotNull(resolution);
        return this;
      }

      @Override
      public SbpC2bResultComponent build() {
        Preconditions.checkBuilderRequirement(this.resolution, C2bPaymentResolution.class);
        return new DaggerSbpC2bComponent.SbpC2bComponentImpl.ResultComponentImpl(this.componentImpl, new SbpC2bResultModule(), this.resolution);
      }
    }

    /**
     * Same contract as FormBuilder; the SbpC2bInfo it takes is handed to the subscription view
     * model factory.
     */
    private static final class SubscriptionBuilder implements SbpC2BSubscriptionComponent.Builder {
      private final SbpC2bComponentImpl componentImpl;
      private SbpC2bInfo info;

      private SubscriptionBuilder(SbpC2bComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public SubscriptionBuilder setSbpC2bInfo(SbpC2bInfo info) {
        this.info = Preconditions.checkNotNull(info);
        return this;
      }

      @Override
      public SbpC2BSubscriptionComponent build() {
        Preconditions.checkBuilderRequirement(this.info, SbpC2bInfo.class);
        return new SubscriptionComponentImpl(this.componentImpl, new SbpC2BSubscriptionModule(), this.info);
      }
    }

    /**
     * Also uses SbpC2BSubscriptionModule, but each build() makes its own instance, separate from
     * any made by SubscriptionBuilder.
     */
    private static final class FinalSubscriptionBuilder implements SbpC2BSubscriptionFinalComponent.Builder {
      private final SbpC2bComponentImpl componentImpl;
      private SbpC2BSubscriptionResolution resolution;

      private FinalSubscriptionBuilder(SbpC2bComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public FinalSubscriptionBuilder setSubscriptionResolution(SbpC2BSubscriptionResolution resolution) {
        this.resolution = Preconditions.checkNotNull(resolution);
        return this;
      }

      @Override
      public SbpC2BSubscriptionFinalComponent build() {
        Preconditions.checkBuilderRequirement(this.resolution, SbpC2BSubscriptionResolution.class);
        return new FinalSubscriptionComponentImpl(this.componentImpl, new SbpC2BSubscriptionModule(), this.resolution);
      }
    }

    /**
     * Needs only analytics and the logger from the root, plus the resolution given to its builder.
     */
    private static final class FinalSubscriptionComponentImpl implements SbpC2BSubscriptionFinalComponent {
      private final FinalSubscriptionComponentImpl self = this;
      private Provider2<SbpC2BSubscriptionResolution> resolutionProvider;
      private Provider2<SbpC2BSubscriptionFinalViewModel> finalViewModelProvider;
      private final SbpC2bComponentImpl componentImpl;

      private FinalSubscriptionComponentImpl(SbpC2bComponentImpl componentImpl, SbpC2BSubscriptionModule module, SbpC2BSubscriptionResolution resolution) {
        this.componentImpl = componentImpl;
        this.initialize(module, resolution);
      }

      private void initialize(SbpC2BSubscriptionModule module, SbpC2BSubscriptionResolution resolution) {
        // Wraps the resolution as a provider for the factory. It must be assigned before the next
        // line, which passes this field; reversing the two would hand the factory null.
        this.resolutionProvider = provider2(InstanceFactory.create(resolution));
        // DoubleCheck memoizes the factory with thread-safe double-checked locking, so this
        // component yields a single view model for its whole life.
        this.finalViewModelProvider = provider2(DoubleCheck.provider(SbpC2BFinalViewModelFactory.create(module, this.resolutionProvider, this.componentImpl.analyticsProvider, this.componentImpl.qloggerProvider)));
      }

      @Override
      public SbpC2BSubscriptionFinalViewModel provideViewModel() {
        // The first call builds the view model and later calls return the cached object. For
        // example, two calls on one component give the same instance, while components from two
        // build() calls give two instances.
        return this.finalViewModelProvider.get();
      }
    }

    /**
     * Takes claim, C2B API, analytics and logger from the root, alongside the info passed to its
     * builder.
     */
    private static final class SubscriptionComponentImpl implements SbpC2BSubscriptionComponent {
      private final SubscriptionComponentImpl self = this;
      private Provider2<SbpC2bInfo> infoProvider;
      private Provider2<SbpC2BSubscriptionViewModel> viewModelProvider;
      private final SbpC2bComponentImpl componentImpl;

      private SubscriptionComponentImpl(SbpC2bComponentImpl componentImpl, SbpC2BSubscriptionModule module, SbpC2bInfo info) {
        this.componentImpl = componentImpl;
        this.initialize(module, info);
      }

      private void initialize(SbpC2BSubscriptionModule module, SbpC2bInfo info) {
        // Assigned first because the factory on the next line receives this field's value.
        this.infoProvider = provider2(InstanceFactory.create(info));
        this.viewModelProvider = provider2(DoubleCheck.provider(SbpC2BViewModelFactory.create(module, this.infoProvider, this.componentImpl.claimProvider, this.componentImpl.c2bApiProvider, this.componentImpl.analyticsProvider, this.componentImpl.qloggerProvider)));
      }

      @Override
      public SbpC2BSubscriptionViewModel provideViewModel() {
        // Cached after the first call; a root provider whose getter returns null throws
        // NullPointerException when the factory asks it.
        return this.viewModelProvider.get();
      }
    }

    /**
     * Draws the transaction API, PdfSaver, logger and analytics from the root, and never touches
     * the claim or C2B API providers.
     */
    private static final class ResultComponentImpl implements SbpC2bResultComponent {
      private final ResultComponentImpl self = this;
      private Provider2<C2bPaymentResolution> resolutionProvider;
      private Provider2<SbpC2bResultViewModel> viewModelProvider;
      private final SbpC2bComponentImpl componentImpl;

      private ResultComponentImpl(SbpC2bComponentImpl componentImpl, SbpC2bResultModule module, C2bPaymentResolution resolution) {
        this.componentImpl = componentImpl;
        this.initialize(module, resolution);
      }

      private void initialize(SbpC2bResultModule module, C2bPaymentResolution resolution) {
        // Must precede the factory call below, which is given this provider.
        this.resolutionProvider = provider2(InstanceFactory.create(resolution));
        this.viewModelProvider = provider2(DoubleCheck.provider(SbpC2bResultViewModelFactory.create(module, this.resolutionProvider, this.componentImpl.transactionApiProvider, this.componentImpl.utilsProvider, this.componentImpl.qloggerProvider, this.componentImpl.analyticsProvider)));
      }

      @Override
      public SbpC2bResultViewModel provideViewModel() {
        // One view model per result component, built on first request.
        return this.viewModelProvider.get();
      }
    }

    /**
     * The widest consumer of the root: it uses nine of the eleven root providers, all but
     * transactionApiProvider and utilsProvider.
     */
    private static final class FormComponentImpl implements SbpC2bFormComponent {
      private final FormComponentImpl self = this;
      private Provider2<SbpC2bInfo> infoProvider;
      private Provider2<SbpC2bFormViewModel> viewModelProvider;
      private final SbpC2bComponentImpl componentImpl;

      private FormComponentImpl(SbpC2bComponentImpl componentImpl, SbpC2bFormModule module, SbpC2bInfo info) {
        this.componentImpl = componentImpl;
        this.initialize(module, info);
      }

      private void initialize(SbpC2bFormModule module, SbpC2bInfo info) {
        this.infoProvider = provider2(InstanceFactory.create(info));
        // The LimitsRepository reaches the view model through sharedConfigProvider. DoubleCheck
        // makes this eleven-argument factory produce at most one view model per form component.
        this.viewModelProvider = provider2(DoubleCheck.provider(SbpC2bFormViewModelFactory.create(module, this.infoProvider, this.componentImpl.claimProvider, this.componentImpl.analyticsProvider, this.componentImpl.qloggerProvider, this.componentImpl.sharedConfigProvider, this.componentImpl.balanceApiProvider, this.componentImpl.elmevikApiProvider, this.componentImpl.identificationApiProvider, this.componentImpl.formViewModelFactoryProvider, this.componentImpl.c2bApiProvider)));
      }

      @Override
      public SbpC2bFormViewModel provideViewModel() {
        // Repeated calls on one form component return the same view model.
        return this.viewModelProvider.get();
      }
    }

    /**
     * Owns its own SbpC2bModule and a memoized repository handed to its view model, so that
     * repository lives exactly as long as this component.
     */
    private static final class RedirectingComponentImpl implements SbpC2BRedirectingScreenComponent {
      private final RedirectingComponentImpl self = this;
      private Provider2<SbpC2bInfoRepository> repositoryProvider;
      private Provider2<SbpC2BRedirectingScreenViewModel> redirectingViewModelProvider;
      private final SbpC2bComponentImpl componentImpl;
      private final SbpC2bModule module;

      private RedirectingComponentImpl(SbpC2bComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
        // Created before initialize(), which passes it to both factories.
        this.module = new SbpC2bModule();
        this.initialize();
      }

      private void initialize() {
        // DoubleCheck gives one SbpC2bInfoRepository per redirecting component, however many times
        // it is requested.
        this.repositoryProvider = provider2(DoubleCheck.provider(SbpC2bInfoRepositoryFactory.create(this.module)));
        // Receives the memoized repository provider plus claim, analytics, logger and C2B API from
        // the root.
        this.redirectingViewModelProvider = provider2(DoubleCheck.provider(SbpC2BRedirectingScreenViewModelFactory.create(this.module, this.repositoryProvider, componentImpl.claimProvider,componentImpl.analyticsProvider,componentImpl.qloggerProvider,componentImpl.c2bApiProvider)));
      }

      @Override
      public void inject(SbpC2BRedirectingScreenFragment fragment) {
        // Fills the fragment's redirecting feature; the returned fragment is discarded here.
        this.injectFragment(fragment);
      }

      private SbpC2BRedirectingScreenFragment injectFragment(SbpC2BRedirectingScreenFragment instance) {
        // Reads the redirecting view provider from the dependencies on every injection and throws
        // NullPointerException if it is null. Nothing is cached, so injecting again may set a
        // different object.
        SbpC2BRedirectingScreenFragmentMembersInjector.injectRedirectingFeature(instance, Preconditions.checkNotNullFromComponent(this.componentImpl.module.getRedirectingViewProvider()));
        return instance;
      }

      @Override
      public SbpC2BRedirectingScreenViewModel provideViewModel() {
        // Cached after the first call, like the other children.
        return this.redirectingViewModelProvider.get();
      }
    }

    /**
     * Every provider class below follows this pattern: it holds the dependencies and forwards each
     * get() to one getter, with checkNotNullFromComponent turning a null result into
     * NullPointerException.
     */
    private static final class AnalyticsProvider implements Provider2<KNWalletAnalytics> {
      private final SbpC2bDependencies module;

      AnalyticsProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public KNWalletAnalytics get() {
        // Analytics is consumed by all five child components.
        return Preconditions.checkNotNullFromComponent(module.getWalletAnalytics());
      }
    }

    /**
     * Used by the form, subscription and redirecting components, but not by the result or
     * final-subscription ones.
     */
    private static final class ClaimCommonProvider implements Provider2<ClaimTitled> {
      private final SbpC2bDependencies module;

      ClaimCommonProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public ClaimTitled get() {
        return Preconditions.checkNotNullFromComponent(module.getClaimCommon());
      }
    }

    /**
     * The logger is consumed by all five child components.
     */
    private static final class QLoggerProvider implements Provider2<Logger2> {
      private final SbpC2bDependencies module;

      QLoggerProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public Logger2 get() {
        return Preconditions.checkNotNullFromComponent(module.getLogger());
      }
    }

    /**
     * Forwards to getLimitsRepository(); its only consumer is the form view model.
     */
    private static final class SharedConfigProvider implements Provider2<LimitsRepository> {
      private final SbpC2bDependencies module;

      SharedConfigProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public LimitsRepository get() {
        return Preconditions.checkNotNullFromComponent(module.getLimitsRepository());
      }
    }

    /**
     * Used only by the form component.
     */
    private static final class BalanceApiProvider implements Provider2<BalanceApi> {
      private final SbpC2bDependencies module;

      BalanceApiProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public BalanceApi get() {
        return Preconditions.checkNotNullFromComponent(module.getBalanceApi());
      }
    }

    /**
     * Used only by the form component.
     */
    private static final class ElmevikApiProvider implements Provider2<ElmevikApi> {
      private final SbpC2bDependencies module;

      ElmevikApiProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public ElmevikApi get() {
        return Preconditions.checkNotNullFromComponent(module.getElmevikApi());
      }
    }

    /**
     * Used only by the form component.
     */
    private static final class IdentificationApiProvider implements Provider2<CommonIdentificationApi> {
      private final SbpC2bDependencies module;

      IdentificationApiProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public CommonIdentificationApi get() {
        return Preconditions.checkNotNullFromComponent(module.getIdentificationApi());
      }
    }

    /**
     * Forwards getC2bPaymentViewModel() as a Udid; only the form factory takes it.
     */
    private static final class FormViewModelFactoryProvider implements Provider2<Udid> {
      private final SbpC2bDependencies module;

      FormViewModelFactoryProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public Udid get() {
        return Preconditions.checkNotNullFromComponent(module.getC2bPaymentViewModel());
      }
    }

    /**
     * Used by the form, subscription and redirecting components.
     */
    private static final class C2bApiProvider implements Provider2<C2bApi> {
      private final SbpC2bDependencies module;

      C2bApiProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public C2bApi get() {
        return Preconditions.checkNotNullFromComponent(module.getC2bApi());
      }
    }

    /**
     * Forwards getFormatter() as a PdfSaver for the result component.
     */
    private static final class UtilsProvider implements Provider2<PdfSaver> {
      private final SbpC2bDependencies module;

      UtilsProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public PdfSaver get() {
        return Preconditions.checkNotNullFromComponent(module.getFormatter());
      }
    }

    /**
     * Used only by the result component.
     */
    private static final class TransactionApiProvider implements Provider2<TransactionApi> {
      private final SbpC2bDependencies module;

      TransactionApiProvider(SbpC2bDependencies module) {
        this.module = module;
      }

      @Override
      public TransactionApi get() {
        return Preconditions.checkNotNullFromComponent(module.getTransactionApi());
      }
    }
  }
}
