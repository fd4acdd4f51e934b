/*
 * Throwable that can carry a gate; withGate stores it and returns this exception for chained
 * throwing.
 */
package ru.mw.hce.security;

import ru.mw.hce.security.gates.SecurityGate;

public class SecurityGateException extends Throwable {
    private SecurityGate gate;

    public Throwable withGate(SecurityGate gate) {
        this.gate = gate;
        return this;
    }
}
