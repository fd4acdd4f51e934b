/*
 * Emulator block text with a null title, which makes BaseBlockMessage build the plain dialog where
 * either button just closes.
 */
package ru.mw.hce.security.gates.messages;

import ru.mw.hce.security.gates.actions.BlockAction;

public class IsEmulatorBlockMessage extends BaseBlockMessage {
    @Override
    public String getMessage() {
        return "Бесконтактная оплата недоступна в эмуляторе, извините.";
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public BlockAction getAction() {
        return null;
    }
}
