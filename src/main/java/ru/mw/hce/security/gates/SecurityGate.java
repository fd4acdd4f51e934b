/*
 * A pass-or-fail check, plus the message to show when it fails.
 */
package ru.mw.hce.security.gates;

import ru.mw.hce.security.gates.messages.BlockMessage;

public interface SecurityGate {
    public boolean isAllowed();
    public BlockMessage getBlockMessage();
}
