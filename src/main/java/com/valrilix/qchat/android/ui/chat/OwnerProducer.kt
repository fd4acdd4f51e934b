/*
 * Adapts a producer lambda; every call runs the producer again and returns its owner.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProducer(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override operator fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
