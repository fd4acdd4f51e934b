/*
 * One step of the commission chain, giving a result whose type decides whether the chain goes on.
 */
package ru.mw.sinaprender.commission;

public interface CommissionStrategy {
    CommissionResult getReult();
}
