/*
 * Hands out an Android Context and lets callers release it.
 */
package app.auth2;

import android.content.Context;

/**
 * Provides a context
 */
public interface ContextProvider {

    Context getContext();

    void release();

}
