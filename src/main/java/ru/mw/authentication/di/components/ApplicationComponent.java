/*
 * Declares the Singleton-scoped application graph, itself a subcomponent created through its
 * nested Builder. Its void inject methods fill the injected fields of objects the system creates,
 * such as activities, deep link handlers, the push service, a broadcast receiver and the
 * application. Its other methods hand out single objects such as schedulers, the feature manager
 * and HTTP clients. It is also the parent of the account graph (accountBuilder) and of the PIN
 * graph (subcomponent).
 */
package ru.mw.authentication.di.components;

import androidx.annotation.NonNull;

import dagger.Subcomponent;

import io.reactivex.Scheduler;

import javax.inject.Named;
import javax.inject.Singleton;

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

// Not handed out: a questionnaire deep link handler's injection, a hints manager and an
// attribution tracker. Nothing in the tree asks for them and the tree holds none of those classes.
@Subcomponent(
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
                app.datastore.di.DataStoreModule.class,
                app.di.chat.ChatDependenciesModule.class
        }
)
@Singleton
public interface ApplicationComponent {
    // An inject overload is chosen by the static type of its argument. Dagger fills only the
    // injected members visible to that declared class, so a subclass passed here gets none of its
    // own.
    void inject(SbpSettingsHandler handler);

    void inject(ru.mw.deeplinkhandler.handlers.GoogleLandingHandler handler);

    // The OAuth landing screens (GoogleLandingActivity, CommonOAuth2Activity); they have no
    // injected members of their own.
    void inject(ru.mw.oauth2_0.google.view.GoogleLandingActivity activity);

    void inject(ru.mw.oauth2_0.common.view.CommonOAuth2Activity activity);

    void inject(deeplink.credit.SignContractDeeplinkHandler signContractDeeplinkHandler);

    update.UpdateScreen updateScreen();

    search.di.SearchComponent getSearchComponent();

    void inject(InnerDeepLinkHandlerActivity activity);

    void inject(garvelor.BonusShowcaseLinkHandler bonusShowcaseLinkHandler);

    void inject(app.deeplink.CatalogDeepLinkHandler catalogDeepLinkHandler);

    // QiwiApplication and AuthenticatedApplication each have an overload, and the argument's
    // static type decides which one runs.
    void inject(QiwiApplication qiwiApplication);

    // Takes the CredentialsModule as an instance, so each call builds a new PinAuthComponent
    // around the module the caller supplies.
    PinAuthComponent subcomponent(CredentialsModule module);

    void inject(ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlDeeplinkHandler promoUrlDeeplinkHandler);

    void inject(FeatureToggleDeeplinkHandler featureToggleDeeplinkHandler);

    ru.mw.authentication.emergency.EmergencyRepository emergencyRepository();

    // The Named qualifier must stay on this accessor, because it selects which
    // WidgetCryptoKeysStorage binding is returned.
    @Named("WidgetCryptoKeysStorage")
    app.widget.auth.WidgetCryptoKeysStorage widgetCryptoKeysStorage();

    void inject(DeleteMeReceiver receiver);

    // Returns a new builder on each call. AccountScopeHolder.createComponent builds the account
    // graph from it.
    ru.mw.authentication.di.components.AccountComponent.Builder accountBuilder();

    app.auth.retry.ExpiredTokenNotifier expiredTokenNotifier();

    // QiwiApplication.initChat builds the support chat client with it.
    ru.mw.chat.ChatDependencies getChatDependencies();

    BalanceWidgetComponent balanceWidgetComponent();

    void inject(ru.mw.deeplinkhandler.handlers.CommonOAuth2Handler commonOAuth2Handler);

    void inject(dranetix.BorrowMoneyDeepLinkHandler borrowMoneyDeepLinkHandler);

    void inject(QiwiFirebaseService firebaseService);

    com.valrilix.featuretoggle.FeatureManager featureToggleManager();

    app.account2.AccountStore accountStore();

    void inject(deeplink.credit.LoanInfoDeeplinkHandler loanInfoDeeplinkHandler);

    void inject(app.sbp.deeplink.SbpC2BRedirectDeepLinkHandler sbpC2CRedirectDeepLinkHandler);

    void inject(app.deeplink.ForeignCatalogDeepLinkHandler foreignCatalogDeepLinkHandler);

    void inject(sbpme2me.SbpMe2meReplenishmentDeepLink deepLinkProcessor);

    @marker.annotations.InternalApi
    ru.mw.deeplinkhandler.DeepLinkProcessor deepLinkHandler();

    ru.mw.update.InAppUpdateManager updateManager();

    void inject(app.deeplink2.UserFenraRelHandler userFenraRelHandler);

    // Two accessors return Scheduler, and only the SchedulerIoQiwi and AndroidSchedulerQiwi annotations tell
    // them apart. Keep each annotation on its method.
    @ru.mw.authentication.di.components.scheduler.SchedulerIoQiwi
    Scheduler ioScheduler();

    support.notification.SupportNotifier supportNotifier();

    ru.mw.widget.balance.provider.BalanceWidgetManager balanceProvider();

    void inject(ru.mw.tariffs.withdrawal.view.WithdrawalDeepLinkHandler withdrawalDeepLinkHandler);

    // The Named qualifier selects the chat client among the OkHttpClient bindings. Without it this
    // would ask for an unqualified OkHttpClient.
    @Named("QChatOkHttpClient")
    OkHttpClient qChatOkHttpClient();

    AppContext appContext();

    void inject(AuthenticatedApplication authenticatedApplication);

    void inject(P2pTransferForm form);

    @ru.mw.authentication.di.components.scheduler.AndroidSchedulerQiwi
    Scheduler mainScheduler();

    void inject(app.valvatro.ValvaTroDeeplinkHandler valvaTroDeeplinkHandler);

    void inject(SbpDefaultBankHandler sbpDefaultBankHandler);

    void inject(@NonNull UniversalQrScannerActivity activity);

    void inject(sbpme2me.SbpMe2meOutgoingDeepLink sbpMe2meOutgoingDeepLink);

    ru.mw.gcm.PushHandler pushHandler();

    app.providers2.ProviderCatalog providerCatalog();

    void inject(deeplink.credit.ClaimDeeplinkHandler deeplinkHandler);

    // Only AuthAppModule and NetworkModule instances can be set here. Dagger must create every
    // other listed module itself, so each of them needs a no-argument constructor or only static
    // provides methods.
    @Subcomponent.Builder
    interface Builder {
        Builder authAppModule(ru.mw.authentication.di.modules.AuthAppModule module);

        Builder networkModule(NetworkModule module);

        ApplicationComponent build();
    }
}
