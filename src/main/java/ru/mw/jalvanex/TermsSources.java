/*
 * Wraps the payment methods found under the result key of a JSON reply. getSources filters them
 * against the given user balances, keeping, in their original order, the methods whose
 * initWrappedPaymentMethod returns true. It returns a new list on every call.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import ru.mw.objects.UserBalances;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TermsSources {
    private final ArrayList<ELMEVIKPaymentMethod> mSources;

    @JsonCreator
    public TermsSources(@JsonProperty("result") ArrayList<ELMEVIKPaymentMethod> sources) {
        mSources = sources;
    }

    public ArrayList<ELMEVIKPaymentMethod> getSources(UserBalances balances) {
        ArrayList<ELMEVIKPaymentMethod> result = new ArrayList<>();
        // Each call runs initWrappedPaymentMethod again on the same stored objects. A reply
        // without a result list leaves mSources null, and this loop then throws.
        for (ELMEVIKPaymentMethod source : mSources) {
            if (source.initWrappedPaymentMethod(balances)) {
                result.add(source);
            }
        }
        return result;
    }
}
