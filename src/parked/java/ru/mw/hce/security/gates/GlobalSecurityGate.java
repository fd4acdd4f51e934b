/*
 * Combines several gates into one. isAllowed walks them in the order they were added and stops at
 * the first failure, remembering that gate so getBlockMessage can return its message. With bypass
 * set, every check is skipped and the result is allowed. As an Rx source, call runs the check once
 * per subscriber and emits itself on success or the failed gate on failure. After a failure it
 * asks the server to block the stored HCE card, then clears the local credentials whether or not
 * that request succeeded.
 */
package ru.mw.hce.security.gates;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.mw.hce.HCE;
import ru.mw.hce.security.SecurityGateException;
import ru.mw.hce.security.gates.messages.BlockMessage;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.HceBlockCardRequestVariablesStorage;
import ru.mw.network.variablesstorage.HceBlockCardResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.HceBlockCardRequest;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GlobalSecurityGate implements SecurityGate, Observable.OnSubscribe<SecurityGate> {

    private List<SecurityGate> gates;

    /**
     * Set only when a check fails and not cleared when a later check passes, so it keeps the last
     * failure.
     */
    private SecurityGate failedGate;

    private Context context;

    private Account account;

    /**
     * When true, isAllowed returns true without consulting any gate, so call emits this object.
     */
    boolean bypass;

    public GlobalSecurityGate(Context context, Account account, boolean bypass) {
        this.context = context;
        this.account = account;
        this.bypass = bypass;
        gates = new ArrayList<>();
    }

    public void addGate(SecurityGate gate) {
        gates.add(gate);
    }

    public Observable<SecurityGate> observe() {
        return Observable.create(this).ˎ(Schedulers.ˏ());
    }

    @Override
    public boolean isAllowed() {
        if (bypass) {
            return true;
        }

        // Order matters: with gates [root, debug] on a rooted device, root fails and debug is
        // never checked.
        for(SecurityGate gate : gates) {
            if (!gate.isAllowed()) {
                failedGate = gate;
                return false;
            }
        }
        return true;
    }

    @Override
    public BlockMessage getBlockMessage() {
        // Null until isAllowed has failed at least once.
        return (failedGate != null) ? failedGate.getBlockMessage() : null;
    }

    @Override
    public void call(final Subscriber<? super SecurityGate> subscriber) {
        if (!isAllowed()) {
            try {
                // The failed gate is emitted before the network request, so subscribers get it
                // even if blocking then throws.
                subscriber.onNext(failedGate);
                // A gate failed: ask the server to block the stored HCE card
                HCE.HCECredentials credentials = HCE.getCredentials(context);
                // With no stored credentials there is no card to block, and only the local clear
                // runs.
                if (credentials != null) {
                    XmlNetworkExecutor xmlNetworkExecutor = new XmlNetworkExecutor(account, context);
                    HceBlockCardRequest blockCardRequest = new HceBlockCardRequest();
                    HceBlockCardResponseVariablesStorage variablesStorage = new HceBlockCardResponseVariablesStorage();
                    HceBlockCardRequestVariablesStorage requestVariablesStorage = new HceBlockCardRequestVariablesStorage();
                    requestVariablesStorage.setCardId(credentials.getCardId());
                    xmlNetworkExecutor.initialize(blockCardRequest, requestVariablesStorage, variablesStorage);
                    xmlNetworkExecutor.execute3(context);
                }
            } catch (Exception e) {
                // Credentials are cleared on this error path as well as the normal one. onError
                // carries the failed gate, and the return skips onCompleted.
                HCE.clearCredentials(context);
                subscriber.onError(new SecurityGateException().withGate(failedGate));
                return;
            }
            HCE.clearCredentials(context);
        } else {
            subscriber.onNext(this);
        }
        subscriber.onCompleted();
    }
}
