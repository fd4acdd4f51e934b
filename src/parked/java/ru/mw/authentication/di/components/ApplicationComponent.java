package ru.mw.authentication.di.components;

import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.modules.CredentialsModule;
import ru.mw.authentication.di.modules.CryptoKeysModule;
import ru.mw.authentication.di.modules.DeepLinkModule;
import ru.mw.authentication.di.modules.NetworkModule;
import ru.mw.AppContext;
import ru.mw.deeplinkhandler.InnerDeepLinkHandlerActivity;
import ru.mw.deeplinkhandler.handlers.SbpDefaultBankHandler;
import ru.mw.deeplinkhandler.handlers.SbpSettingsHandler;
import ru.mw.deeplinkhandler.handlers.FeatureToggleDeeplinkHandler;
import ru.mw.deleteme.DeleteMeReceiver;
import ru.mw.gcm.QiwiFirebaseService;
import ru.mw.generic.QiwiApplication;
import ru.mw.qr.UniversalQrScannerActivity;
import ru.mw.sinaprender.hack.p2p.P2pTransferForm;

@f7.k_2(
        modules = {
                ru.mw.authentication.di.modules.AuthAppModule.class,
                chat3.ChatNetworkModule.class,
                ru.mw.analytics.filter.FilterModule.class,
                ru.mw.featurestoggle.di.FeatureServicesModule.class,
                NetworkModule.class,
                ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverProvider.class,
                CryptoKeysModule.class,
                DeepLinkModule.class,
                di.singleton.IdentAlertModule.class,
                analytics.AppAnalyticsModule.class,
                update.UpdateServiceProvider.class,
                sync.BackgroundSyncModule.class,
                app.push2.CustomPushSoundModule.class,
                app.datastore.di.DataStoreModule.class
        }
)
@l8.f_2
public interface ApplicationComponent {
    void injectHandler(SbpSettingsHandler handler);

    void injectDeepLinkHandler(ru.mw.deeplinkhandler.handlers.GoogleLandingHandler handler);

    void injectSignContractDeeplinkHandler(deeplink.credit.SignContractDeeplinkHandler signContractDeeplinkHandler);

    update.UpdateScreen updateScreen();

    void injectQuestionnaireDeepLinkHandler(questionnaire.QuestionnaireDeepLinkHandler questionnaireDeepLinkHandler);

    void injectInnerDeepLinkHandlerActivity(InnerDeepLinkHandlerActivity activity);

    void injectBonusShowcaseLinkHandler(garvelor.BonusShowcaseLinkHandler bonusShowcaseLinkHandler);

    void injectCatalogDeepLinkHandler(app.deeplink.CatalogDeepLinkHandler catalogDeepLinkHandler);

    void injectApplication(QiwiApplication qiwiApplication);

    // Each call takes the CredentialsModule for one authentication. PinAuthComponent also lists
    // CredentialsModule among its own modules.
    PinAuthComponent subcomponent(CredentialsModule module);

    void injectPromoWebDeepLink(ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlDeeplinkHandler promoUrlDeeplinkHandler);

    void injectFeatureToggleDeeplinkHandler(FeatureToggleDeeplinkHandler featureToggleDeeplinkHandler);

    ru.mw.authentication.emergency.EmergencyRepository emergencyRepository();

    @l8.b_2("WidgetCryptoKeysStorage")
    app.widget.auth.WidgetCryptoKeysStorage widgetCryptoKeysStorage();

    void injectDeleteMeReceiver(DeleteMeReceiver receiver);

    // AccountScopeHolder.createComponent uses this to build every new account graph.
    ru.mw.authentication.di.components.AccountComponent.Builder accountBuilder();

    app.auth.retry.ExpiredTokenNotifier expiredTokenNotifier();

    BalanceWidgetComponent balanceWidgetComponent();

    hints.HintsManager hintsManager();

    void injectCommonOAuth2Handler(ru.mw.deeplinkhandler.handlers.CommonOAuth2Handler commonOAuth2Handler);

    void injectBorrowMoneyDeepLinkHandler(dranetix.BorrowMoneyDeepLinkHandler borrowMoneyDeepLinkHandler);

    void injectFirebaseService(QiwiFirebaseService firebaseService);

    // AccountComponent exposes a FeatureManager of the same type, and AccountScopeHolder clears
    // only that one.
    com.valrilix.featuretoggle.FeatureManager featureToggleManager();

    app.account2.AccountStore accountStore();

    void injectLoanInfoDeeplinkHandler(deeplink.credit.LoanInfoDeeplinkHandler loanInfoDeeplinkHandler);

    void injectSbpC2CRedirectDeepLinkHandler(c2c.SbpC2CRedirectDeepLinkHandler sbpC2CRedirectDeepLinkHandler);

    void injectForeignCatalogDeepLinkHandler(app.deeplink.ForeignCatalogDeepLinkHandler foreignCatalogDeepLinkHandler);

    void injectSbpMe2meReplenishmentDeepLink(sbp.SbpMe2meReplenishmentDeepLink deepLinkProcessor);

    @marker.annotations.InternalApi
    ru.mw.deeplinkhandler.DeepLinkProcessor deepLinkHandler();

    // This is the same type that PhoneStepActivityParent receives as mUpdateHelper.
    ru.mw.update.InAppUpdateManager updateManager();

    void injectUserFenraRelHandler(app.deeplink2.UserFenraRelHandler userFenraRelHandler);

    // Two accessors return Scheduler, and only the IoScheduler and MainScheduler annotations tell
    // them apart. Keep each annotation on its method.
    @schedulers.IoScheduler
    Scheduler ioScheduler();

    support.notification.SupportNotifier supportNotifier();

    attribution.AttributionTracker attributionTracker();

    ru.mw.widget.balance.provider.BalanceWidgetManager balanceProvider();

    void injectWithdrawal(ru.mw.tariffs.withdrawal.view.WithdrawalDeepLinkHandler withdrawalDeepLinkHandler);

    @l8.b_2("QChatOkHttpClient")
    OkHttpClient qChatOkHttpClient();

    AppContext appContext();

    void injectAuthenticatedApplication(AuthenticatedApplication authenticatedApplication);

    void injectP2pTransferForm(P2pTransferForm form);

    @schedulers.MainScheduler
    Scheduler mainScheduler();

    void injectValvaTroDeeplinkHandler(app.valvatro.ValvaTroDeeplinkHandler valvaTroDeeplinkHandler);

    void injectSbpDefaultBankHandler(SbpDefaultBankHandler sbpDefaultBankHandler);

    void injectQrScanner(@z9.d_2 UniversalQrScannerActivity activity);

    void injectSbpMe2meOutgoingDeepLink(sbp.SbpMe2meOutgoingDeepLink sbpMe2meOutgoingDeepLink);

    ru.mw.gcm.PushHandler pushHandler();

    app.providers2.ProviderCatalog providerCatalog();

    void injectClaimDeeplinkHandler(deeplink.credit.ClaimDeeplinkHandler deeplinkHandler);

    // Only AuthAppModule and NetworkModule can be passed in. The other listed modules have no
    // setter here.
    @f7.k_2.a_2
    interface Builder {
        Builder authAppModule(ru.mw.authentication.di.modules.AuthAppModule module);

        Builder networkModule(NetworkModule module);

        ApplicationComponent build();
    }
}
