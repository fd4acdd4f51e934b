/*
 * Android service that, on each start command, injects its dependencies through the application's
 * security component and then runs SecurityGateWorkflow once. Its only state is a lazily created
 * CompositeSubscription that onDestroy unsubscribes. onBind returns null, so the service can be
 * started but not bound.
 */
package ru.mw.hce.security;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;

import o.Inject;
import o.AccountStorage;
import o.SecurityGateWorkflow;
import o.CompositeSubscription;

import ru.mw.authentication.AuthenticatedApplication;

public class SecurityChecksService extends Service {

    private static final String TAG = SecurityChecksService.class.getSimpleName();

    @Inject
    public VisaPaymentSDK mVisaPaymentSDK;

    @Inject
    public AccountStorage mAccountStorage;

    @Inject
    public SecurityGateWorkflow mSecurityGateWorkflow;

    private CompositeSubscription subscriptions;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((AuthenticatedApplication) getApplication()).appComponent().securityComponent().inject(this);
        // The injection above must happen first, since mSecurityGateWorkflow is an injected field
        // that stays null until then.
        runSecurityChecks();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        getSubscriptions().unsubscribe();
        super.onDestroy();
    }

    private void runSecurityChecks() {
        mSecurityGateWorkflow.run();
    }

    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }
}
