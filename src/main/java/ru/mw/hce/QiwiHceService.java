/*
 * Answers NFC card-emulation command APDUs by passing them to a provider and forwards deactivation
 * events to that same provider.
 */
package ru.mw.hce;

import android.annotation.TargetApi;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import ru.mw.hce.emvtest.QiwiHCEProvider;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class QiwiHceService extends HostApduService {

    private QiwiHCEProvider handler;

    /**
     * The provider is created lazily and shared by both callbacks, so onDeactivated builds it too
     * if no command arrived first.
     */
    private void initHandler() {
        if(handler == null) handler = new QiwiHCEProvider(this);
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // no response while HCE is not available
        if (!HCE.isEnabled(this)) return null;
        initHandler();
        return handler.processCommand(commandApdu, extras);
    }

    @Override
    public void onDeactivated(int reason) {
        initHandler();
        handler.onStateChanged(reason);
    }


}
