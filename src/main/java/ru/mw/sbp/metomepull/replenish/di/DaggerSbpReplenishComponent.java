/*
 * Builds the SBP replenish object graph. A builder takes an SbpReplenishDependencies instance and
 * an optional view-model module, and the root component it returns hands out child components for
 * the main, Kz, bank-list and result screens. The root wraps each dependency getter in a small
 * provider that calls the getter again on every request and rejects null. Every child reaches
 * those providers through its reference to the root. Each view model is built on first request and
 * then kept by the component that owns its provider, so there is one main view model per root and
 * one Kz, bank-list or result view model per child instance.
 */
package ru.mw.sbp.metomepull.replenish.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import selsadex.di.KzSbpReplenishApiFactory;
import selsadex.di.KzSbpReplenishComponent;
import selsadex.di.KzSbpReplenishModule;
import selsadex.di.KzSbpReplenishViewModelFactory;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.balance.api.BalanceApi;
import ru.mw.common.base.apiModels.Money;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.sbp.api.SbpPullApi;
import ru.mw.common.sbp.api.model.SbpMemberDto;
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository;
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository;
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel;
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse;
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi;
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel;
import ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel.SBPReplenishResultViewModel;
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
public final class DaggerSbpReplenishComponent {
    private DaggerSbpReplenishComponent() {
    }

    /**
     * Entry point of the graph; build on the returned builder throws IllegalStateException unless
     * setDependencies was called first.
     */
    public static SbpReplenishComponentBuilder builder() {
        return new SbpReplenishComponentBuilder();
    }

    /**
     * Adapts getBalanceApi() to a Provider. The getter is called again on each get(), so nothing
     * is cached here, and a null result throws NullPointerException instead of reaching a
     * consumer.
     */
    private static final class BalanceApiProvider implements Provider<BalanceApi> {
        private final SbpReplenishDependencies dependencies;

        BalanceApiProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public BalanceApi get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getBalanceApi());
        }
    }

    /**
     * Same contract as BalanceApiProvider: getSelsaDexApi() is read on every request and a null
     * result is rejected.
     */
    private static final class KzSbpReplenishApiProvider implements Provider<SelsaDexInvoiceRepository> {
        private final SbpReplenishDependencies dependencies;

        KzSbpReplenishApiProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public SelsaDexInvoiceRepository get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getSelsaDexApi());
        }
    }

    /**
     * Serves the ClaimTitled binding from getLoginRepository(); as with the other dependency
     * providers, the getter is re-read on each get() and a null result throws
     * NullPointerException.
     */
    private static final class ClaimCommonProvider implements Provider<ClaimTitled> {
        private final SbpReplenishDependencies dependencies;

        ClaimCommonProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public ClaimTitled get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getLoginRepository());
        }
    }

    /**
     * Re-reads getIdentificationApi() on each get(); a null result throws NullPointerException.
     */
    private static final class IdentificationApiProvider implements Provider<CommonIdentificationApi> {
        private final SbpReplenishDependencies dependencies;

        IdentificationApiProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public CommonIdentificationApi get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getIdentificationApi());
        }
    }

    /**
     * Child component for the Kz replenish screen. Each instance owns its own memoized providers,
     * so two calls to getKzSbpReplenishComponent give two independent view models and limit
     * repositories, while the dependency providers come from the parent.
     */
    private static final class KzSbpReplenishComponentImpl implements KzSbpReplenishComponent {
        private Provider<KzLimitRepository> kzApiProvider;
        private final KzSbpReplenishComponentImpl self;
        private final SbpReplenishComponentImpl sbpReplenishComponentImpl;
        private Provider<KzSbpReplenishViewModel> viewModelProvider;
        private final KzSbpReplenishModule module;

        private KzSbpReplenishComponentImpl(SbpReplenishComponentImpl sbpReplenishComponentImpl) {
            this.self = this;
            this.sbpReplenishComponentImpl = sbpReplenishComponentImpl;
            // A fresh module per child instance, handed to both factories below.
            this.module = new KzSbpReplenishModule();
            initialize();
        }

        private void initialize() {
            // Memoized limit repository built from the parent's limits and balance providers, so
            // the view model and any later get() on this child share one instance.
            this.kzApiProvider = DoubleCheck.provider(KzSbpReplenishApiFactory.create(this.module, this.sbpReplenishComponentImpl.limitsApiProvider::get, this.sbpReplenishComponentImpl.balanceApiProvider::get));
            // Must come after the previous line: a bound method reference such as
            // this.kzApiProvider::get evaluates its receiver at once, so a still-null
            // kzApiProvider would throw NullPointerException here. The parent's provider fields
            // used here are already set, because the parent's initialize runs in its constructor.
            this.viewModelProvider = DoubleCheck.provider(KzSbpReplenishViewModelFactory.create(this.module, this.sbpReplenishComponentImpl.claimCommonProvider::get, this.sbpReplenishComponentImpl.kzSbpReplenishApiProvider::get, this.kzApiProvider::get, this.sbpReplenishComponentImpl.walletAnalyticsProvider::get, this.sbpReplenishComponentImpl.qLoggerProvider::get));
        }

        @Override
        public KzSbpReplenishViewModel provideViewModel() {
            // The first call builds the view model; later calls on this child return the same one.
            return this.viewModelProvider.get();
        }
    }

    /**
     * Re-reads getLimitsApi() on each get(); a null result throws NullPointerException.
     */
    private static final class LimitsApiProvider implements Provider<CommonLimitsApi> {
        private final SbpReplenishDependencies dependencies;

        LimitsApiProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public CommonLimitsApi get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getLimitsApi());
        }
    }

    /**
     * Re-reads getLogger() on each get(); a null result throws NullPointerException.
     */
    private static final class QLoggerProvider implements Provider<Logger2> {
        private final SbpReplenishDependencies dependencies;

        QLoggerProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public Logger2 get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getLogger());
        }
    }

    /**
     * Re-reads getSbpPullApi() on each get(); a null result throws NullPointerException.
     */
    private static final class SbpApiProvider implements Provider<SbpPullApi> {
        private final SbpReplenishDependencies dependencies;

        SbpApiProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public SbpPullApi get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getSbpPullApi());
        }
    }

    /**
     * Re-reads getReplenishApi() on each get(); a null result throws NullPointerException.
     */
    private static final class SbpReplenishApiProvider implements Provider<SbpReplenishApi> {
        private final SbpReplenishDependencies dependencies;

        SbpReplenishApiProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public SbpReplenishApi get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getReplenishApi());
        }
    }

    /**
     * Collects the inputs for the bank-list child. The bank list is required; the selected bank id
     * is optional and is kept in the memberName field.
     */
    private static final class SbpReplenishBankListComponentBuilderImpl implements SbpReplenishSelectBankComponent.SbpReplenishSelectBankBuilder {
        private String memberName;
        private List<SbpMemberDto> members;
        private final SbpReplenishComponentImpl sbpReplenishComponentImpl;

        private SbpReplenishBankListComponentBuilderImpl(SbpReplenishComponentImpl sbpReplenishComponentImpl) {
            this.sbpReplenishComponentImpl = sbpReplenishComponentImpl;
        }

        @Override
        public SbpReplenishBankListComponentBuilderImpl setSelectedBankId(String str) {
            // No null check, because a missing selection is allowed; if the setter is called
            // twice, the last value wins.
            this.memberName = str;
            return this;
        }

        @Override
        public SbpReplenishBankListComponentBuilderImpl setBankList(List<SbpMemberDto> list) {
            // A null list throws NullPointerException here, at the setter, rather than at build.
            this.members = Preconditions.checkNotNull(list);
            return this;
        }

        @Override
        public SbpReplenishSelectBankComponent build() {
            // Throws IllegalStateException if setBankList was never called. Each build makes a new
            // child with a new module, so building twice gives two separate view models.
            Preconditions.checkBuilderRequirement(this.members, List.class);
            return new SbpReplenishBankListComponentImpl(this.sbpReplenishComponentImpl, new SbpReplenishBankListModule(), this.members, this.memberName);
        }
    }

    private static final class SbpReplenishBankListComponentImpl implements SbpReplenishSelectBankComponent {
        private Provider<String> memberNameProvider;
        private Provider<List<SbpMemberDto>> membersProvider;
        private final SbpReplenishBankListComponentImpl self;
        private final SbpReplenishComponentImpl sbpReplenishComponentImpl;
        private Provider<SbpReplenishSelectBankViewModel> viewModelProvider;

        private SbpReplenishBankListComponentImpl(SbpReplenishComponentImpl sbpReplenishComponentImpl, SbpReplenishBankListModule sbpReplenishBankListModule, List<SbpMemberDto> list, String str) {
            this.self = this;
            this.sbpReplenishComponentImpl = sbpReplenishComponentImpl;
            initialize(sbpReplenishBankListModule, list, str);
        }

        private void initialize(SbpReplenishBankListModule sbpReplenishBankListModule, List<SbpMemberDto> list, String str) {
            // InstanceFactory.create rejects null, which setBankList has already ruled out; the
            // provider then returns this same list on every get().
            this.membersProvider = InstanceFactory.create(list);
            // the selected bank id is optional
            this.memberNameProvider = InstanceFactory.createNullable(str);
            // Memoized per child: the list and selected id are fixed at build time, while
            // analytics and logger come from the root's providers and are read from the
            // dependencies once, when the view model is first built.
            this.viewModelProvider = DoubleCheck.provider(SbpReplenishBankListViewModelFactory.create(sbpReplenishBankListModule, this.membersProvider, this.memberNameProvider, this.sbpReplenishComponentImpl.walletAnalyticsProvider, this.sbpReplenishComponentImpl.qLoggerProvider));
        }

        @Override
        public SbpReplenishSelectBankViewModel provideViewModel() {
            return this.viewModelProvider.get();
        }
    }

    public static final class SbpReplenishComponentBuilder {
        private SbpReplenishDependencies dependencies;
        private SbpReplenishViewModelModule sbpReplenishModule;

        private SbpReplenishComponentBuilder() {
        }

        public SbpReplenishComponentBuilder setDependencies(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = Preconditions.checkNotNull(sbpReplenishDependencies);
            return this;
        }

        public SbpReplenishComponentBuilder setSbpReplenishModule(SbpReplenishViewModelModule sbpReplenishViewModelModule) {
            this.sbpReplenishModule = Preconditions.checkNotNull(sbpReplenishViewModelModule);
            return this;
        }

        public SbpReplenishComponent build() {
            // The module is optional; without one a default instance is made here. From then on,
            // later build calls on this builder reuse that same default.
            if (this.sbpReplenishModule == null) {
                this.sbpReplenishModule = new SbpReplenishViewModelModule();
            }
            // Checked after the default is filled in, so only missing dependencies fail, with
            // IllegalStateException. build may be called again, and each call returns a new root
            // sharing the same dependencies and module.
            Preconditions.checkBuilderRequirement(this.dependencies, SbpReplenishDependencies.class);
            return new SbpReplenishComponentImpl(this.sbpReplenishModule, this.dependencies);
        }
    }

    /**
     * Root component: it holds every dependency provider and the memoized main view model, and
     * each child keeps a reference back to it to reach them.
     */
    private static final class SbpReplenishComponentImpl implements SbpReplenishComponent {
        private Provider<SelsaDexInvoiceRepository> kzSbpReplenishApiProvider;
        private Provider<ClaimTitled> claimCommonProvider;
        private Provider<BalanceApi> balanceApiProvider;
        private Provider<CommonIdentificationApi> identificationApiProvider;
        private Provider<Logger2> qLoggerProvider;
        private Provider<SbpReplenishApi> sbpReplenishApiProvider;
        private final SbpReplenishComponentImpl self;
        private Provider<SbpReplenishViewModel> sbpReplenishViewModelProvider;
        private Provider<SbpPullApi> sbpApiProvider;
        private Provider<CommonLimitsApi> limitsApiProvider;
        private Provider<KNWalletAnalytics> walletAnalyticsProvider;

        private SbpReplenishComponentImpl(SbpReplenishViewModelModule sbpReplenishViewModelModule, SbpReplenishDependencies sbpReplenishDependencies) {
            this.self = this;
            initialize(sbpReplenishViewModelModule, sbpReplenishDependencies);
        }

        private void initialize(SbpReplenishViewModelModule sbpReplenishViewModelModule, SbpReplenishDependencies sbpReplenishDependencies) {
            // The plain providers are assigned first because the main view-model factory created
            // below receives these field values directly. A field still null at that point would
            // be stored as null in the factory and fail on its first get().
            this.walletAnalyticsProvider = new WalletAnalyticsProvider(sbpReplenishDependencies);
            this.qLoggerProvider = new QLoggerProvider(sbpReplenishDependencies);
            this.sbpApiProvider = new SbpApiProvider(sbpReplenishDependencies);
            this.limitsApiProvider = new LimitsApiProvider(sbpReplenishDependencies);
            this.identificationApiProvider = new IdentificationApiProvider(sbpReplenishDependencies);
            this.sbpReplenishApiProvider = new SbpReplenishApiProvider(sbpReplenishDependencies);
            this.claimCommonProvider = new ClaimCommonProvider(sbpReplenishDependencies);
            // Memoized: every SbpReplenishViewModelComponent from this root returns this one
            // instance.
            this.sbpReplenishViewModelProvider = DoubleCheck.provider(SbpReplenishViewModelFactory.create(sbpReplenishViewModelModule, this.sbpApiProvider, this.limitsApiProvider, this.identificationApiProvider, this.sbpReplenishApiProvider, this.claimCommonProvider, this.qLoggerProvider, this.walletAnalyticsProvider));
            // Only the Kz child reads these two, so assigning them after the main factory is fine.
            // They are still set before any getKzSbpReplenishComponent call, because initialize
            // runs in the constructor.
            this.kzSbpReplenishApiProvider = new KzSbpReplenishApiProvider(sbpReplenishDependencies);
            this.balanceApiProvider = new BalanceApiProvider(sbpReplenishDependencies);
        }

        @Override
        public KzSbpReplenishComponent getKzSbpReplenishComponent() {
            // Each call creates a new child, so each Kz component has its own view model and limit
            // repository.
            return new KzSbpReplenishComponentImpl(this);
        }

        @Override
        public SbpReplenishViewModelComponent getViewModelComponent() {
            // The returned child has no state of its own and reads the root's memoized view model.
            return new SbpReplenishViewModelComponentImpl(this);
        }

        @Override
        public SbpReplenishResultComponent.SbpReplenishResultBuilder getResultBuilder() {
            // Returns a fresh builder on each call, so values set on one builder never leak into
            // another.
            return new SbpReplenishResultComponentBuilderImpl(this);
        }

        @Override
        public SbpReplenishSelectBankComponent.SbpReplenishSelectBankBuilder getBankListBuilder() {
            // Returns a fresh builder on each call, so values set on one builder never leak into
            // another.
            return new SbpReplenishBankListComponentBuilderImpl(this);
        }
    }

    /**
     * Collects the four values the result child needs. Every setter rejects null at once, all four
     * are required at build, and the recipient bank id is kept in the memberName field.
     */
    private static final class SbpReplenishResultComponentBuilderImpl implements SbpReplenishResultComponent.SbpReplenishResultBuilder {
        private Money money;
        private String memberName;
        private SbpMemberDto member;
        private InitMe2MeResponse response;
        private final SbpReplenishComponentImpl sbpReplenishComponentImpl;

        private SbpReplenishResultComponentBuilderImpl(SbpReplenishComponentImpl sbpReplenishComponentImpl) {
            this.sbpReplenishComponentImpl = sbpReplenishComponentImpl;
        }

        @Override
        public SbpReplenishResultComponentBuilderImpl setRecipientBankId(String str) {
            this.memberName = Preconditions.checkNotNull(str);
            return this;
        }

        @Override
        public SbpReplenishResultComponentBuilderImpl setReplenishAmount(Money money) {
            this.money = Preconditions.checkNotNull(money);
            return this;
        }

        @Override
        public SbpReplenishResultComponentBuilderImpl setInitMe2MeResponse(InitMe2MeResponse initMe2MeResponse) {
            this.response = Preconditions.checkNotNull(initMe2MeResponse);
            return this;
        }

        @Override
        public SbpReplenishResultComponentBuilderImpl setSenderBank(SbpMemberDto sbpMemberDto) {
            this.member = Preconditions.checkNotNull(sbpMemberDto);
            return this;
        }

        @Override
        public SbpReplenishResultComponent build() {
            // Checks run in this order, so when several values are missing, the
            // IllegalStateException names the sender bank first.
            Preconditions.checkBuilderRequirement(this.member, SbpMemberDto.class);
            Preconditions.checkBuilderRequirement(this.memberName, String.class);
            Preconditions.checkBuilderRequirement(this.response, InitMe2MeResponse.class);
            Preconditions.checkBuilderRequirement(this.money, Money.class);
            return new SbpReplenishResultComponentImpl(this.sbpReplenishComponentImpl, new SbpReplenishResultModule(), this.member, this.memberName, this.response, this.money);
        }
    }

    private static final class SbpReplenishResultComponentImpl implements SbpReplenishResultComponent {
        private Provider<String> memberName;
        private Provider<SbpMemberDto> member;
        private final SbpReplenishResultComponentImpl self;
        private final SbpReplenishComponentImpl sbpReplenishComponentImpl;
        private Provider<Money> money;
        private Provider<InitMe2MeResponse> response;
        private Provider<SBPReplenishResultViewModel> viewModelProvider;

        private SbpReplenishResultComponentImpl(SbpReplenishComponentImpl sbpReplenishComponentImpl, SbpReplenishResultModule sbpReplenishResultModule, SbpMemberDto sbpMemberDto, String str, InitMe2MeResponse initMe2MeResponse, Money money) {
            this.self = this;
            this.sbpReplenishComponentImpl = sbpReplenishComponentImpl;
            initialize(sbpReplenishResultModule, sbpMemberDto, str, initMe2MeResponse, money);
        }

        private void initialize(SbpReplenishResultModule sbpReplenishResultModule, SbpMemberDto sbpMemberDto, String str, InitMe2MeResponse initMe2MeResponse, Money money) {
            // All four values are non-null by construction, so InstanceFactory.create accepts
            // them, and each provider returns the instance passed in.
            this.member = InstanceFactory.create(sbpMemberDto);
            this.memberName = InstanceFactory.create(str);
            this.response = InstanceFactory.create(initMe2MeResponse);
            this.money = InstanceFactory.create(money);
            // Memoized per result child; analytics comes from the root's provider and is read from
            // the dependencies when the view model is first built.
            this.viewModelProvider = DoubleCheck.provider(SbpReplenishResultViewModelFactory.create(sbpReplenishResultModule, this.member, this.memberName, this.response, this.money, this.sbpReplenishComponentImpl.walletAnalyticsProvider));
        }

        @Override
        public SBPReplenishResultViewModel provideViewModel() {
            return this.viewModelProvider.get();
        }
    }

    /**
     * Holds no providers of its own. provideViewModel goes to the root's memoized provider, so
     * every instance from the same root returns one shared SbpReplenishViewModel.
     */
    private static final class SbpReplenishViewModelComponentImpl implements SbpReplenishViewModelComponent {
        private final SbpReplenishViewModelComponentImpl self;
        private final SbpReplenishComponentImpl sbpReplenishComponentImpl;

        private SbpReplenishViewModelComponentImpl(SbpReplenishComponentImpl sbpReplenishComponentImpl) {
            this.self = this;
            this.sbpReplenishComponentImpl = sbpReplenishComponentImpl;
        }

        @Override
        public SbpReplenishViewModel provideViewModel() {
            return this.sbpReplenishComponentImpl.sbpReplenishViewModelProvider.get();
        }
    }

    /**
     * Re-reads getAnalytics() on each get(); a null result throws NullPointerException.
     */
    private static final class WalletAnalyticsProvider implements Provider<KNWalletAnalytics> {
        private final SbpReplenishDependencies dependencies;

        WalletAnalyticsProvider(SbpReplenishDependencies sbpReplenishDependencies) {
            this.dependencies = sbpReplenishDependencies;
        }

        @Override
        public KNWalletAnalytics get() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.getAnalytics());
        }
    }
}
