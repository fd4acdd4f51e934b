/*
 * Base holder pairing a response storage object with the exception, if any, recorded for the
 * request; subclasses may override setException and onComplete to change either step.
 */
package ru.mw.qiwiwallet.networking.network.variables;

public abstract class ResponseVariables<K extends ResponseVariablesStorage> {
    private K storage;
    private Exception exception;

    public ResponseVariables(K key) {
        this.storage = key;
    }

    public ResponseVariables() {
        super();
    }

    public void setStorage(K storage) {
        this.storage = storage;
    }

    public K getStorage() {
        return storage;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Does nothing here; it is a hook for subclasses to override.
     */
    public void onComplete(){

    }
}
