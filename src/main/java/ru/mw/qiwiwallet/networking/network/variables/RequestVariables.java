/*
 * Generic mutable holder for one request value, set at construction or later.
 */
package ru.mw.qiwiwallet.networking.network.variables;

public class RequestVariables<K> {
    private K request;

    public void setRequest(K request) {
        this.request = request;
    }

    public K getRequest() {
        return request;
    }

    /**
     * Leaves the request null until setRequest is called.
     */
    public RequestVariables() {
        super();
    }

    public RequestVariables(K request) {
        super();
        setRequest(request);
    }
}
