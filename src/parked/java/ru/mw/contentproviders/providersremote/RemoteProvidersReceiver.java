/*
 * Listens for the status broadcasts that ProvidersRemoteService sends under the action
 * "ru.mw.ProvidersRemoteReceiver" and keeps the latest UpdateStatus. The base onReceive does
 * nothing. Only the receiver built by registerWithListener copies PROVIDERS_EXTRA into state and
 * passes it to a StateListener. registerAndRequest registers before starting the service in
 * MODE_LOAD, so the receiver is already listening when the reply is broadcast.
 */
package ru.mw.contentproviders.providersremote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ru.mw.contentproviders.ProviderRemote;
import ru.mw.contentproviders.ProviderRemote.UpdateStatus;

public class RemoteProvidersReceiver extends BroadcastReceiver {

    /**
     * Stays UNKNOWN until the constructor, setState or a received broadcast replaces it.
     */
    protected UpdateStatus state = UpdateStatus.UNKNOWN;

    public RemoteProvidersReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * A null argument leaves the state at UNKNOWN.
     */
    public RemoteProvidersReceiver(ProviderRemote.UpdateStatus state) {
        if (state != null)
            this.state = state;
    }

    public static RemoteProvidersReceiver registerReceiver(RemoteProvidersReceiver rpr, Context context) {
        context.registerReceiver(rpr, new IntentFilter(RemoteProvidersReceiver.CATEGORY));
        return rpr;
    }

    public static RemoteProvidersReceiver registerAndRequest(RemoteProvidersReceiver rpr, Context context) {
        registerReceiver(rpr, context);
        ProvidersRemoteService.start(context, ProvidersRemoteService.MODE_LOAD);
        return rpr;
    }

    /**
     * Must match the action that ProvidersRemoteService.broadcastState sets, or no broadcast will
     * reach these receivers.
     */
    private static final String CATEGORY="ru.mw.ProvidersRemoteReceiver";

    public interface StateListener {
        void onStateChanged(UpdateStatus state);
    }

    public static RemoteProvidersReceiver registerWithListener(UpdateStatus state, Context context, StateListener stateListener) {
        RemoteProvidersReceiver remoteProvidersReceiver = new RemoteProvidersReceiver(state) {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without the extra, or a null listener, leave state unchanged and notify
                // no one.
                if (stateListener != null && intent.hasExtra(ProvidersRemoteService.PROVIDERS_EXTRA)) {
                    this.state = (UpdateStatus) intent.getSerializableExtra(ProvidersRemoteService.PROVIDERS_EXTRA);
                    stateListener.onStateChanged(this.state);
                }
            }
        };
        context.registerReceiver(remoteProvidersReceiver, new IntentFilter(CATEGORY));
        return remoteProvidersReceiver;
    }

    public UpdateStatus getState() {
        return state;
    }

    public void setState(UpdateStatus state) {
        this.state = state;
    }
}
