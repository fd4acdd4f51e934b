/*
 * Supplies CreationExtras for a ViewModel. A given callback wins; otherwise the lazily resolved
 * owner's default extras are used if it has them, else CreationExtras.Empty.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class OwnerCreationExtrasProvider(
    private val callback: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        return callback?.let { it() } ?: (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
