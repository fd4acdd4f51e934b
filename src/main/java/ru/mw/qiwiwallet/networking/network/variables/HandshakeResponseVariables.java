/*
 * Response holder for a handshake that, when given a QiwiXmlException, stores a new
 * QiwiXmlException built from the same result code and message instead of the one passed in.
 */
package ru.mw.qiwiwallet.networking.network.variables;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;

public class HandshakeResponseVariables<K extends ResponseVariablesStorage> extends ResponseVariables<K> {
    public HandshakeResponseVariables() {
        super();
    }

    /**
     * Runs the no-argument super constructor and then sets the storage, reaching the same state as
     * ResponseVariables(K).
     */
    public HandshakeResponseVariables(K storage) {
        setStorage(storage);
    }

    @Override
    public void setException(Exception exception) {
        // Any other exception type, or null, is stored exactly as given.
        Exception replaceExceptionWithClone = exception;
        if (exception instanceof QiwiXmlException) {
            QiwiXmlException tmp = (QiwiXmlException) exception;
            QiwiXmlException clone = new QiwiXmlException(tmp.getResultCode());
            clone.setMessage(exception.getMessage());
            replaceExceptionWithClone = clone;
        }
        super.setException(replaceExceptionWithClone);
    }
}
