/*
 * Binds a host to one component stored under a numeric index. attach takes the index from a saved
 * Bundle, or a new one from the host, then reuses the cached component or builds and caches one.
 * saveState sets a flag and resume clears it, and that flag decides whether detach clears the
 * cache entry.
 */
package jalremex;

import android.os.Bundle;

public class PresenterHolder<C> {
    public static final String PRESENTER_INDEX_KEY = "presenter-index";
    private RetainedInstanceHost host;
    private boolean saved;
    private long index;
    private C component;

    public void attach(RetainedInstanceHost host, Bundle savedState, ComponentProvider<C> provider) {
        this.host = host;
        if (savedState == null) {
            this.index = host.nextPresenterId();
        } else {
            // getLong returns 0 when the key is absent, so a Bundle saved without this key maps to
            // index 0.
            this.index = savedState.getLong(PRESENTER_INDEX_KEY);
        }
        this.component = host.getInstance(index);
        if (this.component == null) {
            this.component = provider.provide();
            host.putInstance(index, this.component);
        }
    }

    // Drops the cached component unless its state was saved for recreation
    public void detach() {
        if (!saved) {
            host.putInstance(index, null);
        }
    }

    public void saveState(Bundle outState) {
        this.saved = true;
        outState.putLong(PRESENTER_INDEX_KEY, index);
    }

    public C getComponent() {
        return this.component;
    }

    public void resume() {
        this.saved = false;
    }
}
