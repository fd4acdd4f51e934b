/*
 * Manages the lifetime of a component of type T inside the service tree owned by the application
 * context. The scope key names the node and the component key names the service within it. bind()
 * builds the component through createComponent() only when it is absent, wraps it with a cleaner,
 * stores it and reads it back through getComponent(). unbind() drops the whole node, which removes
 * every service bound under the same scope key.
 */
package ru.mw.authentication.di.scopeholder;

import android.content.Context;

import debug.DevMode;
import ru.mw.AppContext;

public abstract class ScopeHolder<T> {

    private String mComponentKey;
    protected String mScopeKey;
    private AppContext mServiceTree;
    protected Context mApplicationContext;

    public ScopeHolder(Context applicationContext, String scopeKey, String componentKey) {
        this.mScopeKey = scopeKey;
        this.mComponentKey = componentKey;
        this.mApplicationContext = applicationContext;
        // The context must implement ScopeOwner. Any other context throws IllegalArgumentException
        // in the constructor, so a holder never exists without a tree.
        if (applicationContext instanceof ScopeOwner) {
            mServiceTree = ((ScopeOwner) applicationContext).getScope();
        } else {
            throw new IllegalArgumentException("Context must implement ScopeHolderServiceTreeProvider interface");
        }
    }

    public abstract T createComponent();

    private void removeNode(String scopeKey) {
        if (mServiceTree.hasNode(scopeKey)) {
            mServiceTree.removeNode(mServiceTree.getNode(scopeKey));
        }
    }

    public T bind() {
        // This guard lets repeated bind() calls reuse the stored component instead of building
        // another.
        if (!hasService(mScopeKey, mComponentKey)) {
            createService(mScopeKey, mComponentKey, new ScopedComponentHolder<>(
                    createComponent(), createCleaner()));
        }
        return getComponent();
    }

    protected <D> void createService(String scopeKey, String service, D wrapper) {
        // The node is created on demand, so the first service bound under a scope key also creates
        // its node.
        if (!mServiceTree.hasNode(scopeKey)) {
            mServiceTree.createNode(scopeKey);
        }

        if (!mServiceTree.getNode(scopeKey).hasService(service)) {
            mServiceTree.getNode(scopeKey).bindService(service, wrapper);
        } else {
            devError("Service tree already has bound service. Node: " + scopeKey + ", Service: " + service);
        }
    }

    // Fails loudly only when dev mode is on, otherwise the error is ignored
    protected void devError(String s) {
        if (DevMode.isEnabled()) {
            throw new RuntimeException(s);
        }
    }

    public final T getComponent() {

        T component;
        if (hasService(mScopeKey, mComponentKey)) {
            component = ((ScopedComponentHolder<T>) getService(mScopeKey, mComponentKey)).getComponent();
        } else {
            devError("No service in tree. Check call for bind().  Node: " + mScopeKey + ", Service: " + mComponentKey);

            component = null;
        }
        return component;
    }

    protected boolean hasService(String scopeKey, String service) {
        return mServiceTree.hasNode(scopeKey) && mServiceTree.getNode(scopeKey).hasService(service);
    }

    protected <D> D getService(String scopeKey, String service) {
        return mServiceTree.getNode(scopeKey).getService(service);
    }

    /**
     * The default cleaner does nothing, and subclasses can override this method to supply their
     * own.
     */
    public ComponentCleaner<T> createCleaner() {
        return new ComponentCleaner<T>() {
            @Override
            public void clean(T component) {

            }
        };
    }

    public void unbind() {
        removeNode(mScopeKey);
    }
}
