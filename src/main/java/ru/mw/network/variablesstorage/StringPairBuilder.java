/*
 * Fluent holder for a close-user request: setFirst supplies the number and setSecond the nickname.
 * Each setter returns this so calls can be chained, and unset values stay null.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.AddCloseUserRequest;

public class StringPairBuilder implements AddCloseUserRequest.AddCloseUserSource {
    private String first;
    private String second;

    @Override
    public String getRelativeNumber() {
        return first;
    }

    @Override
    public String getRelativeNickname() {
        return second;
    }

    public StringPairBuilder setSecond(final String second) {
        this.second = second;
        return this;
    }

    public StringPairBuilder setFirst(final String first) {
        this.first = first;
        return this;
    }
}
