/*
 * Holds the parameters of a card payment request: a linked flag, payment terms, a sum and a
 * description. Besides the getters the fields are public and reassignable, and linked is a boxed
 * Boolean, so it may be null.
 */
package ru.mw.sinaprender.request.unlinkedCard;

import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.payment.ElmevikSum;

import org.jetbrains.annotations.Nullable;

public class UnlinkedCardRequest {
    public Boolean linked;
    public ELMEVIKPaymentMethod.Terms terms;
    public ElmevikSum sum;
    public String description;

    public UnlinkedCardRequest(Boolean linked, ELMEVIKPaymentMethod.Terms terms, ElmevikSum sum, String description) {
        this.linked = linked;
        this.terms = terms;
        this.sum = sum;
        this.description = description;
    }

    public ElmevikSum getSum() {
        return sum;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getLinked() {
        return linked;
    }

    /**
     * Marked nullable, so callers must handle a request built without terms.
     */
    @Nullable
    public ELMEVIKPaymentMethod.Terms getTerms() {
        return terms;
    }
}
