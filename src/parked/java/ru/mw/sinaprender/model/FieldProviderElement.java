/*
 * Lets an element add itself to a build provider under a condition and flags.
 */
package ru.mw.sinaprender.model;

import ru.mw.sinaprender.entity.Condition;

public interface FieldProviderElement {
    void addSelf(FieldsProviderBuildProvider provider, Condition condition, int flags);
}
