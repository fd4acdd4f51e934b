/*
 * Builds one Android View from a context and an item of type T.
 */
package ru.mw.premium;

import android.content.Context;
import android.view.View;

public interface PremiumViewFactory<T> {
    View createView(Context context, T item);
}
