/*
 * Fails when HCESecurityChecks reports the app as tampered with. The message it returns has an
 * empty title and no action, so only closing is offered.
 */
package ru.mw.hce.security.gates;

import android.content.Context;

import ru.mw.hce.security.HCESecurityChecks;
import ru.mw.hce.security.gates.messages.BlockMessage;
import ru.mw.hce.security.gates.messages.TamperBlockMessage;

public class TamperSecurityGate implements SecurityGate {

    private Context context;

    public TamperSecurityGate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAllowed() {
        return !HCESecurityChecks.isTampered(context);
    }

    @Override
    public BlockMessage getBlockMessage() {
        return new TamperBlockMessage();
    }
}
