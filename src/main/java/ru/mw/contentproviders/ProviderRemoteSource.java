/*
 * Lookup of a single stored provider by its remote id or alias.
 */
package ru.mw.contentproviders;

import androidx.annotation.NonNull;

public interface ProviderRemoteSource {
    ProviderRemote getById(@NonNull String remoteId);

    ProviderRemote getByAlias(String alias);
}
