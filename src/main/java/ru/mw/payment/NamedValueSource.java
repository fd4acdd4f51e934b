package ru.mw.payment;

import android.content.Context;

/**
 * Supplies a value together with a display name that needs a Context to resolve.
 */
public interface NamedValueSource<K>
{
    abstract String getName(Context mContext);

    abstract K getValue();
}
