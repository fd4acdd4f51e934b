/*
 * Wires the limit-configuration screens from one LimitConfigurationDependencies object. The root
 * component wraps five dependency getters in small providers that call the getter and null-check
 * its result on each get. The root exposes two subcomponent builders. One is seeded with
 * LimitConfigurationData and yields LimitConfigurationViewModel. The other is seeded with a
 * result, a limit period type and a Money value, and yields LimitConfigurationResultViewModel.
 * Each subcomponent wraps its view-model factory in DoubleCheck, so a subcomponent instance hands
 * out the same view model on every provideViewModel call. Callers must set every builder input
 * before build, or build throws.
 */
package ru.mw.limits.configuration.limitsConfiguration.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.base.apiModels.Money;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.limits.api.LimitsDescriptionApi;
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType;
import ru.mw.common.limits.configuration.LimitConfigurationResult;
import ru.mw.common.limits.configuration.LimitConfigurationResultViewModel;
import ru.mw.common.limits.configuration.LimitConfigurationViewModel;
import ru.mw.common.limits.model.LimitConfigurationData;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
public final class DaggerLimitConfigurationRootComponent {
  /**
   * The private constructor leaves builder() as the only entry point.
   */
  private DaggerLimitConfigurationRootComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LimitConfigurationDependencies dependencies;

    private Builder() {
    }

    public Builder setDependencies(LimitConfigurationDependencies dependencies) {
      // A null argument fails here with a NullPointerException rather than later at build time.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public LimitConfigurationRootComponent build() {
      // Throws IllegalStateException if setDependencies was never called.
      Preconditions.checkBuilderRequirement(dependencies, LimitConfigurationDependencies.class);
      return new LimitConfigurationComponentImpl(dependencies);
    }
  }

  /** The tree's factories and holders take Provider2; dagger's InstanceFactory and DoubleCheck give javax Providers. */
  private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
    // Each get on the returned Provider2 delegates to the wrapped provider, so DoubleCheck's
    // single-instance caching is preserved through the adapter.
    return provider::get;
  }

  private static final class LimitConfigurationComponentImpl implements LimitConfigurationRootComponent {
    /**
     * Subcomponent builders receive this reference so their components can read the root's
     * providers.
     */
    private final LimitConfigurationComponentImpl limitConfigurationComponentImpl = this;

    /**
     * None of the five root providers is wrapped in DoubleCheck, so each get calls into the
     * dependencies object again.
     */
    private Provider2<LimitsDescriptionApi> limitsApiProvider;

    private Provider2<CommonLimitsApi> limitsRepositoryProvider;

    private Provider2<ClaimTitled> claimCommonProvider;

    private Provider2<QLogger> qloggerProvider;

    private Provider2<KNWalletAnalytics> analyticsProvider;

    private LimitConfigurationComponentImpl(LimitConfigurationDependencies dependencies) {

      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LimitConfigurationDependencies dependencies) {
      // The five providers are independent of each other, so their creation order does not matter.
      this.limitsApiProvider = new LimitsApiProvider(dependencies);
      this.limitsRepositoryProvider = new LimitsRepositoryProvider(dependencies);
      this.claimCommonProvider = new ClaimCommonProvider(dependencies);
      this.qloggerProvider = new QloggerProvider(dependencies);
      this.analyticsProvider = new AnalyticsProvider(dependencies);
    }

    @Override
    public LimitConfigurationComponent.Builder limitConfigurationBuilder() {
      // Each call returns a new builder, and each component built from it owns a separate view
      // model.
      return new DataComponentBuilder(limitConfigurationComponentImpl);
    }

    @Override
    public LimitConfigurationResultComponent.Builder limitConfigurationResultBuilder() {
      return new ResultComponentBuilder(limitConfigurationComponentImpl);
    }

    /**
     * Collects the single required input for the data subcomponent.
     */
    private static final class DataComponentBuilder implements LimitConfigurationComponent.Builder {
      private final LimitConfigurationComponentImpl limitConfigurationComponentImpl;

      private LimitConfigurationData data;

      private DataComponentBuilder(LimitConfigurationComponentImpl limitConfigurationComponentImpl) {
        this.limitConfigurationComponentImpl = limitConfigurationComponentImpl;
      }

      @Override
      public DataComponentBuilder data(LimitConfigurationData data) {
        this.data = Preconditions.checkNotNull(data);
        return this;
      }

      @Override
      public LimitConfigurationComponent build() {
        // Throws IllegalStateException if data(...) was not called.
        Preconditions.checkBuilderRequirement(data, LimitConfigurationData.class);
        // A new LimitConfigurationModule is created for every subcomponent instance.
        return new ViewModelComponent(limitConfigurationComponentImpl, new LimitConfigurationModule(), data);
      }
    }

    private static final class ViewModelComponent implements LimitConfigurationComponent {
      private final LimitConfigurationComponentImpl limitConfigurationComponentImpl;

      private final ViewModelComponent viewModelComponent = this;

      private Provider2<LimitConfigurationData> dataProvider;

      private Provider2<LimitConfigurationViewModel> viewModelProvider;

      private ViewModelComponent(LimitConfigurationComponentImpl limitConfigurationComponentImpl, LimitConfigurationModule limitConfigurationModule, LimitConfigurationData dataParam) {
        this.limitConfigurationComponentImpl = limitConfigurationComponentImpl;

        initialize(limitConfigurationModule, dataParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final LimitConfigurationModule limitConfigurationModule, final LimitConfigurationData dataParam) {
        // InstanceFactory simply returns the given data on every get.
        this.dataProvider = provider2(InstanceFactory.create(dataParam));
        // DoubleCheck memoizes the factory. The first provideViewModel call creates the view model
        // and reads all root dependencies at that moment, and later calls return that same
        // instance.
        this.viewModelProvider = provider2(DoubleCheck.provider(LimitConfigurationViewModelFactory.create(limitConfigurationModule, dataProvider, limitConfigurationComponentImpl.limitsApiProvider, limitConfigurationComponentImpl.limitsRepositoryProvider, limitConfigurationComponentImpl.claimCommonProvider, limitConfigurationComponentImpl.qloggerProvider, limitConfigurationComponentImpl.analyticsProvider)));
      }

      @Override
      public LimitConfigurationViewModel provideViewModel() {
        return viewModelProvider.get();
      }
    }

    /**
     * Collects the three required inputs for the result subcomponent; setters may be called in any
     * order.
     */
    private static final class ResultComponentBuilder implements LimitConfigurationResultComponent.Builder {
      private final LimitConfigurationComponentImpl limitConfigurationComponentImpl;

      private LimitConfigurationResult result;

      private IndividualPersonLimitPeriodType limitType;

      private Money limitValue;

      private ResultComponentBuilder(LimitConfigurationComponentImpl limitConfigurationComponentImpl) {
        this.limitConfigurationComponentImpl = limitConfigurationComponentImpl;
      }

      @Override
      public ResultComponentBuilder result(LimitConfigurationResult result) {
        this.result = Preconditions.checkNotNull(result);
        return this;
      }

      @Override
      public ResultComponentBuilder limitType(IndividualPersonLimitPeriodType limitType) {
        this.limitType = Preconditions.checkNotNull(limitType);
        return this;
      }

      @Override
      public ResultComponentBuilder limitValue(Money limitValue) {
        this.limitValue = Preconditions.checkNotNull(limitValue);
        return this;
      }

      @Override
      public LimitConfigurationResultComponent build() {
        // Checks run in the order limitType, limitValue, result, so the first missing one in that
        // order is the one reported.
        Preconditions.checkBuilderRequirement(limitType, IndividualPersonLimitPeriodType.class);
        Preconditions.checkBuilderRequirement(limitValue, Money.class);
        Preconditions.checkBuilderRequirement(result, LimitConfigurationResult.class);
        // The constructor takes limitType, limitValue, result, an order that differs from the
        // interface's setter order.
        return new ResultViewModelComponent(limitConfigurationComponentImpl, new LimitConfigurationResultModule(), limitType, limitValue, result);
      }
    }

    private static final class ResultViewModelComponent implements LimitConfigurationResultComponent {
      private final LimitConfigurationComponentImpl limitConfigurationComponentImpl;

      private final ResultViewModelComponent resultViewModelComponent = this;

      private Provider2<IndividualPersonLimitPeriodType> limitTypeProvider;

      private Provider2<Money> limitValueProvider;

      private Provider2<LimitConfigurationResult> resultProvider;

      private Provider2<LimitConfigurationResultViewModel> resultViewModelProvider;

      private ResultViewModelComponent(LimitConfigurationComponentImpl limitConfigurationComponentImpl, LimitConfigurationResultModule limitConfigurationResultModule, IndividualPersonLimitPeriodType limitTypeParam, Money limitValueParam, LimitConfigurationResult resultParam) {
        this.limitConfigurationComponentImpl = limitConfigurationComponentImpl;

        initialize(limitConfigurationResultModule, limitTypeParam, limitValueParam, resultParam);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final LimitConfigurationResultModule limitConfigurationResultModule, final IndividualPersonLimitPeriodType limitTypeParam, final Money limitValueParam, final LimitConfigurationResult resultParam) {
        this.limitTypeProvider = provider2(InstanceFactory.create(limitTypeParam));
        this.limitValueProvider = provider2(InstanceFactory.create(limitValueParam));
        this.resultProvider = provider2(InstanceFactory.create(resultParam));
        // The result view model draws only analytics from the root; the other root providers are
        // not used here.
        this.resultViewModelProvider = provider2(DoubleCheck.provider(LimitConfigurationResultViewModelFactory.create(limitConfigurationResultModule, limitTypeProvider, limitValueProvider, resultProvider, limitConfigurationComponentImpl.analyticsProvider)));
      }

      @Override
      public LimitConfigurationResultViewModel provideViewModel() {
        return resultViewModelProvider.get();
      }
    }

    /**
     * Serves the dependency's limitsStaticApi() as the LimitsDescriptionApi.
     */
    private static final class LimitsApiProvider implements Provider2<LimitsDescriptionApi> {
      private final LimitConfigurationDependencies limitConfigurationDependencies;

      LimitsApiProvider(LimitConfigurationDependencies limitConfigurationDependencies) {
        this.limitConfigurationDependencies = limitConfigurationDependencies;
      }

      @Override
      public LimitsDescriptionApi get() {
        // checkNotNullFromComponent throws a NullPointerException if the dependencies object
        // returns null.
        return Preconditions.checkNotNullFromComponent(limitConfigurationDependencies.limitsStaticApi());
      }
    }

    /**
     * Serves the dependency's limitsApi() as the CommonLimitsApi.
     */
    private static final class LimitsRepositoryProvider implements Provider2<CommonLimitsApi> {
      private final LimitConfigurationDependencies limitConfigurationDependencies;

      LimitsRepositoryProvider(LimitConfigurationDependencies limitConfigurationDependencies) {
        this.limitConfigurationDependencies = limitConfigurationDependencies;
      }

      @Override
      public CommonLimitsApi get() {
        return Preconditions.checkNotNullFromComponent(limitConfigurationDependencies.limitsApi());
      }
    }

    /**
     * Serves the dependency's loginRepository() as the ClaimTitled value.
     */
    private static final class ClaimCommonProvider implements Provider2<ClaimTitled> {
      private final LimitConfigurationDependencies limitConfigurationDependencies;

      ClaimCommonProvider(LimitConfigurationDependencies limitConfigurationDependencies) {
        this.limitConfigurationDependencies = limitConfigurationDependencies;
      }

      @Override
      public ClaimTitled get() {
        return Preconditions.checkNotNullFromComponent(limitConfigurationDependencies.loginRepository());
      }
    }

    /**
     * Serves the dependency's qLogger(), null-checked on every get.
     */
    private static final class QloggerProvider implements Provider2<QLogger> {
      private final LimitConfigurationDependencies limitConfigurationDependencies;

      QloggerProvider(LimitConfigurationDependencies limitConfigurationDependencies) {
        this.limitConfigurationDependencies = limitConfigurationDependencies;
      }

      @Override
      public QLogger get() {
        return Preconditions.checkNotNullFromComponent(limitConfigurationDependencies.qLogger());
      }
    }

    /**
     * Serves knWalletAnalytics(); both subcomponents share this provider.
     */
    private static final class AnalyticsProvider implements Provider2<KNWalletAnalytics> {
      private final LimitConfigurationDependencies limitConfigurationDependencies;

      AnalyticsProvider(LimitConfigurationDependencies limitConfigurationDependencies) {
        this.limitConfigurationDependencies = limitConfigurationDependencies;
      }

      @Override
      public KNWalletAnalytics get() {
        return Preconditions.checkNotNullFromComponent(limitConfigurationDependencies.knWalletAnalytics());
      }
    }
  }
}
