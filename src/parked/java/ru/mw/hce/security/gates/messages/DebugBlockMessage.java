/*
 * Message for the debug gate. Its title is non-empty, so the dialog offers an action button that
 * opens developer settings through DebugBlockAction.
 */
package ru.mw.hce.security.gates.messages;

import android.content.Context;

import ru.mw.hce.security.gates.actions.BlockAction;
import ru.mw.hce.security.gates.actions.DebugBlockAction;

public class DebugBlockMessage extends BaseBlockMessage {

    private Context context;

    public DebugBlockMessage(Context context) {
        this.context = context;
    }

    @Override
    public String getMessage() {
        return "Чтобы активировать бесконтактную оплату сначала отключите режим отладки (debug) в настройках телефона.";
    }

    @Override
    public String getTitle() {
        return "ОТКЛЮЧИТЬ РЕЖИМ\n ОТЛАДКИ";
    }

    /**
     * A new action is created on each call, holding the Context passed to the constructor.
     */
    @Override
    public BlockAction getAction() {
        return new DebugBlockAction(context);
    }
}
