/*
 * Root block text. The empty title routes BaseBlockMessage to the plain dialog, so the null action
 * is never consulted.
 */
package ru.mw.hce.security.gates.messages;

import ru.mw.hce.security.gates.actions.BlockAction;

public class IsRootBlockMessage extends BaseBlockMessage {

    @Override
    public String getMessage() {
        return "Бесконтактная оплата недоступна в режиме суперпользователя (Root).";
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
