/*
 * Immutable status block that Jackson builds through the annotated constructor from the fatal,
 * message and code properties; FinesResult carries one next to the fines list.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ResultCode implements Serializable {
    private final boolean mFatal;
    private final String mMessage;
    private final int mCode;

    /**
     * When a property is absent, Jackson passes false for fatal, null for message and 0 for code.
     */
    @JsonCreator
    public ResultCode(@JsonProperty("fatal") boolean fatal, @JsonProperty("message") String message, @JsonProperty("code") int code) {
        mFatal = fatal;
        mMessage = message;
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isFatal() {
        return mFatal;
    }
}
