/*
 * Accepts the three element kinds a provider is built from, fields, refs and dependencies, each
 * with a Condition and integer element flags.
 */
package ru.mw.sinaprender.model;

import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.jalvanex.elements.FieldElement;
import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.Condition;

public interface FieldsProviderBuildProvider {
    void addField(FieldElement field, Condition condition, int elementFlags);

    void addRef(RefElement ref, Condition condition, int elementFlags);

    void addDependency(DependencyElement dependency, Condition condition, int elementFlags);
}
