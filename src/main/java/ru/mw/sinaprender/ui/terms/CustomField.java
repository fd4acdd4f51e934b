/*
 * Declares one boolean check, matches(), taking no arguments.
 */
package ru.mw.sinaprender.ui.terms;

public interface CustomField {
    boolean matches();
}
