/*
 * Wires the claim feature's object graph from a required ClaimDependencies and an optional
 * ClaimModule. initialize sets up eight providers that read straight from the parent, a memoized
 * ClaimRepository built from three of them, and one memoized ClaimBusinessLogic built from the
 * repository and five parent values. It also sets up thirteen memoized screen models, each fed
 * that one ClaimBusinessLogic provider. Each screen accessor returns a new stateless wrapper whose
 * provideViewModel reads the component's cached model. inject writes the same ClaimBusinessLogic
 * into a ClaimActivity.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.api.DownloadFileApi;
import ru.mw.common.credit.claim.api.ClaimApi;
import ru.mw.common.credit.claim.api.ClaimRepository;
import ru.mw.common.credit.claim.api.ClaimStaticApi;
import ru.mw.common.credit.claim.screen.application_declined.ClaimApplicationDeclinedModel;
import ru.mw.common.credit.claim.screen.check_passport_data.ClaimCheckPassportDataViewModel;
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataModel;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListModel;
import ru.mw.common.credit.claim.screen.enter_amount.ClaimEnterAmountModel;
import ru.mw.common.credit.claim.screen.fill_additional_contact.ClaimFillAdditionalContactModel;
import ru.mw.common.credit.claim.screen.fill_additional_passport_data.ClaimFillAdditionalPassportDataModel;
import ru.mw.common.credit.claim.screen.fill_client_contacts.ClaimFillClientContactsModel;
import ru.mw.common.credit.claim.screen.more_about_you.ClaimMoreAboutYouModel;
import ru.mw.common.credit.claim.screen.registration_address.ClaimRegistrationAddressModel;
import ru.mw.common.credit.claim.screen.sms_fill.ClaimSmsFillModel;
import ru.mw.common.credit.claim.screen.snils.ClaimSnilsModel;
import ru.mw.common.credit.claim.screen.we_are_checking_your_data.ClaimWeAreCheckingYourDataModel;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.common.utils.PdfSaver;
import ru.mw.credit.claim.hostScreen.ClaimActivity;
import ru.mw.credit.claim.hostScreen.ClaimActivityInjector;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
public final class DaggerClaimComponent {
    private DaggerClaimComponent() {
    }

    /**
     * Adapts a DoubleCheck-wrapped javax.inject.Provider to Provider2 through a method reference;
     * every get() goes to the wrapper, which owns the cache.
     */
    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    /**
     * The caller must set a parent before build(); setting a module is optional.
     */
    public static DaggerClaimComponent.ClaimComponentBuilder builder() {
        return new DaggerClaimComponent.ClaimComponentBuilder();
    }

    /**
     * All thirteen screen wrappers share this shape. Each keeps only the component reference, and
     * provideViewModel reads the component's DoubleCheck provider, so every wrapper for one screen
     * from one component returns the same model instance.
     */
    private static final class ConfirmingDocumentsListSubcomponent implements ClaimConfirmingDocumentsListSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.ConfirmingDocumentsListSubcomponent self = this;

        private ConfirmingDocumentsListSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimConfirmingDocumentsListModel provideViewModel() {
            return (ClaimConfirmingDocumentsListModel)this.component.confirmingDocumentsListModelProvider.get();
        }
    }

    /**
     * Registration address screen; its model is created on the first provideViewModel and reused
     * afterwards.
     */
    private static final class RegistrationAddressSubcomponent implements ClaimRegistrationAddressSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.RegistrationAddressSubcomponent self = this;

        private RegistrationAddressSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimRegistrationAddressModel provideViewModel() {
            return (ClaimRegistrationAddressModel)this.component.registrationAddressModelProvider.get();
        }
    }

    /**
     * More-about-you screen; the model lives as long as the component, not this wrapper, because
     * the cache sits in ClaimComponentImpl.
     */
    private static final class MoreAboutYouSubcomponent implements ClaimMoreAboutYouSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.MoreAboutYouSubcomponent self = this;

        private MoreAboutYouSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimMoreAboutYouModel provideViewModel() {
            return (ClaimMoreAboutYouModel)this.component.moreAboutYouModelProvider.get();
        }
    }

    /**
     * SMS screen; its model factory is the only screen factory that also receives the ClaimTitled
     * provider alongside ClaimBusinessLogic.
     */
    private static final class SmsFillSubcomponent implements ClaimSmsFillSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.SmsFillSubcomponent self = this;

        private SmsFillSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimSmsFillModel provideViewModel() {
            return (ClaimSmsFillModel)this.component.smsFillModelProvider.get();
        }
    }

    /**
     * Data-checking screen; discarding the wrapper does not reset its model, and only a newly
     * built component starts a fresh one.
     */
    private static final class WeAreCheckingYourDataSubcomponent implements ClaimWeAreCheckingYourDataSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.WeAreCheckingYourDataSubcomponent self = this;

        private WeAreCheckingYourDataSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimWeAreCheckingYourDataModel provideViewModel() {
            return (ClaimWeAreCheckingYourDataModel)this.component.weAreCheckingYourDataModelProvider.get();
        }
    }

    /**
     * Amount entry screen; provideViewModel takes no arguments because every input comes from the
     * component's providers.
     */
    private static final class EnterAmountSubcomponent implements ClaimEnterAmountSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.EnterAmountSubcomponent self = this;

        private EnterAmountSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimEnterAmountModel provideViewModel() {
            return (ClaimEnterAmountModel)this.component.enterAmountModelProvider.get();
        }
    }

    /**
     * SNILS screen; it draws on the same ClaimBusinessLogic provider as every other screen model.
     */
    private static final class SnilsSubcomponent implements ClaimSnilsSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.SnilsSubcomponent self = this;

        private SnilsSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimSnilsModel provideViewModel() {
            return (ClaimSnilsModel)this.component.snilsModelProvider.get();
        }
    }

    /**
     * Client contacts screen; two calls to fillClientContactsComponent give two wrapper objects
     * but one model.
     */
    private static final class FillClientContactsSubcomponent implements ClaimFillClientContactsSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.FillClientContactsSubcomponent self = this;

        private FillClientContactsSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimFillClientContactsModel provideViewModel() {
            return (ClaimFillClientContactsModel)this.component.fillClientContactsModelProvider.get();
        }
    }

    /**
     * Additional passport data screen. No screen model factory in initialize takes another screen
     * model's provider, so their relative order does not matter.
     */
    private static final class FillAdditionalPassportDataSubcomponent implements ClaimFillAdditionalPassportDataSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.FillAdditionalPassportDataSubcomponent self = this;

        private FillAdditionalPassportDataSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimFillAdditionalPassportDataModel provideViewModel() {
            return (ClaimFillAdditionalPassportDataModel)this.component.fillAdditionalPassportDataModelProvider.get();
        }
    }

    /**
     * Additional contact screen; the returned model is owned by the component and outlives this
     * wrapper.
     */
    private static final class FillAdditionalContactSubcomponent implements ClaimFillAdditionalContactSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.FillAdditionalContactSubcomponent self = this;

        private FillAdditionalContactSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimFillAdditionalContactModel provideViewModel() {
            return (ClaimFillAdditionalContactModel)this.component.fillAdditionalContactModelProvider.get();
        }
    }

    /**
     * Job data screen; it returns the same per-component model on every call.
     */
    private static final class ClientJobDataSubcomponent implements ClaimClientJobDataSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.ClientJobDataSubcomponent self = this;

        private ClientJobDataSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimClientJobDataModel provideViewModel() {
            return (ClaimClientJobDataModel)this.component.clientJobDataModelProvider.get();
        }
    }

    /**
     * Passport check screen; CheckPassportDataViewModelFactory calls the module only when the
     * DoubleCheck wrapper has no cached value yet.
     */
    private static final class CheckPassportDataSubcomponent implements ClaimCheckPassportDataSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.CheckPassportDataSubcomponent self = this;

        private CheckPassportDataSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimCheckPassportDataViewModel provideViewModel() {
            return (ClaimCheckPassportDataViewModel)this.component.checkPassportDataViewModelProvider.get();
        }
    }

    /**
     * Declined-application screen. Traced on a fresh component: provideViewModel calls the
     * DoubleCheck around ApplicationDeclinedModelFactory, whose get asks claimCommonDataProvider.
     * That DoubleCheck runs ClaimCommonFactory.get, which pulls the repository and five parent
     * values and calls provideClaimBusinessLogic, and the model is then built from that logic. A
     * second call returns the cached model without running either factory again.
     */
    private static final class ApplicationDeclinedSubcomponent implements ClaimApplicationDeclinedSubcomponent {
        private final DaggerClaimComponent.ClaimComponentImpl component;
        private final DaggerClaimComponent.ApplicationDeclinedSubcomponent self = this;

        private ApplicationDeclinedSubcomponent(DaggerClaimComponent.ClaimComponentImpl component) {
            this.component = component;
        }

        @Override
        public ClaimApplicationDeclinedModel provideViewModel() {
            return (ClaimApplicationDeclinedModel)this.component.applicationDeclinedModelProvider.get();
        }
    }

    private static final class ClaimComponentImpl implements ClaimComponent {
        /**
         * Supplies the ClaimTitled value that the parent exposes through getLoginRepository; only
         * the repository factory and the SMS screen factory read it.
         */
        private Provider2<ClaimTitled> claimCommonProvider;
        private Provider2<ClaimApi> apiProvider;
        /**
         * DownloadFileApi from the parent, used only as an input to the repository factory.
         */
        private Provider2<DownloadFileApi> commonApiProvider;
        private Provider2<ClaimRepository> claimRepositoryProvider;
        private Provider2<ClaimStaticApi> claimStaticApiProvider;
        private Provider2<CreditStatusRepository> statusDataProvider;
        private Provider2<Logger2> loggerProvider;
        private Provider2<KNWalletAnalytics> walletAnalyticsProvider;
        private Provider2<PdfSaver> utilsProvider;
        /**
         * Memoized, so every reader, including injectClaimActivity, gets the same
         * ClaimBusinessLogic object for the life of this component.
         */
        private Provider2<ClaimBusinessLogic> claimCommonDataProvider;
        /**
         * The thirteen screen models; each is created lazily on its first request, not during
         * initialize.
         */
        private Provider2<ClaimCheckPassportDataViewModel> checkPassportDataViewModelProvider;
        private Provider2<ClaimFillAdditionalPassportDataModel> fillAdditionalPassportDataModelProvider;
        private Provider2<ClaimSnilsModel> snilsModelProvider;
        private Provider2<ClaimClientJobDataModel> clientJobDataModelProvider;
        private Provider2<ClaimEnterAmountModel> enterAmountModelProvider;
        private Provider2<ClaimFillAdditionalContactModel> fillAdditionalContactModelProvider;
        private Provider2<ClaimFillClientContactsModel> fillClientContactsModelProvider;
        private Provider2<ClaimMoreAboutYouModel> moreAboutYouModelProvider;
        private Provider2<ClaimRegistrationAddressModel> registrationAddressModelProvider;
        private Provider2<ClaimSmsFillModel> smsFillModelProvider;
        private Provider2<ClaimWeAreCheckingYourDataModel> weAreCheckingYourDataModelProvider;
        private Provider2<ClaimApplicationDeclinedModel> applicationDeclinedModelProvider;
        private Provider2<ClaimConfirmingDocumentsListModel> confirmingDocumentsListModelProvider;
        private final DaggerClaimComponent.ClaimComponentImpl self = this;

        /**
         * initialize only assembles providers; no dependency object is created until some
         * provider's get() is first called.
         */
        private ClaimComponentImpl(ClaimModule module, ClaimDependencies parent) {
            this.initialize(module, parent);
        }

        /**
         * Assignment order follows the dependencies, because each create call captures the current
         * field values; a provider must be assigned above every line that passes it. Parent-backed
         * providers call their ClaimDependencies getter on each get(). The DoubleCheck wrappers
         * call their factory until it first returns, then cache the result.
         */
        private void initialize(ClaimModule module, ClaimDependencies parent) {
            this.claimCommonProvider = new DaggerClaimComponent.ClaimComponentImpl.ClaimCommonProvider(parent);
            this.apiProvider = new DaggerClaimComponent.ClaimComponentImpl.ClaimApiProvider(parent);
            this.commonApiProvider = new DaggerClaimComponent.ClaimComponentImpl.ApiProvider(parent);
            // The repository is built from the ClaimTitled, ClaimApi and DownloadFileApi providers
            // just above, and cached so that one repository serves the whole component.
            this.claimRepositoryProvider = provider2(DoubleCheck.provider(ClaimRepositoryFactory.create(module, this.claimCommonProvider, this.apiProvider, this.commonApiProvider)));
            this.claimStaticApiProvider = new DaggerClaimComponent.ClaimComponentImpl.ClaimStaticApiProvider(parent);
            this.statusDataProvider = new DaggerClaimComponent.ClaimComponentImpl.StatusDataProvider(parent);
            this.loggerProvider = new DaggerClaimComponent.ClaimComponentImpl.LoggerProvider(parent);
            this.walletAnalyticsProvider = new DaggerClaimComponent.ClaimComponentImpl.WalletAnalyticsProvider(parent);
            this.utilsProvider = new DaggerClaimComponent.ClaimComponentImpl.UtilsProvider(parent);
            // Takes the memoized repository plus five parent-backed providers; moving this line
            // above any of them would capture a null field.
            this.claimCommonDataProvider = provider2(DoubleCheck.provider(ClaimCommonFactory.create(module, this.claimRepositoryProvider, this.claimStaticApiProvider, this.statusDataProvider, this.loggerProvider, this.walletAnalyticsProvider, this.utilsProvider)));
            this.checkPassportDataViewModelProvider = provider2(DoubleCheck.provider(CheckPassportDataViewModelFactory.create(module, this.claimCommonDataProvider)));
            this.fillAdditionalPassportDataModelProvider = provider2(DoubleCheck.provider(FillAdditionalPassportDataModelFactory.create(module, this.claimCommonDataProvider)));
            this.snilsModelProvider = provider2(DoubleCheck.provider(SnilsModelFactory.create(module, this.claimCommonDataProvider)));
            this.clientJobDataModelProvider = provider2(DoubleCheck.provider(ClientJobDataModelFactory.create(module, this.claimCommonDataProvider)));
            this.enterAmountModelProvider = provider2(DoubleCheck.provider(EnterAmountModelFactory.create(module, this.claimCommonDataProvider)));
            this.fillAdditionalContactModelProvider = provider2(DoubleCheck.provider(FillAdditionalContactModelFactory.create(module, this.claimCommonDataProvider)));
            this.fillClientContactsModelProvider = provider2(DoubleCheck.provider(FillClientContactsModelFactory.create(module, this.claimCommonDataProvider)));
            this.moreAboutYouModelProvider = provider2(DoubleCheck.provider(MoreAboutYouModelFactory.create(module, this.claimCommonDataProvider)));
            this.registrationAddressModelProvider = provider2(DoubleCheck.provider(RegistrationAddressModelFactory.create(module, this.claimCommonDataProvider)));
            // The only screen factory that also takes claimCommonProvider, which is why that
            // provider must be assigned before this line as well.
            this.smsFillModelProvider = provider2(DoubleCheck.provider(SmsFillModelFactory.create(module, this.claimCommonDataProvider, this.claimCommonProvider)));
            this.weAreCheckingYourDataModelProvider = provider2(DoubleCheck.provider(WeAreCheckingYourDataModelFactory.create(module, this.claimCommonDataProvider)));
            this.applicationDeclinedModelProvider = provider2(DoubleCheck.provider(ApplicationDeclinedModelFactory.create(module, this.claimCommonDataProvider)));
            this.confirmingDocumentsListModelProvider = provider2(DoubleCheck.provider(ConfirmingDocumentsListModelFactory.create(module, this.claimCommonDataProvider)));
        }

        /**
         * Writes the component's single ClaimBusinessLogic into the activity through
         * ClaimActivityInjector; it is the same object any screen model obtains from
         * claimCommonDataProvider.
         */
        private ClaimActivity injectClaimActivity(ClaimActivity instance) {
            ClaimActivityInjector.injectClaimBusinessLogic(instance, this.claimCommonDataProvider.get());
            return instance;
        }

        /**
         * Each screen accessor allocates a new wrapper; callers may keep or drop it, since the
         * model cache lives in this component.
         */
        @Override
        public ClaimEnterAmountSubcomponent enterAmountComponent() {
            return new DaggerClaimComponent.EnterAmountSubcomponent(this.self);
        }

        @Override
        public ClaimApplicationDeclinedSubcomponent applicationDeclinedComponent() {
            return new DaggerClaimComponent.ApplicationDeclinedSubcomponent(this.self);
        }

        @Override
        public ClaimCheckPassportDataSubcomponent checkPassportDataComponent() {
            return new DaggerClaimComponent.CheckPassportDataSubcomponent(this.self);
        }

        @Override
        public ClaimFillAdditionalContactSubcomponent fillAdditionalContactComponent() {
            return new DaggerClaimComponent.FillAdditionalContactSubcomponent(this.self);
        }

        @Override
        public ClaimFillAdditionalPassportDataSubcomponent fillAdditionalPassportDataComponent() {
            return new DaggerClaimComponent.FillAdditionalPassportDataSubcomponent(this.self);
        }

        @Override
        public ClaimSnilsSubcomponent snilsComponent() {
            return new DaggerClaimComponent.SnilsSubcomponent(this.self);
        }

        @Override
        public ClaimFillClientContactsSubcomponent fillClientContactsComponent() {
            return new DaggerClaimComponent.FillClientContactsSubcomponent(this.self);
        }

        @Override
        public ClaimWeAreCheckingYourDataSubcomponent weAreCheckingYourDataComponent() {
            return new DaggerClaimComponent.WeAreCheckingYourDataSubcomponent(this.self);
        }

        @Override
        public ClaimClientJobDataSubcomponent clientJobDataComponent() {
            return new DaggerClaimComponent.ClientJobDataSubcomponent(this.self);
        }

        /**
         * May be called for several activities; each receives the same ClaimBusinessLogic while
         * this component lives.
         */
        @Override
        public void inject(ClaimActivity claimActivity) {
            this.injectClaimActivity(claimActivity);
        }

        @Override
        public ClaimConfirmingDocumentsListSubcomponent confirmingDocumentsListComponent() {
            return new DaggerClaimComponent.ConfirmingDocumentsListSubcomponent(this.self);
        }

        @Override
        public ClaimRegistrationAddressSubcomponent registrationAddressComponent() {
            return new DaggerClaimComponent.RegistrationAddressSubcomponent(this.self);
        }

        @Override
        public ClaimMoreAboutYouSubcomponent moreAboutYouComponent() {
            return new DaggerClaimComponent.MoreAboutYouSubcomponent(this.self);
        }

        @Override
        public ClaimSmsFillSubcomponent smsFillComponent() {
            return new DaggerClaimComponent.SmsFillSubcomponent(this.self);
        }

        /**
         * Reads analytics from the parent on every get(); a null return throws
         * NullPointerException.
         */
        private static final class WalletAnalyticsProvider implements Provider2<KNWalletAnalytics> {
            private final ClaimDependencies dependencies;

            WalletAnalyticsProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public KNWalletAnalytics get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getAnalytics());
            }
        }

        /**
         * Supplies the PdfSaver from getFileSaver; ClaimCommonFactory is its only consumer here.
         */
        private static final class UtilsProvider implements Provider2<PdfSaver> {
            private final ClaimDependencies dependencies;

            UtilsProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public PdfSaver get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getFileSaver());
            }
        }

        /**
         * Logger lookup; it is not cached here, so a parent that returns a different logger per
         * call passes that through.
         */
        private static final class LoggerProvider implements Provider2<Logger2> {
            private final ClaimDependencies dependencies;

            LoggerProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Logger2 get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getLogger());
            }
        }

        /**
         * Credit status repository from the parent, null-checked on each call.
         */
        private static final class StatusDataProvider implements Provider2<CreditStatusRepository> {
            private final ClaimDependencies dependencies;

            StatusDataProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public CreditStatusRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getCreditStatusRepository());
            }
        }

        /**
         * Static claim API from the parent, passed only to ClaimCommonFactory.
         */
        private static final class ClaimStaticApiProvider implements Provider2<ClaimStaticApi> {
            private final ClaimDependencies dependencies;

            ClaimStaticApiProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ClaimStaticApi get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getClaimStaticApi());
            }
        }

        /**
         * DownloadFileApi from getDownloadFileApi, with the same null check as the other parent
         * lookups.
         */
        private static final class ApiProvider implements Provider2<DownloadFileApi> {
            private final ClaimDependencies dependencies;

            ApiProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DownloadFileApi get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getDownloadFileApi());
            }
        }

        /**
         * ClaimApi from the parent, consumed only by the repository factory.
         */
        private static final class ClaimApiProvider implements Provider2<ClaimApi> {
            private final ClaimDependencies dependencies;

            ClaimApiProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ClaimApi get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getClaimApi());
            }
        }

        /**
         * Despite its class name, this supplies ClaimTitled from the parent's getLoginRepository.
         */
        private static final class ClaimCommonProvider implements Provider2<ClaimTitled> {
            private final ClaimDependencies dependencies;

            ClaimCommonProvider(ClaimDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ClaimTitled get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getLoginRepository());
            }
        }
    }

    /**
     * Collects the module and the parent before build(); both setters return this for chaining.
     */
    public static final class ClaimComponentBuilder {
        private ClaimModule claimModule;
        private ClaimDependencies parentModule;

        /**
         * A default ClaimModule is created only when none was set, and it is kept in the field, so
         * a second build() reuses it.
         */
        public ClaimComponent build() {
            if(this.claimModule == null) {
                this.claimModule = new ClaimModule();
            }

            // A missing parent is an IllegalStateException here, since all eight parent-backed
            // providers read from it.
            Preconditions.checkBuilderRequirement(this.parentModule, ClaimDependencies.class);
            return new DaggerClaimComponent.ClaimComponentImpl(this.claimModule, this.parentModule);
        }

        private ClaimComponentBuilder() {
        }

        /**
         * Null is rejected with NullPointerException at this call, not later in build().
         */
        public DaggerClaimComponent.ClaimComponentBuilder setParentModule(ClaimDependencies claimDependencies) {
            this.parentModule = Preconditions.checkNotNull(claimDependencies);
            return this;
        }

        /**
         * Optional; replaces the default module, and every module-backed factory of the built
         * component calls into this instance.
         */
        public DaggerClaimComponent.ClaimComponentBuilder setClaimModule(ClaimModule claimModule) {
            this.claimModule = Preconditions.checkNotNull(claimModule);
            return this;
        }
    }
}
