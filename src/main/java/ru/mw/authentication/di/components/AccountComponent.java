package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import javax.inject.Provider;

import ru.mw.authentication.di.modules.ContextBoundModule;
import ru.mw.authentication.di.modules.NetworkServiceModule;
import ru.mw.authentication.di.modules.PreMainCheckerModule;
import ru.mw.authentication.di.modules.RepositoryModule;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.credit.sign.di.SignNetworkModule;
import ru.mw.history.model.cache.HistoryCacheModule;
import ru.mw.identification.model.IdentificationRepository;

import app.di.providers.ProvidersModule2;
import app.di.providers.UserRatingModule;

/**
 * Account-scoped graph, built by AccountScopeHolder through ApplicationComponent.accountBuilder().
 * The holder's cleaner calls dispose or clear on several accessors below, so their return types
 * must keep those methods.
 */
@Subcomponent(
        modules = {ru.mw.authentication.di.modules.AuthModule.class, ru.mw.analytics.di.module.AnalyticsModule.class, NetworkServiceModule.class,
                ru.mw.identification.di.IdentificationApiModule.class, app.di.IdentificationDependenciesModule.class, ru.mw.repositories.favourites.di.FavouritesModule.class, ru.mw.cards.list.di.NetworkModule.class,
                ru.mw.bill.di.BillModule.class, app.withdrawal.WithdrawalPackageModule.class, app.balances.BalancesModule.class,
                app.alvanor.ReplenishmentModule.class, ru.mw.identification.di.IdentificationModelModule2.class,
                app.profile.di.ProfileModule.class, RepositoryModule.class, app.di.cards.PriorityModule.class,
                app.di.account.FeedModule.class, providers.ProvidersModule.class, app.cards.di.LandaZaModule.class,
                identification.di.IdentificationModule.class, extras.AccountExtrasModule.class, app.di.account3.LandeNexHolder.class, ContextBoundModule.class,
                app.di.limits.AccountModule.class, PreMainCheckerModule.class, app.di.providers.StoriesModule.class, app.credit.di2.CreditModule.class,
                SignNetworkModule.class, UserRatingModule.class, ru.mw.bonusShowcase.di.BonusShowcaseApiModule.class, onboarding.OnboardingModule.class,
                HistoryCacheModule.class, ru.mw.identification.downgradestatus.di.DowngradeStatusModule.class, chat3.QiwiChatModule.class, app.rating.RatingDetailModule.class,
                account.di.LimitsModule.class, personalinfo.PersonalInfoModule.class, tracking.TrackingModule.class, ProvidersModule2.class, promo.PromoModule.class,
                ru.mw.credit.cession.di.CessionNetworkModule.class, ru.mw.credit.loanInfo.di.LoanInfoNetworkModule.class, app.di.fortune.ValvaTroModule.class,
                features.ValvaTroApiModule.class
        }
)
@scopes.AccountScope
public interface AccountComponent {

    Provider<ru.mw.identification.downgradestatus.di.DowngradeStatusDependencies> downgradeStatusProvider();

    Provider<app.identification.di.IdentificationDependencies> identificationProvider();

    mobilecommerce.MobileCommerceSearchComponent mobileCommerceSearchComponent();

    app.profile.di.SecurityFragmentComponent securityFragmentComponent();

    profile.model.ProfileRepository profileRepository();

    // AccountScopeHolder's cleaner disposes this when the account scope is cleaned.
    dismiss.DismissComponent dismissComponent();

    messenger.MessengerComponent messengerComponent();

    payments.PaymentRepository paymentRepository();

    ru.mw.widget.mainscreen.evambanner.di.EvambannerComponent.Builder evamBannerBuilder();

    // AccountScopeHolder's cleaner disposes this as well.
    IdentificationRepository identificationRepository();

    notifications.NotificationsInteractor notificationsInteractor();

    ru.mw.credit.loanInfo.di.LoanInfoComponent loanInfoComponent();

    app.di.providers.MainComponent mainComponent();

    ru.mw.pelnelin.storage.PaymentStorage paymentStorage();

    // CommonOAuth2Fragment builds the OAuth screen's graph from it.
    oauthdi.OAuthComponent.Builder oauthComponentFactory();

    // NPSActivity asks for it under this name.
    NpsComponent createNpsComponent();

    // InfoScreenFragment asks for the info screen's graph under this name.
    infocomponent.InfoScreenComponent createAccountComponent();

    // The premium screens ask for these under these names (PremiumCardOrderActivity,
    // HasPremiumInfoFragment, PremiumPostPayInfoActivity).
    component.PremiumCardOrderComponent getPremiumCardOrderComponent();

    ru.mw.premium.di.PremiumInfoComponent getPremiumInfoComponent();

    ru.mw.premium.di.PremiumPostPayComponent getPremiumComponent();

    // The insurance screens ask for these under these names (InsuranceInfoActivity,
    // InsurancePostpaidScreenActivity; the create and phone-info fragments and
    // InsuranceTestActivity through InsuranceComponent).
    ru.mw.insurance.di.InsuranceComponent getInsuranceComponent();

    ru.mw.insurance.di.InsuranceInfoComponent getInsuranceInfoComponent();

    ru.mw.insurance.di.InsurancePostpaidComponent getInsurancePostpaidComponent();


    cards.CardComponent cardComponent();

    profile.ProfileStorage profileStorage();

    Provider<ru.mw.credit.cession.di.CessionDependencies> cessionDependenciesProvider();

    // AccountScopeHolder's cleaner disposes this when the scope ends.
    ru.mw.feed.model.FeedContract feedStore();

    services.ServicesComponent servicesComponent();

    transfers.TransfersComponent transfersComponent();

    Provider<ru.mw.credit.claim.di.ClaimDependencies> claimProvider();

    widgets.BalanceWidgetsDependencies balanceWidgetsDependencies();

    // AccountScopeHolder's cleaner also disposes this.
    ru.mw.bill.service.BillsActor billService();

    Provider<ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies> valvaTroProvider();

    ru.mw.repositories.favourites.FavouritesComponent.Builder favouritesBuilder();

    // FavouritesRepositories.createRepository asks for it under this name.
    ru.mw.repositories.favourites.FavouritesRepositories.RepositoryFactory getFavouritesRepositoryFactory();

    // AccountScopeHolder's cleaner clears this instead of disposing it. ApplicationComponent has
    // an accessor with the same name and type.
    com.valrilix.featuretoggle.FeatureManager featureToggleManager();

    // SupportChatActivity asks for it under this name.
    chat3.ChatComponent.Builder chatComponentBuilder();

    cashback.CashbackComponent.Builder cashbackBuilder();

    ru.mw.cards.list.di.CardListComponent cardsListComponent();

    money.MoneyPaymentComponent moneyPaymentComponent();

    app.provider.factory.ProvidersListComponent providersListComponent();

    // TourRemoteFragment.
    app.push2.TourComponent getTourComponent();

    Provider<ru.mw.di.ProviderDependencies> diProvider();

    // AccountScopeHolder's cleaner disposes this first.
    ru.mw.balancesV2.storage.BalancesPresenter balanceStorage();

    sharing.SharingComponent sharingComponent();

    // The loan screen in the build (ru.mw.credit.info) takes its graph from LoanInfoScopeHolder
    // over creditInfoProvider. loans.LoanComponent, the graph of the other version's loan screen
    // (ru.mw.credit.loanInfo.hostScreen, which nothing opens), stays parked with that screen, so the
    // account graph does not hand it out.

    // Returns the account graph's AuthSession. AuthCredentials are exposed by PinAuthComponent
    // instead.
    ru.mw.authentication.objects.AuthSession authCredentialsHolder();

    app.alvanor.AccountComponent replenishmentComponent();

    app.search.di.SearchComponent searchComponent();

    ru.mw.stories.model.StoriesRepository storiesRepository();

    ru.mw.bonusShowcase.di.BonusShowcaseComponent showcaseComponent();

    // CardActivationStoryScopeHolder asks for it under this name.
    ru.mw.cards.activation.model.di.CardActivationParentComponent cardActivationParentComponent();

    // RatingFaqFragment asks for it under this name.
    ru.mw.rating.faq.di.RatingFaqComponent ratingFaqComponent();

    receipts.ReceiptsComponent receiptsComponent();

    ru.mw.exchangeRate.di.ExchangeRateComponent exchangeRateComponent();

    app.taldetix.PaymentComponent paymentComponent();

    // PaymentScopeHolder takes the payment screens' graph from here under this name; its users
    // reach the payment graph through ActivityComponent.getPaymentComponent().
    app.taldetix.ActivityComponent getActivityComponent();

    ru.mw.profile.di.components.ProfileComponent.Builder profileBuilder();

    CardListInteractor cardListInteractor();

    // This puts the PIN change screens inside the account graph rather than the auth graph;
    // ChangePinFragment asks for it under this name.
    ChangePinComponent createChangePinComponent();

    ru.mw.chat.auth.ChatAuthenticator chatComponent();

    app.di.account3.LandeNexView landeNexComponent();

    ru.mw.finalScreen.dummy.DummyFinalScreenComponent finalScreenComponent();

    // IxmeLorReplenishFragment asks for it under this name.
    app.ixmelor.IxmeLorReplenishView createIxmeLorComponent();

    Provider<ru.mw.credit.sign.di.SignDependencies> signProvider();

    // ChangePinMVIFragment asks for it under this name.
    app.presenters.AuthPresenterBinding changePinMVIComponent();

    // AccountScopeHolder's cleaner disposes this too.
    ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel webMasterPackage();

    Provider<ru.mw.landaza.di.LandaZaDependencies> landaZaProvider();

    app.address.factory.IxvaRenComponent.Builder ixvaRenBuilder();

    paylater.PayLaterComponent payLaterComponent();

    app.di.account.FeedComponent feedComponent();

    Provider<ru.mw.credit.info.di.LoanInfoDependencies> creditInfoProvider();

    ru.mw.history.di.HistoryComponent historyComponent();

    // Where the intent goes after the PIN (OnboardingModule's binding); AuthModule's after-PIN
    // flow reads it from the account graph.
    app.intents.IntentResultSource intentResultSource();

    Provider<ru.mw.user.rating.di.UserRatingDependencies> ratingProvider();

    email.EmailConfirmationComponent emailConfirmationComponent();

    ru.mw.sinaprender.deletedProvider.DeletedProviderFormComponent deletedProvider();

    Provider<ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies> limitsProvider();

    // PelneLinScopeHolder takes it as pelneLinComponent (its modules need the application).
    app.pelnelin.di.PelneLinComponent getPelneLinComponent();

    // PelneLinPostPayScopeHolder takes it as pelneLinPostPayComponent.
    component.SoftPosPostPayComponent getPelneLinPostPayComponent();

    // VelteFenFragment asks for it under this name.
    limits.LimitsComponent.Builder limitsComponent();

    // CellularScopeHolder takes it as cellularComponent.
    providers.ProvidersComponent getCellularComponent();

    // BorrowMoneyFragment asks for it under this name.
    app.borrowmoney.di.BorrowMoneyComponent.Builder borrowMoneyComponent();

    // The evam model (StoriesModule's); EvamDeeplinkHandler asks for it under this name.
    billapi.PaymentCache emComponent();

    // GoogleLandingFragment builds the Google Pay sign-in screen's graph from it.
    app.gsp2.GspAuthenticationComponent.Builder gspComponent();

    // BoostIdentificationFragment builds the boost promo screen's graph from it.
    zaldara.BoostIdentificationComponent.Builder builder();

    // NeuroIdentificationFragment and NeuroIdFinalScreenFragment take their graphs under these names.
    ru.mw.neuroid.feature.identification.di.NeuroIdentificationComponent.Builder neuroIdentificationComponent();

    ru.mw.identification.neuro.finalScreen.di.NeuroFinalScreenComponent getNeuroFinalScreenComponent();

    // AccountScopeHolder calls build() without setting any of these modules.
    @Subcomponent.Builder
    interface Builder {
        Builder withAccount(app.di.limits.AccountModule module);

        Builder withCardsList(ru.mw.cards.list.di.NetworkModule module);

        AccountComponent build();

        Builder withReplenishment(app.alvanor.ReplenishmentModule replenishmentModule);

        Builder withWithdrawalPackage(app.withdrawal.WithdrawalPackageModule withdrawalPackageModule);

        Builder withAuthModule(ru.mw.authentication.di.modules.AuthModule authModule);

        Builder withIdentification(ru.mw.identification.di.IdentificationModelModule2 module);

        Builder withIdentificationModule(identification.di.IdentificationModule module);

        Builder withLandeNex(app.di.account3.LandeNexHolder module);

        Builder withProfile(app.profile.di.ProfileModule module);
    }
}
