/*
 * Pairs a predicate with the message shown when it fails, read from JSON as "predicate" and
 * "message". The predicate is fixed at construction, while setMessage can replace the message.
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Validator<T extends Predicate> {

    @JsonCreator
    public Validator(@JsonProperty("message") String message,
                     @JsonProperty("predicate") T predicate) {
        mMessage = message;
        mPredicate = predicate;
    }

    private final T mPredicate;

    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public T getPredicate() {
        return mPredicate;
    }

    public void setMessage(String errorMsg) {
        mMessage = errorMsg;
    }

    @Override
    public String toString() {
        // Delegates to the predicate; for a RegexPredicate this yields the pattern string.
        return mPredicate.toString();
    }


}
