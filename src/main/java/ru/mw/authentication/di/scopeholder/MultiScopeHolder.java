/*
 * Extends ScopeHolder so that one scope node holds two entries. The component sits under the
 * component key, and a second service of type D, built from that component, sits under
 * serviceName. bind() creates both when they are missing, and resolveService() binds before
 * reading the second entry, so callers need not call bind() first.
 */
package ru.mw.authentication.di.scopeholder;

import android.content.Context;

public abstract class MultiScopeHolder<T, D> extends ScopeHolder<T> {
    private final String serviceName;

    public MultiScopeHolder(Context applicationContext, String scopeKey, String componentKey, String serviceName) {
        super(applicationContext, scopeKey, componentKey);
        this.serviceName = serviceName;
    }

    /**
     * Returns null when the entry is absent and dev mode is off.
     */
    private D fetchService(String scopeKey, String serviceName) {
        D service;
        if (hasService(scopeKey, serviceName)) {
            service = getService(scopeKey, serviceName);
        } else {
            devError("No service in tree. Check call for bind().  Node: " + mScopeKey + ", Service: " + serviceName);
            service = null;
        }
        return service;
    }

    public D resolveService() {
        bind();
        return fetchService(mScopeKey, serviceName);
    }

    // Binds the component first, then the extra service built from it
    @Override public T bind() {
        T component = super.bind();
        if (!hasService(mScopeKey, serviceName)) {
            createService(mScopeKey, serviceName, createServiceWrapper(component));
        }
        return component;
    }

    public abstract D createServiceWrapper(T component);
}
