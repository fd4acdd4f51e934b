/*
 * A field set that keeps its dependency elements in the order they were added. getTerms takes the
 * terms of the first enabled element that carries any, and otherwise falls back to terms set
 * directly.
 */
package ru.mw.payment.fields.elmevik;

import java.util.ArrayList;

import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.DependencyElement;

public class ELMEVIKFieldSetField extends FieldSetField {
    private ArrayList<DependencyElement> mDependencyElements = new ArrayList<>();

    private Terms mTerms;

    public void addDependancyWatcher(final DependencyElement dependencyElement) {
        mDependencyElements.add(dependencyElement);
        super.addDependancyWatcher(dependencyElement);
    }

    public Terms getTerms(PaymentFieldsHolder collector) {
        for (DependencyElement element : mDependencyElements) {
            if (element.getContent() != null && element.getContent().getTerms() != null && element.isEnabled(this, collector)) {
                return element.getContent().getTerms();
            }
        }
        // Reached when no element qualifies or none were added; the value is null until setTerms
        // is called.
        return mTerms;
    }

    public void setTerms(Terms terms) {
        mTerms = terms;
    }
}
