/*
 * Marks a field that can be assigned a Semantics value through a setter.
 */
package ru.mw.jalvanex.fieldfeature;

import ru.mw.jalvanex.elements.Semantics;

public interface FieldWithSemantics {

    void setSemantics(Semantics semantics);
}
