/*
 * Tamper block text with an empty title and no action, so only the plain close-only dialog is
 * shown.
 */
package ru.mw.hce.security.gates.messages;

import ru.mw.hce.security.gates.actions.BlockAction;

public class TamperBlockMessage extends BaseBlockMessage {
    @Override
    public String getMessage() {
        return "Tamper has detected";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public BlockAction getAction() {
        return null;
    }
}
