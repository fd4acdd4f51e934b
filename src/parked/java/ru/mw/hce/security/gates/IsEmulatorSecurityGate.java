/*
 * Fails when HCESecurityChecks reports an emulator. Its message has no title or action, so the
 * dialog only lets the user close it.
 */
package ru.mw.hce.security.gates;

import android.content.Context;

import ru.mw.hce.security.HCESecurityChecks;
import ru.mw.hce.security.gates.messages.BlockMessage;
import ru.mw.hce.security.gates.messages.IsEmulatorBlockMessage;

public class IsEmulatorSecurityGate implements SecurityGate {

    private Context context;

    public IsEmulatorSecurityGate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAllowed() {
        return !HCESecurityChecks.isEmulator(context);
    }

    @Override
    public BlockMessage getBlockMessage() {
        return new IsEmulatorBlockMessage();
    }
}
