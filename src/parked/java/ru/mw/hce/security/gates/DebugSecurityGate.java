/*
 * Fails while a debugger is attached or present. Its message's action opens developer settings.
 */
package ru.mw.hce.security.gates;

import android.content.Context;

import ru.mw.hce.security.HCESecurityChecks;
import ru.mw.hce.security.gates.messages.BlockMessage;
import ru.mw.hce.security.gates.messages.DebugBlockMessage;

public class DebugSecurityGate implements SecurityGate {

    Context context;

    public DebugSecurityGate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean isAllowed() {
        // Either check reporting a debugger blocks; when the first returns true, the second is not
        // called.
        return !(HCESecurityChecks.isDebuggerAttached(getContext()) || HCESecurityChecks.isDebuggerPresent());
    }

    @Override
    public BlockMessage getBlockMessage() {
        return new DebugBlockMessage(context);
    }
}
