/*
 * Takes a list of modifications and a mandatory flag, and returns a boolean.
 */
package ru.mw.sinaprender.model;

import java.util.ArrayList;

public interface FieldSlave {
    boolean applyModifications(ArrayList<Modification> modifications, boolean isMandatory);
}
