/*
 * Declares a single no-argument validate method that returns a boolean for implementers.
 */
package ru.mw.sinaprender.ui.terms;

public interface Validatable {
    boolean validate();
}
