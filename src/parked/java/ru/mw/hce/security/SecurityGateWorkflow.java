/*
 * Runs a composite security check and passes its outcome to an OnGateOpenListener. startChecks
 * groups debug, root, emulator and tamper gates under a GlobalSecurityGate built with the context,
 * account and wallet-login flag, then subscribes to the gates it emits. Each emitted gate goes to
 * onGateFailed or onGatePassed, and a stream error goes to onGateError. The subscription lives in
 * a CompositeSubscription shared by startChecks and stopChecks, so delivery continues until
 * stopChecks runs.
 */
package ru.mw.hce.security;

import android.accounts.Account;
import android.content.Context;

import ru.mw.hce.security.gates.DebugSecurityGate;
import ru.mw.hce.security.gates.GlobalSecurityGate;
import ru.mw.hce.security.gates.IsEmulatorSecurityGate;
import ru.mw.hce.security.gates.IsRootSecurityGate;
import ru.mw.hce.security.gates.SecurityGate;
import ru.mw.hce.security.gates.TamperSecurityGate;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SecurityGateWorkflow {

    private Context context;
    private Account account;
    private CompositeSubscription subscriptions;
    /**
     * Derived once in the constructor; onGatePassed receives this application context, not the
     * caller's context.
     */
    private Context appContext;

    public SecurityGateWorkflow(Context context, Account account) {
        this.context = context;
        this.appContext = this.context.getApplicationContext();
        this.account = account;
    }

    public void startChecks(final boolean isWalletLogin, final OnGateOpenListener listener) {
        // Created lazily, so repeated startChecks calls add to the same container until stopChecks
        // clears it. Each call subscribes a new gate, so two calls without a stop deliver results
        // from both.
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();

        GlobalSecurityGate gate = new GlobalSecurityGate(context, account, isWalletLogin);
        gate.addGate(new DebugSecurityGate(context));
        gate.addGate(new IsRootSecurityGate());
        gate.addGate(new IsEmulatorSecurityGate(context));
        gate.addGate(new TamperSecurityGate(context));

        subscriptions.ˎ(
                gate.observe()
                        .ˏ(AndroidSchedulers.ˊ())
                        .ˋ(new Observer<SecurityGate>() {
                            // Does nothing, so the listener hears nothing when the stream ends
                            // normally; only per-gate results and errors reach it.
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onGateError(e);
                            }

                            @Override
                            public void onNext(SecurityGate securityGate) {
                                handleGate(securityGate);
                            }

                            // Runs once per emitted gate, so a stream emitting several gates can
                            // call onGatePassed more than once or mix passed and failed calls.
                            public void handleGate(SecurityGate securityGate) {
                                if (!securityGate.isAllowed())
                                    listener.onGateFailed(securityGate);
                                else
                                    listener.onGatePassed(appContext);
                            }
                        }));
    }

    public void stopChecks() {
        if (subscriptions != null) {
            // Nulling the field matters: an unsubscribed CompositeSubscription immediately
            // unsubscribes anything added later, so reusing it would leave the next startChecks
            // delivering nothing.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

}
