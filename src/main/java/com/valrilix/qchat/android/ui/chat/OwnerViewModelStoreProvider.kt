/*
 * Returns the ViewModelStore of the owner, which the Lazy resolves on first use and reuses after.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
