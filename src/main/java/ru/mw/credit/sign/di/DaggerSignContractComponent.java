/*
 * Builds the contract-signing object graph. Builder collects a SignModule and SignDependencies,
 * and build() creates SignContractComponentImpl, whose initialize wires providers for outside
 * dependencies, shared logic and view models. Each provider built from a module factory is wrapped
 * in DoubleCheck, so within one component each logic object and view model is created on first
 * request and then reused. The accessor methods hand out small wrapper objects that read those
 * shared providers, so any number of wrappers from the same component return the same instances.
 * Outside dependencies come from SignDependencies through thin providers that reject null.
 */
package ru.mw.credit.sign.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import flags2.CreditWishedConditionFlagKey;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.sign.api.SignContractApi;
import ru.mw.common.credit.sign.banks.SignBanksViewModel;
import ru.mw.common.credit.sign.condition.SignConditionViewModel;
import ru.mw.common.credit.sign.issuingType.SbpBanksRepository;
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewModel;
import ru.mw.common.credit.sign.logic.SignContractLogic;
import ru.mw.common.credit.sign.logic.SignContractLogic2;
import ru.mw.common.credit.sign.phone.SignPhoneViewModel;
import ru.mw.common.credit.sign.retry.SignRetryViewModel;
import ru.mw.common.credit.sign.sms.SignContractModel;
import ru.mw.common.credit.sign.success.SignConditionFinalScreenViewModel;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.credit.sign.view.SignContractHostActivity;
import ru.mw.credit.sign.view.SignContractHostActivityMembersInjector;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
public final class DaggerSignContractComponent {
    /**
     * Never instantiated; the class only groups builder() and the nested types.
     */
    private DaggerSignContractComponent() {
    }

    /**
     * Adapts a javax.inject.Provider to Provider2 through a method reference. The reference
     * captures this particular provider object once, so every get() on the result reaches the same
     * DoubleCheck and keeps its cached instance.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    /**
     * Each call returns a new Builder with no module and no dependencies set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Provider fields are non-final and stay null until initialize() runs inside the constructor.
     * Each wrapper handed out by the accessors holds a reference to this object and reads its
     * fields at request time.
     */
    private static final class SignContractComponentImpl implements SignComponent {
        private final SignContractComponentImpl component = this;

        private Provider2<SignContractApi> contractApiProvider;

        private Provider2<ClaimTitled> claimProvider;

        /**
         * SignContractLogic2 is built by SignRepositoryFactory from the contract API and the
         * claim, and it serves only as an input to logicProvider.
         */
        private Provider2<SignContractLogic2> signLogicProvider;

        /**
         * Shared SignContractLogic, built by SignInteractorFactory from signLogicProvider, the
         * status repository, the logger and the issuing-type repository, then cached. The host
         * activity and all view models therefore receive the same instance.
         */
        private Provider2<SignContractLogic> logicProvider;

        private Provider2<CreditStatusRepository> statusDataProvider;

        /**
         * SbpBanksRepository is built from the contract API alone, cached, and used only as an
         * input to logicProvider.
         */
        private Provider2<SbpBanksRepository> issuingTypeProvider;

        private Provider2<SignContractModel> contractModelProvider;

        private Provider2<Logger2> qloggerProvider;

        /**
         * Read from SignDependencies.getWishedConditionFeatureModule() and passed only to the
         * condition view model factory.
         */
        private Provider2<CreditWishedConditionFlagKey> navigatorProvider;

        private Provider2<KNWalletAnalytics> analyticsProvider;

        private Provider2<SignConditionViewModel> conditionViewModelProvider;

        private Provider2<SignContractIssuingTypeViewModel> issuingTypeViewModelProvider;

        private Provider2<SignConditionFinalScreenViewModel> finalScreenViewModelProvider;

        private Provider2<SignRetryViewModel> retryViewModelProvider;

        private Provider2<SignPhoneViewModel> phoneViewModelProvider;

        private Provider2<SignBanksViewModel> banksViewModelProvider;

        /**
         * Construction and wiring happen together, so once the constructor returns, every provider
         * field is set.
         */
        private SignContractComponentImpl(SignModule signModuleParam, SignDependencies signDependenciesParam) {

            initialize(signModuleParam, signDependenciesParam);
        }

        /**
         * Field injection for SignContractHostActivity: inject() stores the component's cached
         * SignContractLogic into the activity through SignContractHostActivityMembersInjector.
         */
        private static final class ContractHostActivityInjector implements SignContractHostComponent {
            private final ContractHostActivityInjector self = this;

            private final SignContractComponentImpl component;

            private ContractHostActivityInjector(SignContractComponentImpl component) {


                this.component = component;
            }

            private SignContractHostActivity injectActivity(SignContractHostActivity instance) {
                // logicProvider is cached, so the activity gets the very object the view models
                // use. Injecting twice, or into two activities from one component, hands over the
                // same logic.
                SignContractHostActivityMembersInjector.injectLogic(instance, component.logicProvider.get());
                return instance;
            }

            @Override
            public void inject(SignContractHostActivity activity) {
                injectActivity(activity);
            }
        }

        /**
         * Returns the component's cached SignConditionViewModel, so creating several of these
         * wrappers does not create several view models.
         */
        private static final class ConditionViewModelSubcomponent implements SignConditionComponent {
            private final ConditionViewModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private ConditionViewModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignConditionViewModel provideViewModel() {
                return component.conditionViewModelProvider.get();
            }


        }

        /**
         * Same pattern for SignContractIssuingTypeViewModel: the wrapper owns nothing and reads
         * the shared cached provider.
         */
        private static final class IssuingTypeViewModelSubcomponent implements SignIssuingTypeComponent {
            private final IssuingTypeViewModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private IssuingTypeViewModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignContractIssuingTypeViewModel provideViewModel() {
                return component.issuingTypeViewModelProvider.get();
            }


        }

        private static final class FinalScreenViewModelSubcomponent implements SignFinalScreenComponent {
            private final FinalScreenViewModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private FinalScreenViewModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignConditionFinalScreenViewModel provideViewModel() {
                return component.finalScreenViewModelProvider.get();
            }


        }

        /**
         * Same pattern for SignRetryViewModel; every wrapper from one component yields one retry
         * view model.
         */
        private static final class RetryViewModelSubcomponent implements SignRetryComponent {
            private final RetryViewModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private RetryViewModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignRetryViewModel provideViewModel() {
                return component.retryViewModelProvider.get();
            }


        }

        private static final class PhoneViewModelSubcomponent implements SignPhoneComponent {
            private final PhoneViewModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private PhoneViewModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignPhoneViewModel provideViewModel() {
                return component.phoneViewModelProvider.get();
            }


        }

        private static final class BanksViewModelSubcomponent implements SignBanksComponent {
            private final BanksViewModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private BanksViewModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignBanksViewModel provideViewModel() {
                return component.banksViewModelProvider.get();
            }


        }

        /**
         * Same pattern for SignContractModel, which the component builds without the navigator.
         */
        private static final class ContractModelSubcomponent implements SignContractComponent {
            private final ContractModelSubcomponent self = this;

            private final SignContractComponentImpl component;

            private ContractModelSubcomponent(SignContractComponentImpl component) {


                this.component = component;
            }

            @Override
            public SignContractModel provideViewModel() {
                return component.contractModelProvider.get();
            }


        }

        /**
         * Each factory's create receives the current value of the provider fields, not the fields
         * themselves. A provider must therefore be assigned before any factory that takes it is
         * created. For example, moving the contractApiProvider assignment below signLogicProvider
         * would hand SignRepositoryFactory a null provider.
         */
        private void initialize(final SignModule signModuleParam, final SignDependencies signDependenciesParam) {
            contractApiProvider = new SignContractApiProvider(signDependenciesParam);
            this.claimProvider = new ClaimProvider(signDependenciesParam);

            // The first request builds SignContractLogic2, and later requests return the same
            // object for the life of this component.
            signLogicProvider = provider2(DoubleCheck.provider(SignRepositoryFactory.create(signModuleParam, contractApiProvider, claimProvider)));


            statusDataProvider = new StatusDataProvider(signDependenciesParam);
            qloggerProvider = new QloggerProvider(signDependenciesParam);
            // Created before logicProvider because SignInteractorFactory takes it as its last
            // input.
            issuingTypeProvider = provider2(DoubleCheck.provider(SignIssuingTypeFactory.create(signModuleParam, contractApiProvider)));

            // Depends on four providers assigned above, and every view model below takes this
            // provider, so it must come before all of them.
            logicProvider = provider2(DoubleCheck.provider(SignInteractorFactory.create(signModuleParam, signLogicProvider, statusDataProvider, qloggerProvider, issuingTypeProvider)));

            analyticsProvider = new AnalyticsProvider(signDependenciesParam);

            // Needs analyticsProvider, which is assigned just above so the value passed here is
            // not null.
            contractModelProvider =
                    provider2(DoubleCheck.provider(SignContractModelFactory.create(signModuleParam, logicProvider, analyticsProvider, qloggerProvider)));

            navigatorProvider = new NavigatorProvider(signDependenciesParam);
            // The only view model that also takes navigatorProvider.
            conditionViewModelProvider =
                    provider2(DoubleCheck.provider(SignConditionViewModelFactory.create(signModuleParam, logicProvider, analyticsProvider, qloggerProvider, navigatorProvider)));



            issuingTypeViewModelProvider =
                    provider2(DoubleCheck.provider(SignContractIssuingTypeViewModelFactory.create(signModuleParam, logicProvider, analyticsProvider, qloggerProvider)));

            // The final-screen view model receives no logger, unlike the other view models built
            // here.
            finalScreenViewModelProvider =
                    provider2(DoubleCheck.provider(SignConditionFinalScreenViewModelFactory.create(signModuleParam, logicProvider, analyticsProvider)));

            retryViewModelProvider =
                    provider2(DoubleCheck.provider(SignRetryViewModelFactory.create(signModuleParam, logicProvider, analyticsProvider, qloggerProvider)));

            phoneViewModelProvider =
                    provider2(DoubleCheck.provider(SignPhoneViewModelFactory.create(signModuleParam, logicProvider, analyticsProvider, qloggerProvider)));

            banksViewModelProvider =
                    provider2(DoubleCheck.provider(SignBanksViewModelFactory.create(signModuleParam, logicProvider, analyticsProvider, qloggerProvider)));

        }

        /**
         * Each accessor returns a new wrapper around this component. For example, calling
         * contractComponent() twice gives two wrapper objects whose provideViewModel() both return
         * the one cached SignContractModel.
         */
        @Override
        public SignContractComponent contractComponent() {
            return new ContractModelSubcomponent(component);
        }

        @Override
        public SignBanksComponent banksComponent() {
            return new BanksViewModelSubcomponent(component);
        }

        @Override
        public SignPhoneComponent phoneComponent() {
            return new PhoneViewModelSubcomponent(component);
        }

        @Override
        public SignRetryComponent retryComponent() {
            return new RetryViewModelSubcomponent(component);
        }

        @Override
        public SignFinalScreenComponent finalScreenComponent() {
            return new FinalScreenViewModelSubcomponent(component);
        }

        @Override
        public SignIssuingTypeComponent issuingTypeComponent() {
            return new IssuingTypeViewModelSubcomponent(component);
        }

        @Override
        public SignConditionComponent conditionComponent() {
            return new ConditionViewModelSubcomponent(component);
        }

        @Override
        public SignContractHostComponent hostComponent() {
            return new ContractHostActivityInjector(component);
        }


        /**
         * The dependency providers below are not cached. Each get() asks SignDependencies again,
         * and a null answer becomes a NullPointerException at the point of use.
         */
        private static final class SignContractApiProvider implements Provider2<SignContractApi> {
            private final SignDependencies signDependencies;

            SignContractApiProvider(SignDependencies signDependencies) {
                this.signDependencies = signDependencies;
            }

            @Override
            public SignContractApi get() {
                return Preconditions.checkNotNullFromComponent(signDependencies.getSignContractApi());
            }
        }

        private static final class ClaimProvider implements Provider2<ClaimTitled> {
            private final SignDependencies signDependencies;

            ClaimProvider(SignDependencies signDependencies) {
                this.signDependencies = signDependencies;
            }

            @Override
            public ClaimTitled get() {
                return Preconditions.checkNotNullFromComponent(signDependencies.getLoginRepository());
            }
        }

        private static final class StatusDataProvider implements Provider2<CreditStatusRepository> {
            private final SignDependencies signDependencies;

            StatusDataProvider(SignDependencies signDependencies) {
                this.signDependencies = signDependencies;
            }

            @Override
            public CreditStatusRepository get() {
                return Preconditions.checkNotNullFromComponent(signDependencies.getStatusRepository());
            }
        }

        private static final class QloggerProvider implements Provider2<Logger2> {
            private final SignDependencies signDependencies;

            QloggerProvider(SignDependencies signDependencies) {
                this.signDependencies = signDependencies;
            }

            @Override
            public Logger2 get() {
                return Preconditions.checkNotNullFromComponent(signDependencies.getSignLogger());
            }
        }

        private static final class AnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final SignDependencies signDependencies;

            AnalyticsProvider(SignDependencies signDependencies) {
                this.signDependencies = signDependencies;
            }

            @Override
            public KNWalletAnalytics get() {
                return Preconditions.checkNotNullFromComponent(signDependencies.getKnWalletAnalytics());
            }
        }

        private static final class NavigatorProvider implements Provider2<CreditWishedConditionFlagKey> {
            private final SignDependencies signDependencies;

            NavigatorProvider(SignDependencies signDependencies) {
                this.signDependencies = signDependencies;
            }

            @Override
            public CreditWishedConditionFlagKey get() {
                return Preconditions.checkNotNullFromComponent(signDependencies.getWishedConditionFeatureModule());
            }
        }


    }

    /**
     * setModule is optional and setDependencies is required. The setters may be called in any
     * order and any number of times before build(), and the last value wins.
     */
    public static final class Builder {
        private SignModule signModule;

        private SignDependencies signDependencies;

        private Builder() {
        }

        public SignComponent build() {
            // A missing module is replaced by a new SignModule that is stored in the builder, so a
            // second build() from the same builder reuses that same module instance.
            if (signModule == null) {
                this.signModule = new SignModule();
            }
            // Throws IllegalStateException when setDependencies was never called.
            Preconditions.checkBuilderRequirement(signDependencies, SignDependencies.class);
            // Each build() makes an independent component with its own cached instances. Two
            // components built from one builder share the module and dependencies but no logic or
            // view models.
            return new SignContractComponentImpl(signModule, signDependencies);
        }

        public Builder setModule(SignModule module) {
            // Passing null fails here with NullPointerException rather than later in build().
            this.signModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setDependencies(SignDependencies dependencies) {
            this.signDependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
