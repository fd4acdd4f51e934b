package ru.mw.hce;

import android.annotation.TargetApi;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import common.ApduProcessor;
import common.HceUtils;

@TargetApi(19)
public class QiwiHceService extends HostApduService {

    private ApduProcessor handler;

    private void initHandler() {
        // Created lazily. onDeactivated may arrive before any command, so it initialises the
        // handler too.
        if(handler == null) handler = new ApduProcessor(this);
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // no response while HCE is not available
        if (!HceUtils.isHceEnabled(this)) return null;
        initHandler();
        return handler.processCommandApdu(commandApdu, extras);
    }

    @Override
    public void onDeactivated(int reason) {
        initHandler();
        handler.onDeactivated(reason);
    }


}
