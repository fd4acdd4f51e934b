/*
 * Fails when HCESecurityChecks reports a rooted device and needs no Context. Its message has an
 * empty title and no action.
 */
package ru.mw.hce.security.gates;

import ru.mw.hce.security.HCESecurityChecks;
import ru.mw.hce.security.gates.messages.BlockMessage;
import ru.mw.hce.security.gates.messages.IsRootBlockMessage;

public class IsRootSecurityGate implements SecurityGate {
    @Override
    public boolean isAllowed() {
        return !HCESecurityChecks.isRooted();
    }

    @Override
    public BlockMessage getBlockMessage() {
        return new IsRootBlockMessage();
    }
}
