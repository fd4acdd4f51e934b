/*
 * Callbacks that report a failing gate, an error, or a pass along with a context.
 */
package ru.mw.hce.security;

import android.content.Context;

import ru.mw.hce.security.gates.SecurityGate;

public interface OnGateOpenListener {

    public void onGateFailed(SecurityGate gate);

    public void onGateError(Throwable e);

    public void onGatePassed(Context context);

}
